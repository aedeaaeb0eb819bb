/*
 * Shows or hides the floating menu based on the vertical direction of a drag. A start Y stored on
 * the activity is set on ACTION_DOWN, or on the first event if it is still 0. When the gesture
 * ends, a finger that moved up hides the menu, any other movement shows it, and the start is
 * reset. Returning false lets the view keep handling the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.utils.ScreenOutput;

public class PositionTouchListener implements View.OnTouchListener {
    private PositionMainActivity activity;

    public PositionTouchListener(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();

        // Zero means no start is recorded. This also covers a gesture whose ACTION_DOWN did not
        // reach this listener.
        if (PositionMainActivity.getScrollY(activity) == 0) {
            PositionMainActivity.setScrollY(activity, event.getY());
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PositionMainActivity.setScrollY(activity, y);
                ScreenOutput.logE("PositionMainActivity： cfm_startY：" + PositionMainActivity.getScrollY(activity));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // E.g. start 500 and end 300 gives 500 - 300 > 0: the finger moved up, so the menu
                // is hidden. Ending at 600 or at 500 shows it.
                if (PositionMainActivity.getScrollY(activity) - y > 0) {
                    activity.hideCFMActionView(PositionMainActivity.getFloatingMenu(activity));
                } else {
                    activity.showCFMActionView(PositionMainActivity.getFloatingMenu(activity));
                }
                // Reset to 0 so the next gesture records a fresh start.
                PositionMainActivity.setScrollY(activity, 0);
                break;
            default:
                break;
        }
        return false;
    }
}
