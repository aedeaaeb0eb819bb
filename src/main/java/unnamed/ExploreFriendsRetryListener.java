/*
 * Retry handler for a failed friends load. It sets the empty layout to type 1, resets the friends
 * page to 1 so the next result replaces the list, and asks the activity for friends again.
 */
package unnamed;

import com.welmenix.triphare.ExploreDetailActivity;
import com.welmenix.views.LoadingView;

class ExploreFriendsRetryListener implements LoadingView.OnLoadingViewClickListener {
    final ExploreDetailHandler handler;

    ExploreFriendsRetryListener(ExploreDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClickType(int i) {
        ExploreDetailActivity.getEmptyLayout(handler.activity).updateLoadingType(1);
        ExploreDetailActivity.getFriendsPage(handler.activity).setPageIndex(1);
        handler.activity.GetExploreFriendsData();
    }
}
