/*
 * Tracks vertical touch movement on the film page to hide or show its action menu. The start y is
 * stored on the activity and compared with the y where the gesture ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.FilmMainActivity;

public class FilmTouchListener implements View.OnTouchListener {

	final FilmMainActivity activity;

	public FilmTouchListener(FilmMainActivity filmMainActivity) {
		super();
		activity = filmMainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float y = event.getY();

		// An offset of 0 means no start is stored, so the first event seen supplies one even when
		// no down event arrived.
		if (FilmMainActivity.getOffsetY(activity)==0) {
			FilmMainActivity.setOffsetY(activity, event.getY());
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			FilmMainActivity.setOffsetY(activity, y);
			break;
		// A down at y 400 and an up at y 300 give 400 - 300 = 100 > 0, which hides the menu. The
		// offset then resets to 0 for the next gesture.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			// Swiping up hides the action view, swiping down shows it
			if ((FilmMainActivity.getOffsetY(activity) - y) > 0)
				activity.hideCFMActionView(FilmMainActivity.getActionMenu(activity));
			else
				activity.showCFMActionView(FilmMainActivity.getActionMenu(activity));
			FilmMainActivity.setOffsetY(activity, 0);
			break;
		default:
			break;
		}
		// Returning false leaves the touch to the view's own handling.
		return false;
	}
}
