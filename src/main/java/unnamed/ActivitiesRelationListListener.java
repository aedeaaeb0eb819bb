/*
 * Drives paging for an ActivitiesRelationView's list. Pull to refresh sets the page index back to
 * 1 before loading; load more loads with whatever index the page model currently holds.
 */
package unnamed;

import com.welmenix.views.ActivitiesRelationView;
import com.welmenix.views.xlist.XListView;

public class ActivitiesRelationListListener implements
		XListView.IXListViewListener {

	final ActivitiesRelationView view;

	public ActivitiesRelationListListener(ActivitiesRelationView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		ActivitiesRelationView.getPageModel(this.view).setPageIndex(
				1);
		ActivitiesRelationView.triggerLoad(this.view);
	}

	@Override
	public void onLoadMore() {
		ActivitiesRelationView.triggerLoad(this.view);
	}

}
