/*
 * City row with image URL, name, type and code, extending BasePinyinComparator. setCc takes a
 * parameter named code but writes cityCode, the same field that getCc returns.
 */
package com.welmenix.modle;

public class CityRegionDataInfor extends BasePinyinComparator {

	private String imageUrl;
	private String cityName;
	private String type;
	private String cityCode;

	public String getImg() {
		return imageUrl;
	}

	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCtn() {
		return cityName;
	}

	public void setCtn(String cityName) {
		this.cityName = cityName;
	}

	public String getTy() {
		return type;
	}

	public void setTy(String type) {
		this.type = type;
	}

	public String getCc() {
		return cityCode;
	}

	public void setCc(String code) {
		this.cityCode = code;
	}
}
