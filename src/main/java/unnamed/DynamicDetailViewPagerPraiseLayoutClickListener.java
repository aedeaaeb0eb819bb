/*
 * Calls onClickDynamicDetailPraiseLayout on the pager adapter's delegate for each tap, with the
 * same body as DynamicDetailViewPagerPraiseLayoutAltClickListener.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerPraiseLayoutClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerPraiseLayoutClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        adapter.mDelegate.onClickDynamicDetailPraiseLayout();
    }
}
