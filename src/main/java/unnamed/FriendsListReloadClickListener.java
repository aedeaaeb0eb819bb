/*
 * Reloads the friends list from its error page, whatever button type was clicked.
 */
package unnamed;

import com.welmenix.triphare.FriendsListActivity;
import com.welmenix.views.LoadingView;

class FriendsListReloadClickListener implements LoadingView.OnLoadingViewClickListener {
    final FriendsListHandlerCallback handler;
    
    FriendsListReloadClickListener(FriendsListHandlerCallback handler) {
        this.handler = handler;
    }
    
    @Override
    public void onClickType(int type) {
        FriendsListActivity.getLoadingView(handler.activity).updateLoadingType(1);
        // Resetting to page 1 makes the next result clear the old rows before adding the new ones.
        FriendsListActivity.getPageModel(handler.activity).setPageIndex(1);
        handler.activity.loadingData();
    }
}
