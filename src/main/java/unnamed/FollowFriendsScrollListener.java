/*
 * Loads the next page of followed friends when scrolling stops with the last row in view and no
 * load is already running.
 */
package unnamed;

import android.widget.AbsListView;

import com.welmenix.views.FollowFriendsView;

public class FollowFriendsScrollListener implements AbsListView.OnScrollListener {
	final FollowFriendsView view;
	
	public FollowFriendsScrollListener(FollowFriendsView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// Here view is the AbsListView parameter, and this.view is the FollowFriendsView. For
    	// example, with 20 rows the load fires when scrolling goes idle at last visible position
    	// 19 and isLoading is false.
    	if(scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount()-1) && !FollowFriendsView.isLoading(this.view)){
    		this.view.loadingData(FollowFriendsView.getPage(this.view));
    	}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}

}
