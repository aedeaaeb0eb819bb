/*
 * Reload handler set by TravelLabelHttpCallBack after a failed request. It reaches the screen
 * through that callback's activity field and ignores the click type.
 */
package unnamed;

import com.welmenix.views.LoadingView;

class TravelLabelRetryClickListener implements LoadingView.OnLoadingViewClickListener {
	
	final TravelLabelHttpCallBack host;

	TravelLabelRetryClickListener(TravelLabelHttpCallBack host) {
		super();
		this.host = host;
	}

	@Override
	public void onClickType(int type) {
		host.activity.loadingData();
	}
}
