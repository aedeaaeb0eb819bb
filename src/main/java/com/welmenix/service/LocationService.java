package com.welmenix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

/**
 * 定位服务：页面打开时启动、关闭时停止。定位到的经纬度以及逆地理编码得到的城市、区县、地址保存到SPUtils
 */
public class LocationService extends Service {

	/** 两次定位更新的最小间隔（毫秒）和最小距离（米） */
	private static final long MIN_TIME = 60 * 1000;
	private static final float MIN_DISTANCE = 100;

	private LocationManager locationManager;
	private GeocodeSearch geocodeSearch;
	private final GpsListener gpsListener = new GpsListener();

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(new RegeocodeListener());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startLocation();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 先用最近一次的已知位置，再监听网络和GPS的位置更新
	 */
	private void startLocation() {
		if (locationManager == null) {
			return;
		}
		try {
			List<String> providers = locationManager.getProviders(true);
			Location last = null;
			for (String provider : providers) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (last == null || location.getTime() > last.getTime())) {
					last = location;
				}
			}
			if (last != null) {
				saveLocation(last);
			}
			for (String provider : providers) {
				if (LocationManager.NETWORK_PROVIDER.equals(provider) || LocationManager.GPS_PROVIDER.equals(provider)) {
					locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, gpsListener);
				}
			}
		} catch (SecurityException e) {
			ScreenOutput.logI("LocationService: no location permission");
		}
	}

	/**
	 * 保存经纬度并查询所在的城市和地址
	 */
	private void saveLocation(Location location) {
		SPUtils.setFloat(getApplicationContext(), SPUtils.GPS_LATITUDE, (float) location.getLatitude());
		SPUtils.setFloat(getApplicationContext(), SPUtils.GPS_LONGITUDE, (float) location.getLongitude());
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()),
				200, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			try {
				locationManager.removeUpdates(gpsListener);
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 位置更新监听
	 */
	class GpsListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				saveLocation(location);
			}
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
	 * 逆地理编码结果：保存城市、城市编码、区县和详细地址
	 */
	class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

		@Override
		public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
			if (result != null && result.getRegeocodeAddress() != null) {
				RegeocodeAddress address = result.getRegeocodeAddress();
				String city = address.getCity();
				// 直辖市的城市为空，用省份代替
				if (city == null || city.length() == 0) {
					city = address.getProvince();
				}
				SPUtils.setString(getApplicationContext(), SPUtils.LOCATION_CITY, city);
				SPUtils.setString(getApplicationContext(), SPUtils.LOCATION_CITY_CODE, address.getCityCode());
				SPUtils.setString(getApplicationContext(), SPUtils.GPS_DISTRICT, address.getDistrict());
				SPUtils.setString(getApplicationContext(), SPUtils.GPS_ADDRES, address.getFormatAddress());
			}
		}

		@Override
		public void onGeocodeSearched(GeocodeResult result, int rCode) {
		}
	}
}
