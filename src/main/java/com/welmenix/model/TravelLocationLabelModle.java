/*
 * Holds one labelled travel location: an int type, title, address, city and coordinates, with
 * strings starting empty and type at 0. It is Serializable under a fixed ID, so keeping that ID
 * lets saved instances read back.
 */
package com.welmenix.model;

import java.io.Serializable;

public class TravelLocationLabelModle implements Serializable {

	private static final long serialVersionUID = -1129448138818982925L;
	
	private int type = 0;
	private String title = "";
	private String address = "";
	private String city = "";
	/**
	 * Coordinates start at -1 until set. Since -1 is itself a valid latitude and longitude, -1
	 * alone does not prove a value was never set.
	 */
	private double latitude = -1d;
	private double longitude = -1d;
	
	/**
	 * type stays 0 until set.
	 */
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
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

	public String getCity() {
		return city;
	}

	/**
	 * Setters store their argument as given, so passing null replaces the empty-string default.
	 */
	public void setCity(String city) {
		this.city = city;
	}
	
	
	
}
