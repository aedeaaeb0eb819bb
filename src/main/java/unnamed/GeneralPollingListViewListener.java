/*
 * Connects the XListView's pull gestures to loading: a refresh restarts at page 1 with every
 * result list emptied, while load-more asks the view for data at its current page.
 */
package unnamed;

import com.welmenix.views.GeneralPollingDataView;
import com.welmenix.views.xlist.XListView;

public class GeneralPollingListViewListener implements XListView.IXListViewListener {

	final GeneralPollingDataView view;

	public GeneralPollingListViewListener(
			GeneralPollingDataView generalPollingDataView) {
		this.view = generalPollingDataView;
	}

	@Override
	public void onRefresh() {
		GeneralPollingDataView.setPage(view, 1);
		// All six lists are cleared, not just the one for the active search type.
		GeneralPollingDataView.getFriendsList(view).clear();
		GeneralPollingDataView.getLabelList(view).clear();
		GeneralPollingDataView.getLocationList(view).clear();
		GeneralPollingDataView.getMovieList(view).clear();
		GeneralPollingDataView.getActivityList(view).clear();
		GeneralPollingDataView.getDynamicList(view).clear();
		view.loadingData();
	}

	@Override
	public void onLoadMore() {
		view.loadingData();
	}

}
