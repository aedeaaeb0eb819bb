/*
 * Gesture callbacks for a RippleView. A long press animates a ripple from the event and then calls
 * RippleView.a with true. Single tap up and confirmed single tap both return true, which reports
 * those events as handled to the GestureDetector.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.andexert.library.RippleView;

public class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RippleView view;

    public RippleGestureListener(RippleView view) {
        super();
        this.view = view;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        view.animateRipple(e);
        RippleView.a(view, true);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
