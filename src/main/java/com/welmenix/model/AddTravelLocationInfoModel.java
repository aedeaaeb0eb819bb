package com.welmenix.model;

import java.io.Serializable;

/**
 * Keep serialVersionUID fixed, or saved or bundled instances written before a change will fail to
 * deserialize.
 */
public class AddTravelLocationInfoModel implements Serializable {
	
	private static final long serialVersionUID = -3541238017397816517L;
	
	private int type  = 0;
	private String title = "";
	private String address = "";
	/**
	 * The coordinates start at -1 until set. The public fields and the setters write the same
	 * state, so either path works.
	 */
	public double latitude = -1;
	public double longitude = -1;
	public boolean selected = false;
	public String citycode = "";
	public String imgpath = "";
	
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
	/**
	 * This boolean getter is named getSelected rather than isSelected.
	 */
	public boolean getSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getCityCode() {
		return citycode;
	}
	public void setCityCode(String citycode) {
		this.citycode = citycode;
	}
	public String getImgPath() {
		return imgpath;
	}
	public void setImgPath(String imgpath) {
		this.imgpath = imgpath;
	}

}
