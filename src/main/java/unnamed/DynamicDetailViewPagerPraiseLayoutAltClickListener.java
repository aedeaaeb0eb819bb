/*
 * Reports a tap on the praise layout to the pager adapter's delegate through
 * onClickDynamicDetailPraiseLayout and, unlike the praise button listener, passes no view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerPraiseLayoutAltClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerPraiseLayoutAltClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        adapter.mDelegate.onClickDynamicDetailPraiseLayout();
    }
}
