/*
 * Passes the type reported by a LabelFoldView click straight to the pager adapter's delegate; no
 * mapping or filtering happens here.
 */
package unnamed;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;
import com.welmenix.views.LabelFoldView;

public class DynamicDetailViewPagerLabelClickListener implements LabelFoldView.OnLabelClick {
    final DynamicDetailViewPagerAdapter adapter;

    public DynamicDetailViewPagerLabelClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClickType(int type) {
        adapter.mDelegate.onClickDynamicDetailLabel(type);
    }
}
