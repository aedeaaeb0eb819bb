/*
 * Stores five label fields behind getters and setters with no other logic; tgc, tgic and tgid are
 * declared after the accessors.
 */
package com.welmenix.model;

/**
 * 影视资源标签子标签数据结构
 * ClassName LabelFilmInforChildModel 
 */
public class LabelFilmInforChildModel {
	private int fo;
	/**
	 * tgp is a String here, while LabelFilmInforModel keeps tgp as an int, so copying between the
	 * two needs a conversion.
	 */
	private String tgp;

	public int getFo() {
		return fo;
	}
	public void setFo(int fo) {
		this.fo = fo;
	}
	public String getTgp() {
		return tgp;
	}
	public void setTgp(String tgp) {
		this.tgp = tgp;
	}
	public String getTgc() {
		return tgc;
	}
	public void setTgc(String tgc) {
		this.tgc = tgc;
	}
	public String getTgic() {
		return tgic;
	}
	public void setTgic(String tgic) {
		this.tgic = tgic;
	}
	public String getTgid() {
		return tgid;
	}
	public void setTgid(String tgid) {
		this.tgid = tgid;
	}
	private String tgc;
	private String tgic;
	private String tgid;
}
