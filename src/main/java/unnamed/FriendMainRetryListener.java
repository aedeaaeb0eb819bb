/*
 * Retry action for FriendMainActivity's error view. It shows loading type 1, resets the page index
 * to 1 and reloads the dynamics, so FriendMainHandler treats the reply as a fresh first page.
 */
package unnamed;

import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.views.LoadingView;

class FriendMainRetryListener implements LoadingView.OnLoadingViewClickListener {
	final FriendMainHandler handler;

	FriendMainRetryListener(final FriendMainHandler handlerCallback) {
		this.handler = handlerCallback;
	}

	@Override
	public void onClickType(int itemType) {
		FriendMainActivity
				.getNullLayout(this.handler.activity)
				.updateLoadingType(1);
		// Without this reset, a retry after a later-page failure would not clear the list or
		// reload the detail.
		FriendMainActivity.getPageModel(this.handler.activity)
				.setPageIndex(1);
		FriendMainActivity
				.triggerLoadDynamics(this.handler.activity);
	}
}
