/*
 * Decides whether the detail text needs an expand button. It measures the whole text as one line
 * at the content view's text size and compares that width with two lines of the view.
 * DynamicDetailViewPagerExpandClickListener later toggles based on the flag set here.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;
import com.welmenix.utils.StringUtils;

/**
 * Uses mNoteDetail's text when it is present, otherwise mDepartureDetail's, so one of the two must
 * be non-null; the content view must already be measured, because at width 0 any text wider than
 * 0.5 px would count as expandable.
 */
public class DynamicDetailViewPagerTextMeasureRunnable implements Runnable {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerTextMeasureRunnable(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        //text wider than two lines of the content view
        if (StringUtils.getTextPaint(DynamicDetailViewPagerAdapter.getContentText(adapter).getTextSize()).measureText(adapter.mNoteDetail != null ? adapter.mNoteDetail.getDc() : adapter.mDepartureDetail.getDc()) - DynamicDetailViewPagerAdapter.getContentText(adapter).getMeasuredWidth() * 2.f >= 0.5f) {
            //set expandable
            DynamicDetailViewPagerAdapter.setExpandable(adapter, true);
            // With a 300 px wide view, text measuring 650 px exceeds 600 by 50 and becomes
            // expandable, while text measuring 600.2 px does not; the flag is never reset to false
            // here.
            DynamicDetailViewPagerAdapter.getExpandButton(adapter).setVisibility(View.VISIBLE);
        }

    }
}
