/*
 * Plain data holder with five String fields and two int fields, each read and written through its
 * own getter and setter, with no other logic or checks.
 */
package com.welmenix.model;

/**
 * ClassName FootMarkItemModel 
 */
public class FootMarkItemModel {
	private String img;
	private String pcn;
	private String pn;
	private String psid;
	private String rt;
	/**
	 * type and fo are ints that default to 0 when never set, so a 0 cannot be told apart from a
	 * value that was never assigned.
	 */
	private int type;
	private int fo;
	
	public int getFo() {
		return fo;
	}

	public void setFo(int fo) {
		this.fo = fo;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPcn() {
		return pcn;
	}

	public void setPcn(String pcn) {
		this.pcn = pcn;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getPsid() {
		return psid;
	}

	public void setPsid(String psid) {
		this.psid = psid;
	}

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
