/*
 * Loads the next page of followed labels when scrolling goes idle with the last row visible and no
 * load is running. Here view is the AbsListView parameter, and this.view is the FollowLabelView.
 */
package unnamed;

import android.widget.AbsListView;

import com.welmenix.views.FollowLabelView;

public class FollowLabelScrollListener implements AbsListView.OnScrollListener {
	final FollowLabelView view;
	
	public FollowLabelScrollListener(FollowLabelView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// For example, with 20 rows the load fires when scrolling goes idle at last visible
    	// position 19 and isLoading is false.
    	if(scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount()-1) && !FollowLabelView.isLoading(this.view)){
    		this.view.loadingData(FollowLabelView.getPage(this.view));
    	}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}
}
