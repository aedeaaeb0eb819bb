/*
 * Holds a person's avatar, id, nickname, gender, age and an int followStatus, with gender and age
 * kept as strings rather than numbers. Nothing is validated.
 */
package com.welmenix.modle;

public class TripFriendToCityDetailInfor {

	private String avatar;
	private String friendId;
	private String nickName;
	private String gender;
	private String age;
	
	public int getFo() {
		return followStatus;
	}

	public void setFo(int followStatus) {
		this.followStatus = followStatus;
	}

	/**
	 * Declared after getFo and setFo, which read and write it; it starts at 0.
	 */
	private int followStatus;

	public String getGd() {
		return gender;
	}

	public void setGd(String gender) {
		this.gender = gender;
	}

	public String getFu() {
		return avatar;
	}

	public void setFu(String avatar) {
		this.avatar = avatar;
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

	public String getAg() {
		return age;
	}

	public void setAg(String age) {
		this.age = age;
	}

}
