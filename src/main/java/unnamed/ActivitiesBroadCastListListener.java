/*
 * Links the pull-to-refresh list of an ActivitiesRelationBroadCastView to its loader. Refresh
 * resets the page model to 1 and triggers a load; load more triggers a load at the current index.
 */
package unnamed;

import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.ActivitiesRelationBroadCastView;
import com.welmenix.views.xlist.XListView;

public class ActivitiesBroadCastListListener implements
		XListView.IXListViewListener {

	final ActivitiesRelationBroadCastView view;

	public ActivitiesBroadCastListListener(
			ActivitiesRelationBroadCastView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		// Page 1 makes the handler clear the list and reload nearby items before adding results.
		ActivitiesRelationBroadCastView.getPageModel(this.view).setPageIndex(1);
		ActivitiesRelationBroadCastView.triggerLoad(this.view);
	}

	@Override
	public void onLoadMore() {
		ScreenOutput.logI("xxxxx-----xxxxxx：加载更多");
		// Load more keeps the page index, which the handler advances after each non-empty page.
		ActivitiesRelationBroadCastView.triggerLoad(this.view);
	}

}
