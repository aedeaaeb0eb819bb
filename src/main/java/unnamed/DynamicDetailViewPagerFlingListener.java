/*
 * Handles fling-card events for the pager adapter's image stack. Each removed card is moved to the
 * back so the images cycle. Scrolling starts a show animation on the card view, and
 * FlingIdleRunnable reverses it once no scroll has arrived for about 1.4 seconds. The scrolling
 * flag and lastScrollTime are shared with that runnable.
 */
package unnamed;

import android.os.Handler;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;

public class DynamicDetailViewPagerFlingListener implements SwipeFlingAdapterView.onFlingListener {
    final DynamicDetailViewPagerAdapter adapter;
    /**
     * True from the first non-zero scroll until FlingIdleRunnable clears it, so the show animation
     * is not restarted on every scroll frame.
     */
    public boolean scrolling;
    /**
     * Wall-clock milliseconds of the latest onScroll call, which FlingIdleRunnable compares
     * against to detect idleness.
     */
    public long lastScrollTime;

    public DynamicDetailViewPagerFlingListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
        scrolling = false;
        lastScrollTime = 0;
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Rotates the list, so [A, B, C] becomes [B, C, A]; index 0 is saved before removal so it
        // can be appended, and the notify redraws the stack in the new order.
        adapter.img = adapter.mImages.get(0);
        adapter.mImages.remove(0);
        adapter.mImages.add(adapter.img);
        DynamicDetailViewPagerAdapter.getCardAdapter(adapter).notifyDataSetChanged();
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
    }

    @Override
    public void onRightCardExit(Object dataObject) {
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {

    }

    @Override
    public void onScroll(float scrollProgressPercent) {
        lastScrollTime = System.currentTimeMillis();
        // Progress within ±0.00001 counts as no movement, so a card resting at 0 does not trigger
        // the show animation.
        if (scrollProgressPercent > 0.00001f || scrollProgressPercent < -0.00001f) {
            if (!scrolling) {
                scrolling = true;
                DynamicDetailViewPagerAdapter.getCardView(adapter).startAnimation(DynamicDetailViewPagerAdapter.getShowAnimation(adapter));
            }
        }
        //check if idle
        new Handler().postDelayed(new FlingIdleRunnable(this), 1500L);
    }
}
