package unnamed;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.services.core.LatLonPoint;
import com.welmenix.adapter.PositionMainAdapter;
import com.welmenix.map.AMapUtils;

/**
 * 地图地图移动到指定位置
 */
public class PositionMainMapCenterListener implements AMap.OnMapLoadedListener {
    final PositionMainAdapter adapter;
    final LatLonPoint point;

    public PositionMainMapCenterListener(PositionMainAdapter adapter, LatLonPoint point ) {
        this.adapter = adapter;
        this.point = point;
    }


    @Override
    public void onMapLoaded() {
        // A null point does nothing, so the map keeps its default view.
        if (point != null) {
            // moveCamera jumps directly; this runs only once the map has loaded, centring at
            // the adapter's street zoom level.
            adapter.aMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(AMapUtils.convertToLatLng(point),
                            PositionMainAdapter.getZoomLevel(adapter)));
        }
    }
}
