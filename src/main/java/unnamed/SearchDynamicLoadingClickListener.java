/*
 * Retry action for the network-error view of the dynamic search screen.
 */
package unnamed;

import com.welmenix.views.LoadingView;

class SearchDynamicLoadingClickListener implements LoadingView.OnLoadingViewClickListener
{
    final SearchDynamicMessageCallback parent;

    SearchDynamicLoadingClickListener(SearchDynamicMessageCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClickType(int id)
    {
        // Shows loading view type 1 and resets to page 1 so the reload replaces the list; id is
        // unused.
        parent.activity.getLoadingView().updateLoadingType(1);
        parent.activity.getPageModel().setPageIndex(1);
        parent.activity.triggerLoad();
    }
}
