/*
 * Bean for a scenic spot summary: cover image URL, name, id and short description, exposed through
 * getImg, getSn, getScid and getSde with matching setters. All four fields start as null.
 */
package com.welmenix.modle;

public class ScenicModle {
    private String imageUrl;// 景点封面图片
    private String scenicName;// 景点名称
    private String scenicId;// 景点ID
    private String shortDescription;// 景点简介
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
	public String getSde() {
		return shortDescription;
	}
	public void setSde(String shortDescription) {
		this.shortDescription = shortDescription;
	}
    
}
