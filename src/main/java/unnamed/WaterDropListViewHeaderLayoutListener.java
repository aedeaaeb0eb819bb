/*
 * One-shot layout listener: it records the stretch view's measured height, raises the ready height
 * by 250, then unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.welmenix.views.xlist.WaterDropListViewHeader;

public class WaterDropListViewHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public WaterDropListViewHeaderLayoutListener(WaterDropListViewHeader header) {
		this.header = header;
	}

	@Override
	public void onGlobalLayout() {
		WaterDropListViewHeader.setStretchHeight(header, WaterDropListViewHeader.getStretchView(header).getHeight());
		// The 250 is added to the current ready height, so a second run would make the total
		// increase 500. The removal below prevents that.
		WaterDropListViewHeader.setReadyHeight(header, WaterDropListViewHeader.getReadyHeight(header) + 250);
		header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
	final WaterDropListViewHeader header;

}
