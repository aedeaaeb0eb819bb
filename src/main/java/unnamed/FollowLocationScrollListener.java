/*
 * Loads the next page when scrolling stops with the list's last row in view and no load is in
 * progress, using the view's current page.
 */
package unnamed;

import android.widget.AbsListView;

import com.welmenix.views.FollowLocationView;

public class FollowLocationScrollListener implements AbsListView.OnScrollListener {

	final FollowLocationView view;

	public FollowLocationScrollListener(FollowLocationView followLocationView) {
		this.view = followLocationView;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (arg0.getLastVisiblePosition() == arg0.getCount() - 1) {
				// The loading flag keeps repeated idle events from starting duplicate requests.
				if (!FollowLocationView.isLoading(view)) {
					view.loadingData(FollowLocationView.getPage(view));
				}
			}

		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

}
