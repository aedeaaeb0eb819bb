/*
 * Loads the next page of locations when the list asks for more, sending the activity's point as a
 * "latitude,longitude" string and the current page index; pull-to-refresh does nothing.
 */
package unnamed;

import com.welmenix.triphare.TriphareLocationActivity;
import com.welmenix.views.xlist.XListView;

public class TriphareLocationLoadMoreListener implements XListView.IXListViewListener
{
	final TriphareLocationActivity activity;
	
	public TriphareLocationLoadMoreListener(TriphareLocationActivity activity) 
	{
		this.activity	= activity;
	}

	@Override
	public void onRefresh() 
	{
		
	}

	@Override
	public void onLoadMore() 
	{
		activity.getTriphareLocation(activity.latLonPoint.getLatitude()+","+activity.latLonPoint.getLongitude(), activity.locationPage.getPageIndex());
	}
}
