/*
 * Rebuilds the guide page indicator each time a page is selected. The old indicator views are
 * removed, then setIndex is called with the new position and a fixed 3; scroll callbacks do
 * nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welmenix.triphare.GuidePageActivity;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuidePageActivity activity;

    public GuidePageChangeListener(final GuidePageActivity activity) {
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
        GuidePageActivity.getIndexLayout(activity).removeAllViews();
        GuidePageActivity.getIndexLayout(activity).setIndex(position,3);
    }
}
