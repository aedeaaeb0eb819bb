/*
 * Describes one departure schedule as strings: schedule ID, description, start and end time, start
 * and end city, a separate end-city name, image URL, remark and friend ID. Every accessor uses a
 * short key, for example Sid for scheduleId and Sct and Ect for the two cities, and each setter
 * stores its argument unchanged.
 */
package com.welmenix.model;

import java.io.Serializable;

/**
 * All fields start empty. Keep serialVersionUID fixed so that serialized instances still
 * deserialize.
 */
public class DepartureRelationModel implements Serializable {

	private static final long serialVersionUID = 3215066605130306885L;
	private String scheduleId = "";
	private String description = "";
	private String startTime = "";
	private String endTime = "";
	private String startCity = "";
	private String endCity = "";
	private String imageUrl = "";
	private String remark = "";
	private String friendId = "";
     /**
      * Held apart from endCity, so setting one never updates the other.
      */
     private String endCityName="";
	
	public String getSid() {
		return scheduleId;
	}

	public void setSid(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getSt() {
		return startTime;
	}

	/**
	 * Times are plain strings with no parsing, so nothing checks their format or that endTime
	 * falls after startTime.
	 */
	public void setSt(String startTime) {
		this.startTime = startTime;
	}

	public String getEt() {
		return endTime;
	}

	public void setEt(String endTime) {
		this.endTime = endTime;
	}

	public String getSct() {
		return startCity;
	}

	public void setSct(String startCity) {
		this.startCity = startCity;
	}

	public String getEct() {
		return endCity;
	}

	/**
	 * Changing endCity leaves getEctName returning the old name until setEctName is also called.
	 */
	public void setEct(String endCity) {
		this.endCity = endCity;
	}

	public String getDc() {
		return description;
	}

	public void setDc(String description) {
		this.description = description;
	}

	public String getImg() {
		return imageUrl;
	}

	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getRt() {
		return remark;
	}

	public void setRt(String remark) {
		this.remark = remark;
	}

	public String getFid() {
		return friendId;
	}

	public void setFid(String friendId) {
		this.friendId = friendId;
	}

	public String getEctName() {
		return endCityName;
	}

	public void setEctName(String endCityName) {
		this.endCityName = endCityName;
	}

}
