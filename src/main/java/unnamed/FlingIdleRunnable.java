/*
 * Runs 1.5 s after each scroll posted by DynamicDetailViewPagerFlingListener and, if no later
 * scroll has arrived, clears its scrolling flag and plays the hide animation.
 */
package unnamed;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

class FlingIdleRunnable implements Runnable {
    final DynamicDetailViewPagerFlingListener outer;

    FlingIdleRunnable(DynamicDetailViewPagerFlingListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // A scroll at t=0 checked at t=1500 gives 1500 > 1400 and hides; a later scroll at t=1000
        // makes that check see 500 and skip, which leaves the hide to its own runnable at t=2500.
        if (System.currentTimeMillis() - outer.lastScrollTime > 1400L) {
            //dismiss, scrolling state == false
            outer.scrolling = false;
            DynamicDetailViewPagerAdapter.getCardView(outer.adapter).startAnimation(DynamicDetailViewPagerAdapter.getHideAnimation(outer.adapter));
        }
    }
}
