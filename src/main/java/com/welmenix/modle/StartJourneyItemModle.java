/*
 * Serializable list item that carries one journey entry: poster fields, start and end times, place
 * and city names, price, comment, route name, image sizes and counts, and the images both as a
 * list of ImageModel and as the imagesJson string. The list and the string are set separately, and
 * nothing here keeps them in step. It extends AbstractItemModle, whose rt and instanceType fields
 * it exposes through overriding getters and setters, so code that handles items through that base
 * type can reach them. Every other value is stored as given, with no parsing or checks.
 */
package com.welmenix.modle;

import java.io.Serializable;
import java.util.List;

public class StartJourneyItemModle extends AbstractItemModle  implements Serializable{

	/**
	 * Java serialization compares this value when reading a stored instance; changing it makes
	 * previously serialized items fail to load with an InvalidClassException.
	 */
	private static final long serialVersionUID = -7600097145836536789L;

	/**
	 * Public constant equal to the simple class name.
	 */
	public final static String TAG = "StartJourneyItemModle";
	private String friendId;
	private String startTime;
	private String endCityName;
	
	private String comment;
	private String scenicTitle;
	
	private String nickName;
	private String friendAvatar;
	private int gender;
	private int tagCount;
	private String journeyId;
	private String description;
	private String endTime;
	/**
	 * Starts at 0, so getPy returns 0 for an item whose setPy was never called.
	 */
	private int payType = 0;
	private String placeName;
	
	private int width;
	private int height;
	private int amount;
	private int tagNumber;
	private String imagesJson;
	private String imageCover;
	
	private String price;
	private String routeName;

	public String getSt() {
		return startTime;
	}
	public void setSt(String startTime) {
		this.startTime = startTime;
	}

	public String getEct() {
		return endCityName;
	}

	public void setEct(String endCityName) {
		this.endCityName = endCityName;
	}

	public String getPr() {
		return price;
	}

	public void setPr(String price) {
		this.price = price;
	}

	public String getCm() {
		return comment;
	}

	public void setCm(String comment) {
		this.comment = comment;
	}


	public String getFid() {
		return friendId;
	}


	public void setFid(String friendId) {
		this.friendId = friendId;
	}


	public String getNn() {
		return nickName;
	}


	public void setNn(String nickName) {
		this.nickName = nickName;
	}

	public String getFu() {
		return friendAvatar;
	}

	public void setFu(String friendAvatar) {
		this.friendAvatar = friendAvatar;
	}

	/**
	 * Declared here rather than with the other fields; it starts null, so getImg returns null
	 * until setImg runs.
	 */
	private List<ImageModel> images;
	public List<ImageModel> getImg() {
		return images;
	}
	public void setImg(List<ImageModel> images) {
		this.images = images;
	}

	public String getSct() {
		return scenicTitle;
	}
	public void setSct(String scenicTitle) {
		this.scenicTitle = scenicTitle;
	}
	public int getGd() {
		return gender;
	}
	public void setGd(int gender) {
		this.gender = gender;
	}
	public int getTg() {
		return tagCount;
	}
	public void setTg(int tagCount) {
		this.tagCount = tagCount;
	}
	
	/**
	 * rt is not declared in this class, so it is the field inherited through AbstractItemModle;
	 * this override reads that same field.
	 */
	@Override
	public String getRt(){
		return rt;
	}
	@Override
	public void setRt(String rt){
		this.rt = rt;
	}
	/**
	 * getSid and setSid read and write journeyId, not a field named sid.
	 */
	public String getSid() {
		return journeyId;
	}
	public void setSid(String journeyId) {
		this.journeyId = journeyId;
	}
	public String getDc() {
		return description;
	}
	public void setDc(String description) {
		this.description = description;
	}
	public String getEt() {
		return endTime;
	}
	public void setEt(String endTime) {
		this.endTime = endTime;
	}
	public int getPy() {
		return payType;
	}
	public void setPy(int payType) {
		this.payType = payType;
	}
	public String getPn() {
		return placeName;
	}
	public void setPn(String placeName) {
		this.placeName = placeName;
	}
	public int getWi() {
		return width;
	}
	public void setWi(int width) {
		this.width = width;
	}
	public int getHi() {
		return height;
	}
	public void setHi(int height) {
		this.height = height;
	}
	public int getAn() {
		return amount;
	}
	public void setAn(int amount) {
		this.amount = amount;
	}
	public int getTgn() {
		return tagNumber;
	}
	public void setTgn(int tagNumber) {
		this.tagNumber = tagNumber;
	}
	public String getImgJson() {
		return imagesJson;
	}
	public void setImgJson(String imagesJson) {
		this.imagesJson = imagesJson;
	}

	/**
	 * Returns the inherited instanceType field; setInstanceType further down writes the same
	 * field.
	 */
	@Override
	public String getInstanceType() {
		return instanceType;
	}
	public String getImgCover() {
		return imageCover;
	}
	public void setImgCover(String imageCover) {
		this.imageCover = imageCover;
	}
	@Override
	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}
	public String getRouteName() {
		return routeName;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}


}
