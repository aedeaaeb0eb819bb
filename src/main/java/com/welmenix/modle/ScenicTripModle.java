/*
 * Mutable holder of nine strings describing a trip: id, title, fee, event group, start and end
 * time, principal, city name and image URL. Each field has one getter and setter pair under a
 * short name, such as getTid for tripId, and nothing is validated or converted.
 */
package com.welmenix.modle;

public class ScenicTripModle {
	
	private String tripId;
	private String title;
	/**
	 * The fee is kept as text, so any number parsing or formatting happens in the caller.
	 */
	private String tripFee;
	private String eventGroup;
	private String startTime;
	private String endTime;
	private String principal;
	private String cityName;
	private String imageUrl;
	
	public String getTid() {
		return tripId;
	}
	
	public void setTid(String tripId) {
		this.tripId = tripId;
	}
	
	public String getTt() {
		return title;
	}
	
	public void setTt(String title) {
		this.title = title;
	}
	
	public String getTf() {
		return tripFee;
	}
	
	public void setTf(String tripFee) {
		this.tripFee = tripFee;
	}
	
	public String getEg() {
		return eventGroup;
	}
	
	public void setEg(String eventGroup) {
		this.eventGroup = eventGroup;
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
	
	public String getPrn() {
		return principal;
	}
	
	public void setPrn(String principal) {
		this.principal = principal;
	}
	
	public String getCn() {
		return cityName;
	}
	
	public void setCn(String cityName) {
		this.cityName = cityName;
	}

	public String getImg() {
		return imageUrl;
	}

	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
