/*
 * Holds an update time and an update version as strings, through getUpdatetime/setUpdatetime and
 * getUpdateversion/setUpdateversion; both start null.
 */
package com.welmenix.modle;

public class UpdateInfor {

	private String updateTime;
	private String updateVersion;
	
	public String getUpdatetime() {
		return updateTime;
	}
	
	public void setUpdatetime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public String getUpdateversion() {
		return updateVersion;
	}
	
	public void setUpdateversion(String updateVersion) {
		this.updateVersion = updateVersion;
	}
}
