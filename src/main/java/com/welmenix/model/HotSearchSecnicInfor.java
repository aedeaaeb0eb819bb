/*
 * Plain bean for one hot-search scenic spot: image URL, province and city names, place code, spot
 * name and spot id, each reached through a short-named getter and setter pair.
 */
package com.welmenix.model;

public class HotSearchSecnicInfor {
    /**
     * All six fields start as null and nothing here checks values, so readers get null until the
     * matching setter runs.
     */
    private String imageUrl;
    private String provinceName;
    private String cityName;
    private String placeCode;
    private String scenicName;
    private String scenicId;
    
	public String getSn() {
		return scenicName;
	}
	public void setSn(String scenicName) {
		this.scenicName = scenicName;
	}
	public String getPvn() {
		return provinceName;
	}
	public void setPvn(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getCtn() {
		return cityName;
	}
	public void setCtn(String cityName) {
		this.cityName = cityName;
	}
	public String getScid() {
		return scenicId;
	}
	public void setScid(String scenicId) {
		this.scenicId = scenicId;
	}
	public String getImg() {
		return imageUrl;
	}
	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getPc() {
		return placeCode;
	}
	public void setPc(String placeCode) {
		this.placeCode = placeCode;
	}
    
}
