/*
 * Resets or advances the detail activity's comment page, records which kind of load is running,
 * then asks the activity to fetch travel detail comments.
 */
package unnamed;

import com.welmenix.triphare.CommentTravelDetailActivity;
import com.welmenix.view.xlist.XListView;

/**
 * Pull-down reloads page 1; load-more asks for the next page.
 */
public class ListRefreshListener implements XListView.IXListViewListener {
	final CommentTravelDetailActivity activity;

	public ListRefreshListener(CommentTravelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.nPage = 1;
		activity.loadingType = activity.LOADINGREFRESH;
		activity.getTravelDetailComment();
	}

	@Override
	public void onLoadMore() {
		// The page number rises before the request and is not rolled back here if that request
		// fails.
		activity.nPage++;
		activity.loadingType = activity.MOREREFRESH;
		activity.getTravelDetailComment();
	}
}
