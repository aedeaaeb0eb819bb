/*
 * Holds two strings, a version and a time, as given. No parsing or comparison is done here, and
 * both start null.
 */
package com.welmenix.model;

public class UpdateInfor {
	private String updateversion;
	private String updatetime;

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getUpdateversion() {
		return updateversion;
	}

	public void setUpdateversion(String updateversion) {
		this.updateversion = updateversion;
	}

}
