/*
 * Shows or hides the activity screen's action view from the vertical direction of a touch gesture
 * on the list. The start Y is recorded, and on release, cancel or outside an upward move hides the
 * view while any other move shows it. The event is never consumed, so the list still scrolls.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.ActivityMainActivity;

public class ActivityMainTouchListener implements View.OnTouchListener {

	final ActivityMainActivity activity;
	
	public ActivityMainTouchListener(
			final ActivityMainActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float y = event.getY();

		// Zero marks that no start is recorded, so the first event of a gesture records its Y even
		// if no ACTION_DOWN arrived.
		if (ActivityMainActivity.getListOffset(activity) == 0) {
			ActivityMainActivity.setListOffset(activity,
		            event.getY());
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ActivityMainActivity.setListOffset(activity, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			// A start minus end above zero means the finger moved up: start 500 and end 300 give
			// 200, so the view hides.
			if (ActivityMainActivity.getListOffset(activity) - y > 0) {
				activity.hideCFMActionView(activity.cfmActionView);
			} else {
				activity.showCFMActionView(activity.cfmActionView);
			}
			ActivityMainActivity.setListOffset(activity, 0F);
			break;
		}

		return false;
	}

}
