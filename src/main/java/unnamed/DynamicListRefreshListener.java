/*
 * Connects the list's pull-to-refresh and load-more gestures to the activity's loading.
 */
package unnamed;

import com.welmenix.triphare.SearchMoreDynamicActivity;
import com.welmenix.views.xlist.XListView;

public class DynamicListRefreshListener implements XListView.IXListViewListener
{
    SearchMoreDynamicActivity activity;

    public DynamicListRefreshListener(SearchMoreDynamicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // Going back to page 1 makes the next reply replace the list rather than extend it.
        activity.getPageModel().setPageIndex(1);
        activity.triggerLoad();
    }

    @Override
    public void onLoadMore()
    {
        activity.triggerLoad();
    }
}
