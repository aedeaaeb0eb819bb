/*
 * Retry action for a label list's loading view: on any click type it puts the loading view into
 * type 1 and reloads the view's current page.
 */
package unnamed;

import com.welmenix.views.FollowLabelView;
import com.welmenix.views.LoadingView;

class FollowLabelClickListener implements LoadingView.OnLoadingViewClickListener{

	final FollowLabelHandler owner;
	
	FollowLabelClickListener(FollowLabelHandler owner){
		this.owner = owner;
	}
	@Override
	public void onClickType(int type) {
		FollowLabelView.getLoadingView(owner.view).updateLoadingType(1);
		owner.view.loadingData(FollowLabelView.getPage(owner.view));
	}

}
