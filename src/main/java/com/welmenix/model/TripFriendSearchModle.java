/*
 * Holds one search string that defaults to "" instead of null until set.
 */
package com.welmenix.model;

public class TripFriendSearchModle {
	private String searchWhere = "";

	public String getSearchWhere() {
		return searchWhere;
	}

	public void setSearchWhere(String searchWhere) {
		this.searchWhere = searchWhere;
	}

}
