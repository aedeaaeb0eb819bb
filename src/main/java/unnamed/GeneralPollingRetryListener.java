/*
 * Retry action for the search-more error screen: on any click it puts the loading view into type 1
 * and calls the view's loadingData again.
 */
package unnamed;

import com.welmenix.views.GeneralPollingDataView;
import com.welmenix.views.LoadingView;

class GeneralPollingRetryListener implements LoadingView.OnLoadingViewClickListener {

	final GeneralPollingHandler owner;

	GeneralPollingRetryListener(GeneralPollingHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClickType(int type) {
		GeneralPollingDataView.getLoadingView(owner.view).updateLoadingType(1);
		owner.view.loadingData();
	}

}
