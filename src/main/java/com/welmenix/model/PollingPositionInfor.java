/*
 * Bean for one place: summary text, name, city code and creation time, all strings with no
 * defaults, so each getter returns null until its setter runs.
 */
package com.welmenix.model;

public class PollingPositionInfor {
	private String positionSummary;//地点描述
    private String positionName;//地点名称
    private String cityCode;//所属城市
    /**
     * createTime is kept as a string and is never parsed or checked here.
     */
    private String createTime;//创建时间
    
    
	public String getPs() {
		return positionSummary;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setPs(String positionSummary) {
		this.positionSummary = positionSummary;
	}
	public String getPn() {
		return positionName;
	}
	public void setPn(String positionName) {
		this.positionName = positionName;
	}
	public String getCc() {
		return cityCode;
	}
	public void setCc(String cityCode) {
		this.cityCode = cityCode;
	}
}
