/*
 * Connects pull-to-refresh and load-more on the label search list to the activity's data load.
 */
package unnamed;

import com.welmenix.triphare.SearchLabelActivity;
import com.welmenix.views.xlist.XListView;

public class LabelListListener implements XListView.IXListViewListener {
	final SearchLabelActivity activity;

	public LabelListListener(SearchLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 before loading makes SearchLabelHandler clear the old rows when that
		// page arrives.
		SearchLabelActivity.getPageModel(activity).setPageIndex(1);
		activity.initData();
	}

	@Override
	public void onLoadMore() {
		activity.initData();
	}
}
