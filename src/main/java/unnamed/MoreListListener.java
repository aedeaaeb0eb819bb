/*
 * Connects pull-to-refresh and load-more on the more-results list to the activity's loader;
 * refresh first resets paging to page 1 so loading starts over.
 */
package unnamed;

import com.welmenix.triphare.SearchMoreActivity;
import com.welmenix.views.xlist.XListView;

public class MoreListListener implements XListView.IXListViewListener {
	final SearchMoreActivity activity;

	public MoreListListener(SearchMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.getPageModel().setPageIndex(1);
		SearchMoreActivity.triggerLoad(activity);
	}

	@Override
	public void onLoadMore() {
		SearchMoreActivity.triggerLoad(activity);
	}
}
