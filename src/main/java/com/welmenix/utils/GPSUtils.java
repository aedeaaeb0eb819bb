/*
 * Computes the great-circle distance in metres with the haversine formula, and formats a distance
 * for display.
 */
package com.welmenix.utils;

import java.text.DecimalFormat;

/**
 * 经纬度距离
 */
public class GPSUtils {

	/** 地球半径（米） */
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * 两点间距离（米）
	 */
	public static float gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
		double radLat1 = Math.toRadians(lat_a);
		double radLat2 = Math.toRadians(lat_b);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng_a) - Math.toRadians(lng_b);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		// For example, one degree of longitude on the equator gives s = π/180 ≈ 0.01745 rad, about
		// 111319 m.
		return (float) (s * EARTH_RADIUS);
	}

	/**
	 * 距离（米）的显示文字：不足 1 公里显示米，否则显示公里
	 */
	public static String gps2GrankVaue(double distance) {
		if (distance < 1000) {
			// Truncates rather than rounds, so 999.9 shows as "999m".
			return (int) distance + "m";
		}
		// One decimal using the default locale's separator, so 1234 gives "1.2km".
		return new DecimalFormat("0.0").format(distance / 1000) + "km";
	}
}
