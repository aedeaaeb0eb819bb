/*
 * Carries nine string values for one record as a plain mutable bean. There is no constructor
 * logic, validation or default, so every field starts null and changes only through its matching
 * getter and setter.
 */
package com.welmenix.model;

public class ScenicTripModle {
	private String tid;
	private String tt;
	private String tf;
	private String eg;
	private String st;
	private String et;
	private String prn;
	private String cn;
	/**
	 * Unlike its siblings this field is capitalised, but its accessors are still named getImg and
	 * setImg, so property-style access uses the lowercase name "img".
	 */
	private String Img;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTt() {
		return tt;
	}

	public void setTt(String tt) {
		this.tt = tt;
	}

	public String getTf() {
		return tf;
	}

	public void setTf(String tf) {
		this.tf = tf;
	}

	public String getEg() {
		return eg;
	}

	public void setEg(String eg) {
		this.eg = eg;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

	public String getPrn() {
		return prn;
	}

	public void setPrn(String prn) {
		this.prn = prn;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		this.Img = img;
	}

}
