/*
 * Loads the next friends page when scrolling stops with the last item visible and no load is in
 * progress.
 */
package unnamed;

import android.widget.AbsListView;

import com.welmenix.views.GuestFriendsView;

public class FriendsScrollLoader implements AbsListView.OnScrollListener {

    final GuestFriendsView friendsView;

    public FriendsScrollLoader(GuestFriendsView friendsView) {
        this.friendsView = friendsView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Checking only in the idle state avoids firing repeatedly during a fling; the loading
        // flag blocks a second request until a handler message clears it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && !GuestFriendsView.isLoading(friendsView)) {
            friendsView.loadingData(GuestFriendsView.getPage(friendsView));
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

}
