/*
 * Relays the list view's load-more callback to the pager adapter's delegate with no arguments;
 * this listener holds no paging state of its own.
 */
package unnamed;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;
import com.welmenix.views.xlist.VListView;

public class CommentLoadMoreListener implements VListView.IXListViewListener {
    final DynamicDetailViewPagerAdapter adapter;

    public CommentLoadMoreListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore() {
        adapter.mDelegate.onLoadMoreDynamicDetailComment();
    }
}
