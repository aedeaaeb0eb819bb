/*
 * Once the map finishes loading, centers the camera on the edit activity's stored location at the
 * activity's zoom level. The location is converted to a LatLng with AMapUtils first. If no
 * location is set, the camera is left as it is.
 */
package unnamed;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.welmenix.map.AMapUtils;
import com.welmenix.triphare.PositionMainEditActivity;

public class MapLoadedListener implements AMap.OnMapLoadedListener {
    private PositionMainEditActivity activity;

    public MapLoadedListener(PositionMainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        if (PositionMainEditActivity.getLocation(activity) != null) {
            LatLng latLng = AMapUtils.convertToLatLng(PositionMainEditActivity.getLocation(activity));
            PositionMainEditActivity.getMap(activity).moveCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, PositionMainEditActivity.getZoomLevel(activity))
                    );
        }
    }
}
