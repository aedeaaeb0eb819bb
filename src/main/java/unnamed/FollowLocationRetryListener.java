/*
 * Retry action for the follow-location error screen: on any click it puts the loading view into
 * type 1 and requests the view's current page again.
 */
package unnamed;

import com.welmenix.views.FollowLocationView;
import com.welmenix.views.LoadingView;

class FollowLocationRetryListener implements LoadingView.OnLoadingViewClickListener{

	final FollowLocationHandler owner;
	
	FollowLocationRetryListener(FollowLocationHandler owner){
		this.owner = owner;
	}
	@Override
	public void onClickType(int type) {
		FollowLocationView.getLoadingView(owner.view).updateLoadingType(1);
		owner.view.loadingData(FollowLocationView.getPage(owner.view));
	}

}
