/*
 * Bean for one province: a string code and name, plus a selected flag.
 */
package com.welmenix.modle;

public class ProvinceInfo {
    private String provinceCode;
    private String provinceName;
    /**
     * selected begins false, so a new entry stays unselected until setSelected(true) is called.
     */
    private boolean selected = false;
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getPc() {
		return provinceCode;
	}
	public void setPc(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getPn() {
		return provinceName;
	}
	public void setPn(String provinceName) {
		this.provinceName = provinceName;
	}
}
