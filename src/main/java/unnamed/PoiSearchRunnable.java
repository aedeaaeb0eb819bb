/*
 * A Runnable that starts the activity's asynchronous POI search, so the search can be posted or
 * delayed. Its results arrive through the search's own listener.
 */
package unnamed;

import com.welmenix.triphare.LocationLabelActivity;

public class PoiSearchRunnable implements Runnable {

	final LocationLabelActivity activity;

	public PoiSearchRunnable(LocationLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.poiSearch.searchPOIAsyn();
	}
}
