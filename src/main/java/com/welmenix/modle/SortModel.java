/*
 * Plain holder for one entry of a letter-sorted list: its display name, its sort letters and a
 * focus flag, all set and read without checks.
 */
package com.welmenix.modle;

public class SortModel{
	private String name;   //显示的数据
	private String sortLetters;  //显示数据拼音的首字母
	/**
	 * Defaults to false until setFocus(true) is called.
	 */
	private boolean focus;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getSortLetters() {
		return sortLetters;
	}
	
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
	public boolean getFocus() {
		return focus;
	}
	
	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	
}
