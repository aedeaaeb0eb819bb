/*
 * Holds one saved travel entry's data as string fields plus a paid flag, read and written only
 * through short-named getter/setter pairs. For example, getPvl/setPvl read and write previewUrl,
 * getFu/setFu read and write followText, and isPy/setPy read and write paid. It implements
 * Serializable so an instance can go through Java serialization, and it has no logic beyond
 * storing and returning values.
 */
package com.welmenix.modle;

import java.io.Serializable;

/**
 * 这里该叫做收藏夹对象，一个收藏夹包含了若干旅游足迹图片对象
 */
public class TravelDetailUserModle  implements Serializable {
	
	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = -3639151203202621977L;
	/**
	 * Every string field starts as "" rather than null, so each getter returns "" until a setter
	 * stores another value, including a null passed in.
	 */
	private String folderId = "";          //!此收藏夹id
	private String nickName = "";
	private String followText = "";        //!跟随者数
	private String imageUrl = "";         //!旅游足迹对象状图片url
	private String travelId = "";          //!旅游足迹对象状id
	private String title ="";              //!旅游足迹对象title
	private String startTime = "";        //!旅游开始时间
	private String endTime = "";          //!旅游结束时间
	private String comment = "";           //!评论
	private String price = "";            //!旅游足迹对象状价格
	private String tagName = "";           //!用户自定义标签名
	private String spotId = "";           //!点ID
	private String orderId = "";          //!项目ID
	private String description = "";       //!描述
	/**
	 * Defaults to false.
	 */
	private boolean paid = false;          //!是否已支付
	
	
	private String previewUrl = "";                //!预览图地址
	
	public String getPvl() {
		return previewUrl;
	}
	public void setPvl(String previewUrl) {
		this.previewUrl = previewUrl;
	}
	
	
	public String getNn() {
		return nickName;
	}
	public void setNn(String nickName) {
		this.nickName = nickName;
	}
	public String getFu() {
		return followText;
	}
	public void setFu(String followText) {
		this.followText = followText;
	}
	public String getTt() {
		return title;
	}
	public void setTt(String title) {
		this.title = title;
	}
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
	public String getCm() {
		return comment;
	}
	public void setCm(String comment) {
		this.comment = comment;
	}
	public String getPr() {
		return price;
	}
	public void setPr(String price) {
		this.price = price;
	}
	/**
	 * Static, so it returns the serialization constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getSid() {
		return spotId;
	}
	public void setSid(String spotId) {
		this.spotId = spotId;
	}
	
	
	public boolean isPy() {
		return paid;
	}
	public void setPy(boolean paid) {
		this.paid = paid;
	}
	public String getFid() {
		return folderId;
	}
	public void setFid(String folderId) {
		this.folderId = folderId;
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
	public String getTag() {
		return tagName;
	}
	public void setTag(String tagName) {
		this.tagName = tagName;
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
	
}
