/*
 * Serializable list item for a travel post, extending AbstractItemModle and exposing its inherited
 * rt and instanceType fields through overriding accessors. It stores poster fields, summary,
 * praise and comment text, description, place name, address, a tag number, a pay type, image sizes
 * and cover, and the images both as a list and as the imagesJson string. Fields declared near the
 * end (tt, st, et, ectName) start as empty strings, while those declared at the top start null or
 * 0.
 */
package com.welmenix.modle;

import java.io.Serializable;
import java.util.List;

public class TravelItemModle extends AbstractItemModle  implements Serializable{

	/**
	 * Java serialization checks this value; changing it breaks loading of previously serialized
	 * items.
	 */
	private static final long serialVersionUID = 1521606739280086972L;

	public final static String TAG = "TravelItemModle";
	
	private String tripId;
	private String friendId;
	private String nickName;
	private String avatar;
	private String summary;
	/**
	 * praise and comment are kept as Strings here, while TravelDetailInforModle keeps its getPr
	 * and getCm values as ints, so moving values between the two needs parsing.
	 */
	private String praise;
	private String comment;

	private String description;
	private String placeName;
	private int tagNumber;
	private String imagesJson;
	private int payType;
	/**
	 * Starts null, and nothing here fills it from imagesJson; the list and the string are set
	 * separately.
	 */
	private List<ImageModel> images;
	private int width;
	private int height;
	/**
	 * A single string, separate from the images list.
	 */
	private String imageCover;
	private String address;

	public String getPs() {
		return summary;
	}

	public void setPs(String summary) {
		this.summary = summary;
	}

	public String getPr() {
		return praise;
	}

	public void setPr(String praise) {
		this.praise = praise;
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
		return avatar;
	}

	public void setFu(String avatar) {
		this.avatar = avatar;
	}
	
	public String getTid() {
		return tripId;
	}

	public void setTid(String tripId) {
		this.tripId = tripId;
	}
	
	public List<ImageModel> getImg() {
		return images;
	}
	
	public void setImg(List<ImageModel> images) {
		this.images = images;
	}

	/**
	 * rt comes through AbstractItemModle; getRt and setRt here read and write that inherited
	 * field.
	 */
	@Override
	public String getRt(){
		return rt;
	}
	@Override
	public void setRt(String rt){
		this.rt = rt;
	}

	public String getDc() {
		return description;
	}

	public String getPn() {
		return placeName;
	}

	public void setPn(String placeName) {
		this.placeName = placeName;
	}

	public void setDc(String description) {
		this.description = description;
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
	public int getPy() {
		return payType;
	}
	public void setPy(int payType) {
		this.payType = payType;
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

	public String getImgCover() {
		return imageCover;
	}
	public void setImgCover(String imageCover) {
		this.imageCover = imageCover;
	}

	@Override
	public String getInstanceType() {
		return instanceType;
	}
	@Override
	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}

	public String getAf() {
		return address;
	}

	public void setAf(String address) {
		this.address = address;
	}

	/** 标题 */
	private String tt = "";

	public String getTt() {
		return tt;
	}

	public void setTt(String tt) {
		this.tt = tt;
	}

	/** 开始时间 */
	private String st = "";

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	/** 结束时间 */
	private String et = "";

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

	/** 目的地名称 */
	private String ectName = "";

	public String getEctName() {
		return ectName;
	}

	public void setEctName(String ectName) {
		this.ectName = ectName;
	}
}
