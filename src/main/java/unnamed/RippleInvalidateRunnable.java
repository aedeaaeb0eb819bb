/*
 * Redraws a ripple view when it runs, so it can be posted to run the invalidation later.
 */
package unnamed;

import com.andexert.library.RippleView;

public class RippleInvalidateRunnable implements Runnable{
    final RippleView rippleView;
    public RippleInvalidateRunnable(RippleView rippleView) {
        this.rippleView = rippleView;
    }
    @Override
    public void run() {
        rippleView.invalidate();
    }
}
