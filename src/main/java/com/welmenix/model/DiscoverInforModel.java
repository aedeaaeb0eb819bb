/*
 * Holds two counts for the discover page as strings, dn and tn, both null until set.
 */
package com.welmenix.model;

/**
 * 发现页面数据
 */
public class DiscoverInforModel {

	/** 动态数 */
	private String dn;
	/** 行程数 */
	private String tn;

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
