/*
 * Pull and load-more on the travel comment list set the activity's page number and load type, then
 * call getTravelComment.
 */
package unnamed;

import com.welmenix.triphare.CommentTravelActivity;
import com.welmenix.view.xlist.XListView;

/**
 * Pull-down reloads page 1; load-more asks for the next page.
 */
public class ListViewRefreshListener implements XListView.IXListViewListener {
	final CommentTravelActivity activity;

	public ListViewRefreshListener(CommentTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Page numbering starts at 1; load-more steps from whatever page is current.
		activity.nPage = 1;
		activity.loadingType = activity.LOADINGREFRESH;
		activity.getTravelComment();
	}

	@Override
	public void onLoadMore() {
		activity.nPage++;
		activity.loadingType = activity.MOREREFRESH;
		activity.getTravelComment();
	}
}
