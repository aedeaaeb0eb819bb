/*
 * Carries one comment as strings: the commenter's identity and face URL, gender, remark, content,
 * and comment and order IDs. Each is reached through a short accessor key such as Cid, Ct, Fu or
 * Oid rather than through the field name.
 */
package com.welmenix.model;

import java.io.Serializable;

/**
 * Every string starts empty. Keep serialVersionUID fixed so that serialized comments still read
 * back.
 */
public class CommentModel  implements Serializable{

	private static final long serialVersionUID = 2574900903977101782L;
	private String friendId = "";
	private String nickName="";//用户昵称
	private String gender="";
	private String faceUrl="";//用户头像
	private String remark="";
	private String content="";
	private String commentId = "";
	private String orderId = "";
	
	
	/**
	 * Rt maps to remark, not to a time.
	 */
	public String getRt() {
		return remark;
	}
	/**
	 * Setters store whatever they receive, including null, so the empty-string defaults hold only
	 * until a setter is passed null.
	 */
	public void setRt(String remark) {
		this.remark = remark;
	}
	/**
	 * Gender is kept as a String, not a number or enum, and its value is never checked.
	 */
	public String getGd() {
		return gender;
	}
	public void setGd(String gender) {
		this.gender = gender;
	}
	public String getCid() {
		return commentId;
	}
	public void setCid(String commentId) {
		this.commentId = commentId;
	}
	public String getCt() {
		return content;
	}
	public void setCt(String content) {
		this.content = content;
	}
	public String getFu() {
		return faceUrl;
	}
	public void setFu(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public String getNn() {
		return nickName;
	}
	public void setNn(String nickName) {
		this.nickName = nickName;
	}
	public String getFid() {
		return friendId;
	}
	public void setFid(String friendId) {
		this.friendId = friendId;
	}
	public String getOid() {
		return orderId;
	}
	public void setOid(String orderId) {
		this.orderId = orderId;
	}
	
	
}
