/*
 * Pairs a continent code and name with a selection flag, read through Cc, Ctn and isSelected.
 */
package com.welmenix.model;

/**
 * selected stays false until setSelected is called. code and continentName start null.
 */
public class ContinentInfor {
	
       private String code;
       private String continentName;
       private boolean selected=false;
       
       
       
       
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getCc() {
		return code;
	}
	/**
	 * The code is stored as given. Nothing checks its format or that it matches continentName.
	 */
	public void setCc(String code) {
		this.code = code;
	}
	public String getCtn() {
		return continentName;
	}
	public void setCtn(String continentName) {
		this.continentName = continentName;
	}
	
	

}
