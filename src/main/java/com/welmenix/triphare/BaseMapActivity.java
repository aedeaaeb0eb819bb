/*
 * Abstract base for screens with an AMap 2D map, layered on the GPS location activity. A marker
 * click toggles its info window. A click on an info window is passed to onClickPaoPao, which each
 * subclass supplies. getInfoWindow builds the popup from a layout, filled with the marker's title
 * and snippet. The geocode callbacks accept only success codes with usable results. The inner
 * PoiOverlay gives every POI marker the same icon.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welmenix.util.ScreenOutput;

import java.util.List;

public abstract class BaseMapActivity extends BaseGPSLocationActivity implements
		AMap.OnMarkerClickListener, AMap.OnMarkerDragListener, AMap.OnInfoWindowClickListener,
		AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener,
		AMap.OnMapClickListener {

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only CODE_AMAP_SUCCESS with a non-empty address list passes this check.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
			}
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		ScreenOutput.logI( "onRegeocodeSearched");
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			// Reverse geocoding is accepted only when a formatted address is present.
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		ScreenOutput.logI( "onMarkerClick~~~");
		// Returning true marks the click as handled, so the toggle above alone decides whether the
		// info window is shown.
		return true;
	}

	@Override
	public void onMarkerDrag(Marker arg0) {
		ScreenOutput.logI( "onMarkerDrag~~~");
	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {
		ScreenOutput.logI( "onMarkerDragEnd~~~");

	}

	@Override
	public void onMarkerDragStart(Marker arg0) {
		ScreenOutput.logI( "onMarkerDragStart~~~");
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
			// Subclasses decide what a click on the popup does.
			onClickPaoPao(marker);
	}
	
	/**
	 * 对marker标注点点击响应事件
	 */
	public abstract void onClickPaoPao(final Marker marker);

	@Override
	public View getInfoContents(Marker marker) {
		// Returns null, so the popup comes entirely from getInfoWindow.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Inflated with no parent, creating a new view for each marker shown.
		View infoWindow = getLayoutInflater().inflate(R.layout.location_info_window, null);
		TextView title = ((TextView) infoWindow
				.findViewById(R.id.location_info_window_title));
		title.setText(marker.getTitle());
		TextView snippet = (TextView) infoWindow
				.findViewById(R.id.location_info_window_snippet);
		snippet.setText(marker.getSnippet());
		return infoWindow;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle arg0) {
		super.onSaveInstanceState(arg0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * POI信息查询
	 */
	public class TripharePoiOverlay extends PoiOverlay {
		public TripharePoiOverlay(AMap mMap, List<PoiItem> pois) {
			super(mMap, pois);
		}
		@Override
		protected BitmapDescriptor getBitmapDescriptor(int arg0) {
			// Ignores the POI index, so every POI marker gets the same icon.
			return BitmapDescriptorFactory.fromResource(R.drawable.location_user_icon);
		}
	}
}
