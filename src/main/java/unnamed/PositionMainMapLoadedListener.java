/*
 * Centres the adapter's map on one point after the map finishes loading, at the zoom level
 * PositionMainAdapter returns for this adapter.
 */
package unnamed;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.services.core.LatLonPoint;
import com.welmenix.adapter.PositionMainAdapter;
import com.welmenix.map.AMapUtils;

public class PositionMainMapLoadedListener implements AMap.OnMapLoadedListener {


    PositionMainAdapter adapter;
    final LatLonPoint point;

    public PositionMainMapLoadedListener(PositionMainAdapter adapter, LatLonPoint point ) {
        this.adapter = adapter;
        this.point = point;
    }

    @Override
    public void onMapLoaded() {
        // A null point leaves the camera unchanged.
        if (point != null) {
            // AMapUtils converts the LatLonPoint into the LatLng that CameraUpdateFactory takes,
            // and moveCamera applies it without animation.
            adapter.aMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(AMapUtils.convertToLatLng(point),
                            PositionMainAdapter.getZoomLevel(adapter)));
        }
    }
}
