/*
 * Converts an AMap search LatLonPoint to a 2D map LatLng by copying latitude and longitude
 * unchanged; a null point throws NullPointerException.
 */
package com.welmenix.map;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图坐标转换
 */
public class AMapUtils {

	/**
	 * 搜索结果的坐标转为地图坐标
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
}
