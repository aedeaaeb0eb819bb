/*
 * Serializable label with a text value, a code and a selected flag; label and code start as empty
 * strings and selected as false, read through getLable and getSelect.
 */
package com.welmenix.modle;

import java.io.Serializable;

public class TravelLableModle implements Serializable {

	private static final long serialVersionUID = 5190611503601405884L;
	
	private String label = "";
	private boolean selected = false;
	private String code = "";
	
	public String getLable() {
		return label;
	}
	
	public void setLable(String label) {
		this.label = label;
	}
	
	public boolean getSelect() {
		return selected;
	}
	
	public void setSelect(boolean selected) {
		this.selected = selected;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
