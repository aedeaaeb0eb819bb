/*
 * Page-change listener for the hot recommend pager whose scroll, scroll-state and selection
 * callbacks all have empty bodies, so page changes trigger nothing here.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welmenix.triphare.HotRecommendActivity;

public class HotRecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    final HotRecommendActivity activity;

    public HotRecommendPageChangeListener(final HotRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(final int index) {
    }
    
}
