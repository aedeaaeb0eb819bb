/*
 * Starts a reverse geocode of the activity's current point when a loading-view button is clicked,
 * whatever the button type.
 */
package unnamed;

import com.amap.api.services.geocoder.RegeocodeQuery;
import com.welmenix.triphare.AddLocationActivity;
import com.welmenix.views.LoadingView;

public class AddLocationLocateListener implements LoadingView.OnLoadingViewClickListener {
    final AddLocationActivity activity;

    public AddLocationLocateListener(AddLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickType(int buttonType) {
        // 1000 is the search radius in metres around latLonPoint, and "autonavi" marks the point
        // as given in AMap's own coordinates.
        RegeocodeQuery query = new RegeocodeQuery(activity.latLonPoint, 1000, "autonavi");
        AddLocationActivity.getGeocodeSearch(activity).getFromLocationAsyn(query);
    }
}
