/*
 * Converts a latitude/longitude pair between two coordinate systems, returning {lat, lon}.
 * bd_encrypt works in polar form: it nudges the radius and angle by small sine and cosine terms,
 * then shifts the result by 0.006 in latitude and 0.0065 in longitude. bd_decrypt removes the
 * shift and subtracts the nudges.
 */
package com.welmenix.utils;

public class LatlonUtils {

	public static double x_pi = 52.35987755982988;
	/**
	 * 高德(google)-百度 经纬度
	 * @param gg_lat
	 * @param gg_lon
	 */
	public static double[] bd_encrypt(double gg_lat, double gg_lon){
		double[] bd_lat_lon = new double[2];
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lat_lon[0] = z * Math.sin(theta) + 0.006;
        bd_lat_lon[1] = z * Math.cos(theta) + 0.0065;
		return bd_lat_lon;
	}
	
	/**
	 * 百度-高得经纬度
	 * @param bd_lat
	 * @param bd_lon
	 */
	public static double[] bd_decrypt(double bd_lat, double bd_lon){
		double[] gg_lat_lon = new double[2];
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        // The nudges here come from the already shifted point rather than the original, so
        // decrypting an encrypted pair returns a value close to the input, not exactly equal.
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        gg_lat_lon[0] = z * Math.sin(theta);
        gg_lat_lon[1] = z * Math.cos(theta);
		return gg_lat_lon;
	}
}
