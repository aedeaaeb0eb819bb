/*
 * Serializable profile of one person: type, id, nickname, gender, age, signature, avatar, address,
 * remark, a fo value and a togeter flag. Text fields other than type start as empty strings, and
 * the int fields start at negative values until their setters run.
 */
package com.welmenix.modle;

import java.io.Serializable;

public class TripFriendInfor implements Serializable {

	private static final long serialVersionUID = -6268171550449300042L;
	
	private String type;
	
	public String getTy() {
		return type;
	}

	public void setTy(String type) {
		this.type = type;
	}

	private String friendId = "";
	private String nickName = "";
	/**
	 * gender and age start at -1 until set.
	 */
	private int gender = -1;
	private String signature = "";
	private String avatar = "";
	/**
	 * fo is public and starts at -2, so it can be read or changed directly as well as through
	 * getFo and setFo.
	 */
	public int fo = -2;
	private int age = -1;
	private String address = "";
	private String remark = "";

	public String getAt() {
		return address;
	}

	public void setAt(String address) {
		this.address = address;
	}

	public int getAg() {
		return age;
	}

	public void setAg(int age) {
		this.age = age;
	}

	public int getFo() {
		return fo;
	}
	
	public void setFo(int fo) {
		this.fo = fo;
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
	 * Also public; starts false and is read through getTogeter.
	 */
	public boolean togeter = false;

	public boolean getTogeter() {
		return togeter;
	}

	public void setTogeter(boolean togeter) {
		this.togeter = togeter;
	}

	public String getRt() {
		return remark;
	}

	public void setRt(String remark) {
		this.remark = remark;
	}

}
