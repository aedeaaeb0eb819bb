/*
 * Holds four string values as a mutable bean; each is read and replaced only through its own
 * getter and setter, with no validation, so an unset field stays null.
 */
package com.welmenix.model;

public class ScenicTripFriendModle {
	private String fu;
	private String nn;
	private String gd;
	private String it;

	public String getFu() {
		return fu;
	}

	public void setFu(String fu) {
		this.fu = fu;
	}

	public String getNn() {
		return nn;
	}

	public void setNn(String nn) {
		this.nn = nn;
	}

	public String getGd() {
		return gd;
	}

	public void setGd(String gd) {
		this.gd = gd;
	}

	public String getIt() {
		return it;
	}

	public void setIt(String it) {
		this.it = it;
	}
}
