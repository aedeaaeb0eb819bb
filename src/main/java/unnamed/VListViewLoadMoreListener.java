/*
 * Click handler that asks VListView to start loading more, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.xlist.VListView;

public class VListViewLoadMoreListener implements View.OnClickListener{

	public VListViewLoadMoreListener(VListView listview) {
		listView = listview;
	}

	@Override
	public void onClick(View v) {
		VListView.startLoadMore(listView);
	}
	
	final VListView listView;
	
}
