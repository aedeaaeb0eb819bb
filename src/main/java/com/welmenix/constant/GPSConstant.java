/*
 * Holds the last map longitude and latitude as mutable static floats, which read 0 until first
 * assigned.
 */
package com.welmenix.constant;

public class GPSConstant {

	/**
	 * 地图经度
	 */
	public static float GPS_LONGITUDE;
	
	/**
	 * 地图纬度
	 */
	public static float GPS_LATITUDE;
}
