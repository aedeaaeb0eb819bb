/*
 * Stores four strings for one person, an avatar, a nickname, a gender and an introduction, each
 * read and written through a short-named getter and setter pair with no checks.
 */
package com.welmenix.modle;

public class ScenicTripFriendModle {
	
	private String friendAvatar;
	private String nickName;
	private String gender;
	private String introduction;
	
	public String getFu() {
		return friendAvatar;
	}
	
	public void setFu(String friendAvatar) {
		this.friendAvatar = friendAvatar;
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
	
	public String getIt() {
		return introduction;
	}
	
	public void setIt(String introduction) {
		this.introduction = introduction;
	}
}
