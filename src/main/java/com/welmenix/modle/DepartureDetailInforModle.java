/*
 * Serializable detail record for one schedule. It holds friend fields (id, nickname, face URL,
 * gender), start and end time and city, a description, and counts for praise, views, comments,
 * adults and target. It also holds a remark, pay type, tag id, picture name and size, and five
 * lists: images, two friend-id lists, comments and praising friends. Scalar fields have defaults,
 * but every list starts null, so each list getter returns null until its setter runs.
 */
package com.welmenix.modle;

import java.io.Serializable;
import java.util.List;

public class DepartureDetailInforModle implements Serializable {
	
	private static final long serialVersionUID = 3428917271035063987L;
	private String scheduleId = "";
	private String friendId = "";
	private String nickName="";
	private String faceUrl="";
	private String gender="";
	private String startTime="";
	private String endTime="";
	private String startCity="";
	private String endCity="";
	private String description="";
	private int praiseCount=0;
	private int viewCount=0;
	private int commentCount=0;
	private int adultNum=0;
	private int targetNum=0;
	private String remark="";
	private int payType= 0;
	/**
	 * tagId starts at -1, while the other int fields start at 0.
	 */
	private int tagId= -1;
	private String pictureName = "";
	/**
	 * width and height stay 0 until set.
	 */
	private int width = 0;
	private int height = 0;
	
	/**
	 * Unlike the lists in CityDetailInfor, these have no initializer.
	 */
	private List<ImageModel> imgs;
	private List<String> afFriends;//相互关注
	private List<String> alFriends;
	private List<CommentModle> comment;//评论
	private List<FriendsInforModle> praiseFriends;
	
	
	public String getSid() {
		return scheduleId;
	}
	public void setSid(String scheduleId) {
		this.scheduleId = scheduleId;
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
	public String getGd() {
		return gender;
	}
	public void setGd(String gender) {
		this.gender = gender;
	}
	/**
	 * getSt/getEt return the start and end time, while getSct/getEct return the start and end
	 * city.
	 */
	public String getSt() {
		return startTime;
	}
	public void setSt(String startTime) {
		this.startTime = startTime;
	}
	public String getEt() {
		return endTime;
	}
	public void setEt(String endTime) {
		this.endTime = endTime;
	}
	public String getSct() {
		return startCity;
	}
	public void setSct(String startCity) {
		this.startCity = startCity;
	}
	public String getEct() {
		return endCity;
	}
	public void setEct(String endCity) {
		this.endCity = endCity;
	}
	public String getDc() {
		return description;
	}
	public void setDc(String description) {
		this.description = description;
	}
	public String getRt() {
		return remark;
	}
	public void setRt(String remark) {
		this.remark = remark;
	}
	public String getFu() {
		return faceUrl;
	}
	public void setFu(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public int getPr() {
		return praiseCount;
	}
	public void setPr(int praiseCount) {
		this.praiseCount = praiseCount;
	}
	public int getVi() {
		return viewCount;
	}
	public void setVi(int viewCount) {
		this.viewCount = viewCount;
	}
	public int getCm() {
		return commentCount;
	}
	public void setCm(int commentCount) {
		this.commentCount = commentCount;
	}
	/**
	 * getTg returns tagId and getTgn returns targetNum; further down, getPy returns payType, while
	 * getPr above returns the praise count.
	 */
	public int getTg() {
		return tagId;
	}
	public void setTg(int tagId) {
		this.tagId = tagId;
	}
	public String getPn() {
		return pictureName;
	}
	public void setPn(String pictureName) {
		this.pictureName = pictureName;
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
		return adultNum;
	}
	public void setAn(int adultNum) {
		this.adultNum = adultNum;
	}
	public int getPy() {
		return payType;
	}
	public void setPy(int payType) {
		this.payType = payType;
	}
	public int getTgn() {
		return targetNum;
	}
	public void setTgn(int targetNum) {
		this.targetNum = targetNum;
	}
	public List<ImageModel> getImgs() {
		return imgs;
	}
	public void setImgs(List<ImageModel> imgs) {
		this.imgs = imgs;
	}
	/**
	 * getAfFriends and getAlFriends return separate string lists; setting one leaves the other
	 * unchanged.
	 */
	public List<String> getAfFriends() {
		return afFriends;
	}
	public void setAfFriends(List<String> afFriends) {
		this.afFriends = afFriends;
	}
	public List<String> getAlFriends() {
		return alFriends;
	}
	public void setAlFriends(List<String> alFriends) {
		this.alFriends = alFriends;
	}
	public List<CommentModle> getComment() {
		return comment;
	}
	public void setComment(List<CommentModle> comment) {
		this.comment = comment;
	}
	public List<FriendsInforModle> getPraiseFriends() {
		return praiseFriends;
	}
	public void setPraiseFriends(List<FriendsInforModle> praiseFriends) {
		this.praiseFriends = praiseFriends;
	}
	
	
	
}
