/*
 * Serializable pair of title and description, reachable only through getTn/setTn and getDn/setDn;
 * both start null.
 */
package com.welmenix.model;

import java.io.Serializable;

public class DiscoverInfor implements Serializable {

	private String title;
	private String description;

	public String getTn() {
		return title;
	}

	public void setTn(String title) {
		this.title = title;
	}

	public String getDn() {
		return description;
	}

	public void setDn(String description) {
		this.description = description;
	}

}
