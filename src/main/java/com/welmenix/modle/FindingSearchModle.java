/*
 * Groups four result lists: trip-friend entries, travel items, start-journey items and cities.
 * Each list starts as an empty ArrayList, so getters return a non-null list unless a setter has
 * passed null.
 */
package com.welmenix.modle;

import java.util.ArrayList;
import java.util.List;

public class FindingSearchModle {
    private List<TripFriendToCityDetailInfor> tripFriendList = new ArrayList<TripFriendToCityDetailInfor>();    // 找旅伴
    private List<TravelItemModle> travelItemList = new ArrayList<TravelItemModle>();    // 游记
    private List<StartJourneyItemModle> startJourneyItemList = new ArrayList<StartJourneyItemModle>();    // 打开攻略

    private List<CityInfor> cityList = new ArrayList<CityInfor>();
    
    /**
     * Getters hand back the stored list itself, so adding to the returned list changes this
     * object's contents.
     */
    public List<TripFriendToCityDetailInfor> getListTripFriendInfor(){
		return tripFriendList;
	}
	/**
	 * Setters keep the caller's list by reference and do not copy it.
	 */
	public void setListTripFriendInfor(List<TripFriendToCityDetailInfor> tripFriendList){
		this.tripFriendList = tripFriendList;
	}
	
	public List<TravelItemModle> getListTravelItemModle(){
		return travelItemList;
	}
	public void setListTravelItemModle(List<TravelItemModle> travelItemList){
		this.travelItemList = travelItemList;
	}
	
	public List<StartJourneyItemModle> getListStartJourneyItemModle(){
		return startJourneyItemList;
	}
	public void setListStartJourneyItemModle(List<StartJourneyItemModle> startJourneyItemList){
		this.startJourneyItemList = startJourneyItemList;
	}
	
	public List<CityInfor> getListCityInfor(){
		return cityList;
	}
	public void setListCityInfor(List<CityInfor> cityList){
		this.cityList = cityList;
	}
}
