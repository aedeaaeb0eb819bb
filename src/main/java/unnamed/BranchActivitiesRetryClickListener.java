/*
 * Reload handler attached by BranchActivitiesHttpCallBack after a failed load. It reaches the
 * screen through that callback's activity field and ignores the click type.
 */
package unnamed;

import com.welmenix.views.LoadingView;

class BranchActivitiesRetryClickListener implements LoadingView.OnLoadingViewClickListener {
	
	final BranchActivitiesHttpCallBack host;

	BranchActivitiesRetryClickListener(BranchActivitiesHttpCallBack host) {
		super();
		this.host = host;
	}

	@Override
	public void onClickType(int type) {
		host.activity.loadingData();
	}
}
