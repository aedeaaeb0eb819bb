/*
 * Retry action for the network-error state of the user search screen.
 */
package unnamed;

import com.welmenix.triphare.SearchMoreActivity;
import com.welmenix.views.LoadingView;

public class SearchUserLoadingClickListener implements LoadingView.OnLoadingViewClickListener
{
    SearchMoreActivity activity;

    public SearchUserLoadingClickListener(SearchMoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClickType(int id)
    {
        // Shows loading type 1 and resets to page 1 so the reload replaces the list, then loads
        // through the static triggerLoad.
        activity.getLoadingView().updateLoadingType(1);
        activity.getPageModel().setPageIndex(1);
        SearchMoreActivity.triggerLoad(activity);
    }
}
