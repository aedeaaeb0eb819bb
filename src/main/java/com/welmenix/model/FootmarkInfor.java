/*
 * Serializable holder for a map point (latitude and longitude) plus a city name and a city code,
 * which are read and written through getCtn/setCtn and getCc/setCc.
 */
package com.welmenix.model;

import java.io.Serializable;

public class FootmarkInfor implements Serializable {

	private static final long serialVersionUID = 3097252580649981567L;
	/**
	 * Both coordinates stay at 0.0 until their setters are called.
	 */
	private double latitude;
	private double longitude;
	/**
	 * The city fields start as empty strings, not null, so their getters return "" until set.
	 */
	private String cityName = "";
	private String cityCode = "";
	
	
	public String getCc() {
		return cityCode;
	}
	public void setCc(String cityCode) {
		this.cityCode = cityCode;
	}
	public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getCtn() {
		return cityName;
	}
	public void setCtn(String cityName) {
		this.cityName = cityName;
	}

}
