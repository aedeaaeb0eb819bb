/*
 * Hides or shows the list screen's action bar from vertical drags. Each event goes to the
 * activity's velocity tracker first, and the activity is asked to recycle that tracker at the end
 * of every call. While the finger moves, a drag of more than 32 from the down point acts. On
 * release, it acts only if the computed velocity equals exactly 200. Nothing happens while an
 * animation runs. Returning false leaves the event to the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.NothingNewActivity;
import com.welmenix.utils.ScreenOutput;

public class ActionbarTouchListener implements View.OnTouchListener {
    final NothingNewActivity activity;
    /**
     * Y of the down point, or the latest Y while an animation runs; reset to 0 on release or
     * cancel.
     */
    private float lastTouchY;

    public ActionbarTouchListener(NothingNewActivity activity) {
        this.activity = activity;
        lastTouchY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float moveY = event.getY();
        NothingNewActivity.trackVelocityOf(activity, event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = moveY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (NothingNewActivity.computeVelocityOf(activity) == 200
                        && !NothingNewActivity.isAnimating(activity)) {
                    if (NothingNewActivity.getPageState(activity) == 1) {
                    	ScreenOutput.logI("Actionbar hide hide " + (lastTouchY - moveY));
                        activity.hideActionbar();
                    } else if (NothingNewActivity.getPageState(activity) == 0) {
                    	ScreenOutput.logI("Actionbar show show " + (lastTouchY - moveY));
                        activity.showActionbar();
                    }
                }
                lastTouchY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!NothingNewActivity.isAnimating(activity)) {
                    // Upward travel above 32 hides only in page state 1, for example down at 300
                    // and now at 260 gives 40; downward travel above 32 shows only in state 0.
                    if (lastTouchY - moveY > 32 && NothingNewActivity.getPageState(activity) == 1) {
                    	ScreenOutput.logI("Actionbar hide hide " + (lastTouchY - moveY));
                        activity.hideActionbar();
                    } else if (lastTouchY - moveY < -32 && NothingNewActivity.getPageState(activity) == 0) {
                    	ScreenOutput.logI("Actionbar show show " + (lastTouchY - moveY));
                        activity.showActionbar();
                    }
                } else {
                    // While animating, the anchor follows the finger, so after the animation the
                    // 32 threshold counts from where the finger was then, not from the original
                    // press.
                    lastTouchY = moveY;
                }
                break;
        }
        NothingNewActivity.recycleTrackerOf(activity);
        return false;
    }
}
