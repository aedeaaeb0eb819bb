/*
 * Holds one location search result as a plain mutable bean: address, city name and code, a
 * latitude and longitude pair, an image path, a title and a selection flag. It implements
 * Serializable, and each setter stores its value as given, with no checks.
 */
package com.welmenix.model;

import java.io.Serializable;

/**
 * 添加地点：搜索结果项
 */
public class AddLocationModel implements Serializable {

	/** 地址 */
	private String address;
	/** 城市名称 */
	private String cityName;
	/** 城市编码 */
	private String cityCode;
	/** 纬度 */
	private double latitude;
	/** 经度 */
	private double longitude;
	/** 图片路径 */
	private String imgPath;
	/** 是否选中 */
	private boolean selected;
	/**
	 * The ID is fixed at 1, so serialized instances keep the same stream ID. Changing it makes
	 * earlier serialized data fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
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

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	/**
	 * Named getSelected rather than isSelected. selected defaults to false until set.
	 */
	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** 地点名称 */
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
