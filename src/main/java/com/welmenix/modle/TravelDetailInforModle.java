/*
 * Serializable detail record for one trip post, with text fields, counts, image sizes, a pay type,
 * image and comment lists and the friends who praised it. Every String field starts as an empty
 * string and every int at 0, so unset text reads as "" rather than null, while the three lists
 * start null. Accessors only store and return, with short names such as getCm for commentCount and
 * getPr for praiseCount.
 */
package com.welmenix.modle;

import java.io.Serializable;
import java.util.List;

public class TravelDetailInforModle implements Serializable{

	/**
	 * Java serialization checks this value when reading a stored instance; changing it breaks
	 * loading of previously serialized objects.
	 */
	private static final long serialVersionUID = -3639151203202621977L;
	
	/* 动态信息 */
	private String friendId = "";
	/**
	 * Starts null, unlike the string fields; callers of getPraiseFriends have to handle null
	 * before iterating.
	 */
	private List<FriendsInforModle> praiseFriends;
	private String nickName = "";
	private String avatar = "";
	private String tripId = "";
	private List<ImageModel> images;
	private String title = "";
	private int commentCount = 0;
	private int praiseCount = 0;
	private String remark = "";
	
	private List<CommentModle> comments;
	
	private int payType = 0;
	private String placeName = "";
	private String praiseSummary = "";
	
	private String address = "";
	private int width = 0;
	private int height = 0;
	private int tagNumber = 0;
	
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

	public String getTt() {
		return title;
	}

	public void setTt(String title) {
		this.title = title;
	}

	/**
	 * getCm returns the int commentCount, while getComment returns the comment list itself; the
	 * two are set independently.
	 */
	public int getCm() {
		return commentCount;
	}

	public void setCm(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getPr() {
		return praiseCount;
	}

	public void setPr(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	/**
	 * Static accessor for the serialization constant; it takes no instance and has no setter.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * These three fields are declared after earlier accessors; sessionId is the field behind
	 * getSid and setSid.
	 */
	private String sessionId = "";
	private String orderId = "";
	private String description = "";

	public String getSid() {
		return sessionId;
	}

	public void setSid(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getPy() {
		return payType;
	}
	public void setPy(int payType) {
		this.payType = payType;
	}
	public String getFid() {
		return friendId;
	}
	public void setFid(String friendId) {
		this.friendId = friendId;
	}

	public String getTid() {
		return tripId;
	}
	public void setTid(String tripId) {
		this.tripId = tripId;
	}

	public String getDc() {
		return description;
	}
	public void setDc(String description) {
		this.description = description;
	}
	public String getOid() {
		return orderId;
	}
	public void setOid(String orderId) {
		this.orderId = orderId;
	}
	public String getPn() {
		return placeName;
	}
	public void setPn(String placeName) {
		this.placeName = placeName;
	}
	public String getAf() {
		return address;
	}
	public void setAf(String address) {
		this.address = address;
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
	public int getTgn() {
		return tagNumber;
	}
	public void setTgn(int tagNumber) {
		this.tagNumber = tagNumber;
	}
	public List<ImageModel> getImgs() {
		return images;
	}
	public void setImgs(List<ImageModel> images) {
		this.images = images;
	}
	public List<CommentModle> getComment() {
		return comments;
	}
	public void setComment(List<CommentModle> comments) {
		this.comments = comments;
	}
	public List<FriendsInforModle> getPraiseFriends() {
		return praiseFriends;
	}
	public void setPraiseFriends(List<FriendsInforModle> praiseFriends) {
		this.praiseFriends = praiseFriends;
	}

	/**
	 * getRt and setRt work on remark; this class does not extend AbstractItemModle, so they
	 * override nothing.
	 */
	public String getRt(){
		return this.remark;
	}
	public void setRt(String remark){
		this.remark = remark;
	}

	public String getPs() {
		return praiseSummary;
	}

	public void setPs(String praiseSummary) {
		this.praiseSummary = praiseSummary;
	}

	/** 图片地址，以 | 分隔 */
	private String img = "";

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/** 可见范围 */
	private int pvl;

	/**
	 * pvl has no initializer, so it starts at 0 like the other int fields.
	 */
	public int getPvl() {
		return pvl;
	}

	public void setPvl(int pvl) {
		this.pvl = pvl;
	}

	/** 笔记ID */
	private String rid = "";

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
}
