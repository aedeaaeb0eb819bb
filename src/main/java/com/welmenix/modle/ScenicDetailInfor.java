/*
 * Bean for one scenic spot's detail: cover image URL, name, short description, follow count, id
 * and place summary, plus three lists of trip-friend entries, travel items and start-journey
 * items. The image, name and description default to empty strings and each list to an empty
 * ArrayList, while scenicId and placeSummary stay null until set. List getters return the stored
 * list itself and setters keep the caller's list, so changes made on either side show up here.
 */
package com.welmenix.modle;

import java.util.ArrayList;
import java.util.List;

public class ScenicDetailInfor {
	private String imageUrl = "";//景点封面图片Url
    private String scenicName = "";//景点名称
    private String shortDescription = "";//景点描述
    /**
     * followCount is an int and reads 0 until setFo is called.
     */
    private int followCount;//关注人数
    private List<TripFriendToCityDetailInfor> tripFriendList = new ArrayList<TripFriendToCityDetailInfor>();    // 找旅伴
    private List<TravelItemModle> travelItemList = new ArrayList<TravelItemModle>();    // 游记
    private List<StartJourneyItemModle> startJourneyItemList = new ArrayList<StartJourneyItemModle>();    // 打开攻略
    private String scenicId;
    private String placeSummary;//地点描述
    
	public String getPs() {
		return placeSummary;
	}
	public void setPs(String placeSummary) {
		this.placeSummary = placeSummary;
	}
	public String getScid() {
		return scenicId;
	}
	public void setScid(String scenicId) {
		this.scenicId = scenicId;
	}
	public String getImg() {
		return imageUrl;
	}
	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getSn() {
		return scenicName;
	}
	public void setSn(String scenicName) {
		this.scenicName = scenicName;
	}
	public String getSde() {
		return shortDescription;
	}
	public void setSde(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	public int getFo() {
		return followCount;
	}
	public void setFo(int followCount) {
		this.followCount = followCount;
	}
	
	public List<TripFriendToCityDetailInfor> getListTripFriendToCityDetailInfor(){
		return tripFriendList;
	}
	/**
	 * Passing null here replaces the empty default, after which getListTripFriendToCityDetailInfor
	 * returns null.
	 */
	public void setListTripFriendToCityDetailInfor(List<TripFriendToCityDetailInfor> tripFriendList){
		this.tripFriendList = tripFriendList;
	}
	
	public List<StartJourneyItemModle> getListStartJourneyItemModle(){
		return startJourneyItemList;
	}
	public void setListStartJourneyItemModle(List<StartJourneyItemModle> startJourneyItemList){
		this.startJourneyItemList = startJourneyItemList;
	}
	
	public List<TravelItemModle> getListTravelItemModle(){
		return travelItemList;
	}
	public void setListTravelItemModle(List<TravelItemModle> travelItemList){
		this.travelItemList = travelItemList;
	}
}
