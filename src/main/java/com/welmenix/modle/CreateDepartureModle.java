/*
 * Serializable form data for a new departure: start and end city, image URL, description, and
 * start and end date, each starting as "". Accessor names differ by a single letter: getSct/getEct
 * are the cities and getSdt/getEdt are the dates, so swapping c and d reads the wrong field.
 */
package com.welmenix.modle;

import java.io.Serializable;

public class CreateDepartureModle implements Serializable {

	private static final long serialVersionUID = 503080681480485563L;
	private String startCity = "";
	private String endCity = "";
	private String imageUrl = "";
	private String description = "";
	private String startDate = "";
	private String endDate = "";

	public String getSct() {
		return startCity;
	}

	public void setSct(String startCity) {
		this.startCity = startCity;
	}

	public String getEdt() {
		return endDate;
	}

	public void setEdt(String endDate) {
		this.endDate = endDate;
	}

	public String getEct() {
		return endCity;
	}

	public void setEct(String endCity) {
		this.endCity = endCity;
	}

	public String getImg() {
		return imageUrl;
	}

	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDc() {
		return description;
	}

	public void setDc(String description) {
		this.description = description;
	}

	public String getSdt() {
		return startDate;
	}

	public void setSdt(String startDate) {
		this.startDate = startDate;
	}

}
