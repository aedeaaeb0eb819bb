/*
 * Relays a LabelFoldView label click to the pager adapter's delegate with the reported type
 * unchanged; its body is identical to DynamicDetailViewPagerLabelClickListener.
 */
package unnamed;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;
import com.welmenix.views.LabelFoldView;

public class DynamicDetailViewPagerLabelFoldClickListener implements LabelFoldView.OnLabelClick {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerLabelFoldClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClickType(int type) {
        adapter.mDelegate.onClickDynamicDetailLabel(type);
    }
}
