/*
 * Retry action for a failed first page of followed friends: it shows loading type 1 and requests
 * the current page again, since a failed request does not advance the page.
 */
package unnamed;

import com.welmenix.views.FollowFriendsView;
import com.welmenix.views.LoadingView;

class FollowFriendsLoadingClickListener implements LoadingView.OnLoadingViewClickListener {
	final FollowFriendsHandler handler;
	
	FollowFriendsLoadingClickListener(FollowFriendsHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClickType(int type) {
		FollowFriendsView.getLoadingView(handler.view).updateLoadingType(1);
		handler.view.loadingData(FollowFriendsView.getPage(handler.view));
	}
}
