/*
 * Click handler that asks XListView to start loading more, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.xlist.XListView;

public class XListViewClickListener implements View.OnClickListener{

	public XListViewClickListener(XListView listview) {
		listView = listview;
	}

	@Override
	public void onClick(View v) {
		XListView.startLoadMore(listView);
	}
	
	final XListView listView;
	
}
