/*
 * Footer click handler that disables the footer before it starts loading more. A disabled footer
 * delivers no further clicks until it is enabled again elsewhere.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.xlist.WaterDropListView;

public class WaterDropListViewClickListener implements View.OnClickListener {

	public WaterDropListViewClickListener(WaterDropListView listview) {
		listView = listview;
	}

	@Override
	public void onClick(View v) {
		WaterDropListView.getFooterView(listView).setEnabled(false);
		WaterDropListView.startLoadMore(listView);
	}
	
	final WaterDropListView listView;
}
