/*
 * Repeats the location query when the loading view's button is clicked; typeFlag is ignored, so
 * every button type triggers the same retry.
 */
package unnamed;

import com.welmenix.triphare.TriphareLocationActivity;
import com.welmenix.views.LoadingView;

public class LocationRetryClickListener implements LoadingView.OnLoadingViewClickListener {

    final TriphareLocationActivity activity;

    public LocationRetryClickListener(TriphareLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickType(int typeFlag) {
        // The query key is built as "latitude,longitude" from the activity's current point. The
        // current page index is requested again, not page zero.
        activity.getTriphareLocation(activity.latLonPoint.getLatitude() + "," + activity.latLonPoint.getLongitude(), activity.locationPage.getPageIndex());
    }

}
