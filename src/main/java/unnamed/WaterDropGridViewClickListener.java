/*
 * Footer click handler that disables the footer and then starts loading more. A disabled view gets
 * no click callbacks, so repeat taps are ignored until something enables the footer again.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.xlist.WaterDropGridView;

public class WaterDropGridViewClickListener implements View.OnClickListener {

	public WaterDropGridViewClickListener(WaterDropGridView gridview) {
		gridView = gridview;
	}

	@Override
	public void onClick(View v) {
		WaterDropGridView.getFooterView(gridView).setEnabled(false);
		WaterDropGridView.startLoadMore(gridView);
	}
	
	final WaterDropGridView gridView;
}
