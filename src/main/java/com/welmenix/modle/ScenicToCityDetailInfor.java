/*
 * Bean for one scenic spot listed under a city: image URL, name, id, city name, and two int
 * counters read through getPc and getFo.
 */
package com.welmenix.modle;

public class ScenicToCityDetailInfor {
	//景点封面图片URL, 景点名称, 景点Id, 所属城市, 走过人数, 关注人数
    private String imageUrl;
    private String scenicName;
    private String scenicId;
    private String cityName;
    /**
     * getPc returns this int placeCount field; both counters read 0 until set.
     */
    private int placeCount;
    private int followCount;
    
	public String getImg() {
		return imageUrl;
	}
	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getSn() {
		return scenicName;
	}
	public void setSn(String scenicName) {
		this.scenicName = scenicName;
	}
	public String getScid() {
		return scenicId;
	}
	public void setScid(String scenicId) {
		this.scenicId = scenicId;
	}
	public String getCtn() {
		return cityName;
	}
	public void setCtn(String cityName) {
		this.cityName = cityName;
	}
	public int getPc() {
		return placeCount;
	}
	public void setPc(int placeCount) {
		this.placeCount = placeCount;
	}
	public int getFo() {
		return followCount;
	}
	public void setFo(int followCount) {
		this.followCount = followCount;
	}
    
}
