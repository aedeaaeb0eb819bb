/*
 * Bean for one hot-search city: image URL, province code and name, and city code and name, all
 * strings that stay null until set.
 */
package com.welmenix.modle;

public class HotSearchCityInfor {
	private String imageUrl;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    
	public String getCtn() {
		return cityName;
	}
	public void setCtn(String cityName) {
		this.cityName = cityName;
	}
	public String getPvn() {
		return provinceName;
	}
	public void setPvn(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getCc() {
		return cityCode;
	}
	/**
	 * setCc stores its argument, named cityId here, in the same cityCode field that getCc returns.
	 */
	public void setCc(String cityId) {
		this.cityCode = cityId;
	}
	public String getImg() {
		return imageUrl;
	}
	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getPc() {
		return provinceCode;
	}
	public void setPc(String provinceCode) {
		this.provinceCode = provinceCode;
	}
    
}
