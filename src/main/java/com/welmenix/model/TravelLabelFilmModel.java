package com.welmenix.model;

/**
 * 行程的标签、影片
 */
public class TravelLabelFilmModel {

	/** 标签/影片ID */
	private int mid;
	/** 名称 */
	private String name;
	/** 图标 */
	private String icon;
	/** 日期 */
	private String date;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
