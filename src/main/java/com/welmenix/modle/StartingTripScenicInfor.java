/*
 * Serializable holder for a trip's scenic details: type, text fields, city code and names, scene
 * and trip titles, dates, price, media and video references, poster fields and a tag. Fields are
 * declared in several places among the accessors, and some getters use names unlike their fields,
 * such as getFu for avatar and getEd for endDate. Nothing is computed; every accessor reads or
 * writes exactly one field.
 */
package com.welmenix.modle;

import java.io.Serializable;

public class StartingTripScenicInfor implements Serializable{

	/**
	 * Java serialization checks this value when reading a stored instance; changing it breaks
	 * loading of previously serialized objects.
	 */
	private static final long serialVersionUID = 5190611503601405884L;
	
	private int type;
	private String comment;
	private String description;
	private String nickName;
	private String cityCode;
	
	private String cityName;
	private String sceneTitle;
	/**
	 * Starts at 0 until setIt is called.
	 */
	private int itemTotal = 0;
	private String mediaId;
	
	private String tripTitle;
	private String startTime;
	private String endDate;
	private String endCityTitle;
	private String price;
	private String videoUrl;
	
	/**
	 * Starts at -1, not 0, so getTg can tell an unset tag apart from a tag set to 0.
	 */
	private int tag = -1;
	
	public String getMid() {
		return mediaId;
	}
	public void setMid(String mediaId) {
		this.mediaId = mediaId;
	}
	public int getIt() {
		return itemTotal;
	}
	public void setIt(int itemTotal) {
		this.itemTotal = itemTotal;
	}
	public String getTt() {
		return tripTitle;
	}
	public void setTt(String tripTitle) {
		this.tripTitle = tripTitle;
	}
	public String getSt() {
		return startTime;
	}
	public void setSt(String startTime) {
		this.startTime = startTime;
	}
	public String getEd() {
		return endDate;
	}
	public void setEd(String endDate) {
		this.endDate = endDate;
	}
	public String getEct() {
		return endCityTitle;
	}
	public void setEct(String endCityTitle) {
		this.endCityTitle = endCityTitle;
	}
	public String getPr() {
		return price;
	}
	public void setPr(String price) {
		this.price = price;
	}
	public String getVi() {
		return videoUrl;
	}
	public void setVi(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getCm() {
		return comment;
	}
	public void setCm(String comment) {
		this.comment = comment;
	}
	public String getDi() {
		return description;
	}
	public void setDi(String description) {
		this.description = description;
	}
	public String getPid() {
		return placeId;
	}
	public void setPid(String placeId) {
		this.placeId = placeId;
	}
	/**
	 * Declared after its accessors; inside methods Java allows a field to be used before its
	 * declaration, so this order has no effect.
	 */
	private String placeId;
	public String getNn() {
		return nickName;
	}
	public void setNn(String nickName) {
		this.nickName = nickName;
	}
	public int getGd() {
		return gender;
	}
	public void setGd(int gender) {
		this.gender = gender;
	}
	public String getSg() {
		return signature;
	}
	public void setSg(String signature) {
		this.signature = signature;
	}
	public String getFu() {
		return avatar;
	}
	public void setFu(String avatar) {
		this.avatar = avatar;
	}
	/**
	 * gender starts at 0, while signature, avatar and imageUrl start null.
	 */
	private int gender = 0;
	private String signature;
	private String avatar;
	private String imageUrl;
	public String getCd() {
		return cityCode;
	}
	public void setCd(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getImg() {
		return imageUrl;
	}
	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public int getTy() {
		return type;
	}

	public void setTy(int type) {
		this.type = type;
	}

	public String getEctName() {
		return endCityName;
	}

	public void setEctName(String endCityName) {
		this.endCityName = endCityName;
	}


	/**
	 * endCityName is separate from endCityTitle: getEctName reads this field, while getEct reads
	 * endCityTitle.
	 */
	private String endCityName;

	public String getCdName() {

		return cityName;
	}

	public void setCdName(String cityName) {

		this.cityName = cityName;
	}


	public String getSct() {
		return sceneTitle;
	}

	public void setSct(String sceneTitle) {
		this.sceneTitle = sceneTitle;
	}


	public int getTg() {
		return tag;
	}

	public void setTg(int tag) {
		this.tag = tag;
	}
}
