/*
 * Base activity for screens that track the device position. While the screen is in the foreground
 * it listens to the network and GPS providers, stores each fix in shared preferences and starts an
 * asynchronous reverse-geocode query for it. Lifecycle order matters: onCreate builds the
 * LocationManager and the GeocodeSearch, onResume registers the single listener instance, and
 * onPause removes it. Updates therefore arrive only between resume and pause. Geocoder replies
 * reach notificationGeocode and notificationRegeocode, which are empty here, so a subclass
 * overrides them to use the result.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

/**
 * 需要定位的页面的基类：页面可见时监听位置更新，定位到后查询所在地址，
 * 结果交给子类的notificationGeocode/notificationRegeocode
 */
public class BaseGPSLocationActivity extends BaseActivity {

	/** 两次定位更新的最小间隔（毫秒）和最小距离（米） */
	private static final long MIN_TIME = 10 * 1000;
	/**
	 * Both values are passed to requestLocationUpdates as the minimum interval (10 * 1000 = 10000
	 * ms) and the minimum movement (10 m) between updates.
	 */
	private static final float MIN_DISTANCE = 10;

	private LocationManager locationManager;
	private GeocodeSearch locationGeocodeSearch;
	/**
	 * One listener instance is kept so that removeUpdates in onPause unregisters exactly what
	 * onResume registered.
	 */
	private final GpsLocationListener gpsLocationListener = new GpsLocationListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationGeocodeSearch = new GeocodeSearch(this);
		locationGeocodeSearch.setOnGeocodeSearchListener(new LocationGeocodeListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// getProviders(true) lists only enabled providers, and of those only network and GPS
			// are used. When both are enabled, fixes from each go to the same listener.
			for (String provider : locationManager.getProviders(true)) {
				if (LocationManager.NETWORK_PROVIDER.equals(provider) || LocationManager.GPS_PROVIDER.equals(provider)) {
					locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, gpsLocationListener);
				}
			}
		} catch (SecurityException e) {
			// Without location permission the request throws SecurityException; it is only logged,
			// and the screen runs without position updates.
			ScreenOutput.logI("BaseGPSLocationActivity: no location permission");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Stops updates from every provider this listener was registered with in onResume.
			locationManager.removeUpdates(gpsLocationListener);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 地址类型对应的高德POI分类：2 景点，3 住宿，4 餐饮
	 */
	public String getLocationTypeStr(int type) {
		// Any other type, for example 1 or 5, maps to the empty string.
		switch (type) {
		case 2:
			return "风景名胜";
		case 3:
			return "住宿服务";
		case 4:
			return "餐饮服务";
		default:
			return "";
		}
	}

	/**
	 * 地理编码（地址转坐标）的结果
	 */
	public void notificationGeocode(GeocodeResult result) {
	}

	/**
	 * 逆地理编码（坐标转地址）的结果
	 */
	public void notificationRegeocode(RegeocodeResult result) {
	}

	/**
	 * 位置更新：保存坐标并查询地址
	 */
	class GpsLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			// A null fix is ignored, so nothing is stored and no query is sent.
			if (location == null) {
				return;
			}
			// Coordinates are narrowed to float before storing, so only about seven significant
			// digits survive.
			SPUtils.setFloat(getApplicationContext(), SPUtils.GPS_LATITUDE, (float) location.getLatitude());
			SPUtils.setFloat(getApplicationContext(), SPUtils.GPS_LONGITUDE, (float) location.getLongitude());
			// Searches within a radius of 200 around the fix in AMap coordinates. The answer
			// arrives later in LocationGeocodeListener.onRegeocodeSearched, not here.
			locationGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(
					new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}

	/**
	 * 把查询结果交给子类
	 */
	class LocationGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

		@Override
		public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
			// rCode is ignored; only a non-null result with an address is forwarded, so a failed
			// or empty search never reaches the subclass.
			if (result != null && result.getRegeocodeAddress() != null) {
				notificationRegeocode(result);
			}
		}

		@Override
		public void onGeocodeSearched(GeocodeResult result, int rCode) {
			// Same rule for forward geocoding: a null result or a null address list is dropped.
			if (result != null && result.getGeocodeAddressList() != null) {
				notificationGeocode(result);
			}
		}
	}
}
