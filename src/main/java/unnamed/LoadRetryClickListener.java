/*
 * Retries the friend-list load after a network error: any click type switches the loading view
 * back to type 1 and reloads the current, unadvanced page.
 */
package unnamed;

import com.welmenix.views.GuestFriendsView;
import com.welmenix.views.LoadingView;

class LoadRetryClickListener implements LoadingView.OnLoadingViewClickListener {

    final FriendsMessageHandler handler;

    LoadRetryClickListener(FriendsMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClickType(int type) {
        GuestFriendsView.getLoadingView(handler.friendsView).updateLoadingType(1);
        handler.friendsView.loadingData(GuestFriendsView.getPage(handler.friendsView));
    }

}
