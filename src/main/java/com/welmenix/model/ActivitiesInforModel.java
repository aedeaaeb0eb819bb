package com.welmenix.model;

/**
 * The getters and setters use short keys (Tt, Img, Tid, Fid) instead of the field names. All
 * fields start as null.
 */
public class ActivitiesInforModel {
	private String title	;//活动标题
	private String imageUrl	;//活动标题图片		
	private String travelId	;//行程ID		
	private String friendId	;
	private String type	;//行程类别
	
	
	public String getTt() {
		return title;
	}
	public void setTt(String title) {
		this.title = title;
	}
	public String getImg() {
		return imageUrl;
	}
	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTid() {
		return travelId;
	}
	public void setTid(String travelId) {
		this.travelId = travelId;
	}
	public String getFid() {
		return friendId;
	}
	public void setFid(String friendId) {
		this.friendId = friendId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	private String url;//活动地址

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
