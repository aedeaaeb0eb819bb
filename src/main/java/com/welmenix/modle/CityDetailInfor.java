/*
 * Aggregates the data for one city detail: image URL, city name, scene name, two codes and a
 * follow count, plus four lists of trip friends, scenic spots, travel items and start-journey
 * items. Each list starts as an empty ArrayList, and each string except cityCode starts as "", so
 * a fresh object can be read without null checks on those fields. cityCode reads null until setCc
 * runs.
 */
package com.welmenix.modle;

import java.util.ArrayList;
import java.util.List;

public class CityDetailInfor {

	private String imageUrl = "";
	private String cityName = "";
	private String sceneName = "";
	/**
	 * code (getCde/setCde) and cityCode (getCc/setCc) are separate fields; setting one leaves the
	 * other unchanged.
	 */
	private String code = "";
	private String cityCode;
	private int followCount = 0;
	/**
	 * List getters return the stored list itself, so adding to a returned list changes this
	 * object. Setters keep the caller's list as given, so passing null makes the matching getter
	 * return null.
	 */
	private List<TripFriendToCityDetailInfor> tripFriendList = new ArrayList<TripFriendToCityDetailInfor>();
	private List<ScenicToCityDetailInfor> scenicList = new ArrayList<ScenicToCityDetailInfor>();
	private List<TravelItemModle> travelItemList = new ArrayList<TravelItemModle>();
	private List<StartJourneyItemModle> startJourneyItemList = new ArrayList<StartJourneyItemModle>();

	public String getImg() {
		return imageUrl;
	}

	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCtn() {
		return cityName;
	}

	public void setCtn(String cityName) {
		this.cityName = cityName;
	}

	public String getSnn() {
		return sceneName;
	}

	public void setSnn(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getCde() {
		return code;
	}
	
	public String getCc() {
		return cityCode;
	}

	public void setCc(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCde(String code) {
		this.code = code;
	}

	/**
	 * getFo returns the int followCount, which starts at 0.
	 */
	public int getFo() {
		return followCount;
	}

	public void setFo(int followCount) {
		this.followCount = followCount;
	}

	public List<TripFriendToCityDetailInfor> getListTripFriendToCityDetailInfor() {
		return tripFriendList;
	}

	public void setListTripFriendToCityDetailInfor(List<TripFriendToCityDetailInfor> listTripFriendToCityDetailInfor) {
		this.tripFriendList = listTripFriendToCityDetailInfor;
	}

	public List<ScenicToCityDetailInfor> getListScenicToCityDetailInfor() {
		return scenicList;
	}

	public void setListScenicToCityDetailInfor(
			List<ScenicToCityDetailInfor> listScenicToCityDetailInfor) {
		this.scenicList = listScenicToCityDetailInfor;
	}

	public List<TravelItemModle> getListTravelItemModle() {
		return travelItemList;
	}

	public void setListTravelItemModle(List<TravelItemModle> listTravelItemModle) {
		this.travelItemList = listTravelItemModle;
	}

	public List<StartJourneyItemModle> getListStartJourneyItemModle() {
		return startJourneyItemList;
	}

	public void setListStartJourneyItemModle(
			List<StartJourneyItemModle> listStartJourneyItemModle) {
		this.startJourneyItemList = listStartJourneyItemModle;
	}
}
