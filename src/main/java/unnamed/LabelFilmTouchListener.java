/*
 * Shows or hides the action menu according to the direction of a vertical drag over the list. The
 * stored offset holds the Y where the gesture began, and it is reset to 0 when the gesture ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.LabelFilmMainActivity;

public class LabelFilmTouchListener implements View.OnTouchListener {

	final LabelFilmMainActivity activity;
	
	public LabelFilmTouchListener(LabelFilmMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float nowPosition = event.getY();
		// An offset of 0 means no gesture is being tracked, so the first event seen, even a move
		// without a down, seeds it; a real start at Y 0 is treated the same way.
		if(LabelFilmMainActivity.getListScrollOffset(activity)==0){
			LabelFilmMainActivity.setListScrollOffset(activity, event.getY());
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			// Example: down at 400 and up at 250 give 150 > 0, so the finger moved up and the menu
			// is hidden; up at 450 gives -50 and shows it.
			if ((LabelFilmMainActivity.getListScrollOffset(activity) - nowPosition) > 0) {
				activity.hideCFMActionView(LabelFilmMainActivity.getActionMenu(activity));
			} else {
				activity.showCFMActionView(LabelFilmMainActivity.getActionMenu(activity));
			}
			LabelFilmMainActivity.setListScrollOffset(activity, 0);
			break;
		case MotionEvent.ACTION_DOWN:
			LabelFilmMainActivity.setListScrollOffset(activity, nowPosition);
			break;
		}
		// Returning false leaves the event to the list, so it still scrolls.
		return false;
	}
}
