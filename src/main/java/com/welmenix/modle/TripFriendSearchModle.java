/*
 * Holds one search string, searchWhere, which starts empty rather than null.
 */
package com.welmenix.modle;

public class TripFriendSearchModle {
	
	private String searchWhere = "";

	public String getSearchWhere() {
		return searchWhere;
	}

	public void setSearchWhere(String searchWhere) {
		this.searchWhere = searchWhere;
	}

	
}
