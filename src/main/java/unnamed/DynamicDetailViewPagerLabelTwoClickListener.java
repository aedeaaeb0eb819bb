/*
 * Turns a tap on its view into onClickDynamicDetailLabel(2) on the pager adapter's delegate,
 * matching DynamicDetailViewPagerLabelTwoAltClickListener.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class DynamicDetailViewPagerLabelTwoClickListener implements View.OnClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerLabelTwoClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        // The type is hard-coded, so the tapped view itself is not consulted.
        adapter.mDelegate.onClickDynamicDetailLabel(2);
    }
}
