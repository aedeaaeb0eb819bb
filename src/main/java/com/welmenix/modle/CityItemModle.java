/*
 * Serializable city summary: code, name, image URL and an integer scene count. Here getSnn returns
 * an int count, while getSnn in CityDetailInfor and CountryInfor returns a name string.
 */
package com.welmenix.modle;

import java.io.Serializable;

public class CityItemModle implements Serializable{

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes. getSerialversionuid only exposes this value.
	 */
	private static final long serialVersionUID = -7027313171573745712L;
	private String cityCode;
	private String cityName;
	private String imageUrl;
	private int sceneCount;

	public String getCc() {
		return cityCode;
	}

	public void setCc(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCtn() {
		return cityName;
	}

	public void setCtn(String cityName) {
		this.cityName = cityName;
	}

	public String getImg() {
		return imageUrl;
	}

	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getSnn() {
		return sceneCount;
	}

	public void setSnn(int sceneCount) {
		this.sceneCount = sceneCount;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
