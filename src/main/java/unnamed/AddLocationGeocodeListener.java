/*
 * Starts a forward geocode when a loading-view button is clicked. It builds a query from the
 * activity's current search text and city code and starts the asynchronous lookup on the
 * activity's geocode search.
 */
package unnamed;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.welmenix.triphare.AddLocationActivity;
import com.welmenix.views.LoadingView;

public class AddLocationGeocodeListener implements LoadingView.OnLoadingViewClickListener {
    final AddLocationActivity activity;

    public AddLocationGeocodeListener(AddLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickType(int buttonType) {
        // buttonType is never read, so every button of the loading view repeats the same lookup.
        GeocodeQuery query = new GeocodeQuery(activity.searchData,
                activity.searchCityCode);
        AddLocationActivity.getGeocodeSearch(activity).getFromLocationNameAsyn(query);
    }
}
