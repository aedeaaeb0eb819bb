/*
 * Holds one address-book entry with friend id, nickname, face URL, phone, follow state, contact
 * name and creation time. The strings start null and followState starts at 0. Short accessors map
 * in order: getFid to friendId, getNn to nickName, getFu to faceUrl, getTp to phone and getFo to
 * followState; contact name and create time keep full accessor names.
 */
package com.welmenix.modle;

public class AddressBookUserInfor {
	
	
	private String friendId;
	private String nickName;
	private String faceUrl;
	private String phone;
	private int followState;
	private String contactName;
	private String createTime;
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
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
		return faceUrl;
	}
	public void setFu(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public String getTp() {
		return phone;
	}
	public void setTp(String phone) {
		this.phone = phone;
	}
	public int getFo() {
		return followState;
	}
	public void setFo(int followState) {
		this.followState = followState;
	}
	

}
