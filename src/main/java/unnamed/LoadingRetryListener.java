/*
 * Retry action for FriendIntroActivity's error view, installed by FriendIntroHandler. It switches
 * the loading view to type 1 and asks the activity to fetch the friend detail again.
 */
package unnamed;

import com.welmenix.triphare.FriendIntroActivity;
import com.welmenix.views.LoadingView;

class LoadingRetryListener implements LoadingView.OnLoadingViewClickListener {
	final FriendIntroHandler handler;

	LoadingRetryListener(final FriendIntroHandler handlerCallback) {
		this.handler = handlerCallback;
	}

	@Override
	public void onClickType(int itemType) {
		FriendIntroActivity.getLoadingView(this.handler.activity)
				.updateLoadingType(1);
		FriendIntroActivity
				.refreshFriendDetail(this.handler.activity);
	}
}
