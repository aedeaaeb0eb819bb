/*
 * Bean for one user's profile: nickname, gender code, age text, hometown, follower and fan counts,
 * avatar URL, user id, full name, birth region, birth city, a state code, a blocked flag,
 * signature, country name and follow state. Fields are read and written through short-named pairs
 * such as getNn/setNn and getFid/setFid. The counts and the age are held as strings and the gender
 * as an int, and nothing here parses or validates them.
 */
package com.welmenix.modle;

public class FriendDetailModle {
	private String nickname;
    /**
     * gender is an int that reads 0 until setGd is called.
     */
    private int gender;
    private String ageText;
    private String homeTown;// 出生地
    private String followers;// 关注数
    private String fansCount;// 粉丝数
    private String imageUrl;//头像地址
    private String friendId;//用户id
    private String fullName;//用户姓名
    private String birthCityRegion;//出生地省份
	private String birthCity;//出生地
	private String birthStateCode;//常驻区域
    /**
     * isBlocked starts false; its accessor is isIb, so bean-style tools see the property as ib.
     */
    private boolean isBlocked;
    private String signature;
    private String countryName;
    /**
     * followState is a string returned by getGz, and no allowed values are checked here.
     */
    private String followState;//关注状态
    
	public String getFu() {
		return fullName;
	}
	public void setFu(String fullName) {
		this.fullName = fullName;
	}
	public String getNn() {
		return nickname;
	}
	public void setNn(String nickname) {
		this.nickname = nickname;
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
	public String getHm() {
		return homeTown;
	}
	public void setHm(String homeTown) {
		this.homeTown = homeTown;
	}
	public String getFo() {
		return followers;
	}
	public void setFo(String followers) {
		this.followers = followers;
	}
	public boolean isIb() {
		return isBlocked;
	}
	public void setIb(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}
	public String getImg() {
		return imageUrl;
	}
	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getFid() {
		return friendId;
	}
	public void setFid(String friendId) {
		this.friendId = friendId;
	}
	public String getCn() {
		return countryName;
	}
	public void setCn(String countryName) {
		this.countryName = countryName;
	}
	public String getGz() {
		return followState;
	}
	public void setGz(String followState) {
		this.followState = followState;
	}
	public String getFn() {
		return fansCount;
	}
	public void setFn(String fansCount) {
		this.fansCount = fansCount;
	}
	public String getBcr() {
		return birthCityRegion;
	}
	public void setBcr(String birthCityRegion) {
		this.birthCityRegion = birthCityRegion;
	}
	
	public String getBct() {
		return birthCity;
	}
	public void setBct(String birthCity) {
		this.birthCity = birthCity;
	}
	public String getBsc() {
		return birthStateCode;
	}
	public void setBsc(String birthStateCode) {
		this.birthStateCode = birthStateCode;
	}
	public String getAg() {
		return ageText;
	}
	public void setAg(String ageText) {
		this.ageText = ageText;
	}
    
}
