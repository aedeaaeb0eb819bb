/*
 * Keeps the polling screen's tabs in step with its pager. Each newly selected page index is passed
 * straight to switchTab as the tab index, while the scroll and scroll-state callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welmenix.triphare.GeneralPollingActivity;

public class GeneralPollingPageChangeListener implements ViewPager.OnPageChangeListener {
    final GeneralPollingActivity activity;

    public GeneralPollingPageChangeListener(final GeneralPollingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        GeneralPollingActivity.switchTab(activity, position);
    }
}
