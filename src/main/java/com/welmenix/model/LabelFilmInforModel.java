/*
 * Holds a label's fields, including a list of LabelFilmInforChildModel children in stl, and an
 * Update method that copies another instance's values into this one so existing references see the
 * change.
 */
package com.welmenix.model;

import java.util.ArrayList;

/**
 * 电影资源子标签
 * ClassName LabelFilmInforModel 
 */
public class LabelFilmInforModel {
	private int fo;
	private int gz;
	private int un;
	private String img;

	public int getLv() {
		return lv;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	private int lv;

	public int getTgp() {
		return tgp;
	}

	public void setTgp(int tgp) {
		this.tgp = tgp;
	}

	/**
	 * stl has no initializer and stays null until setStl or Update assigns it, so callers must
	 * check it before iterating.
	 */
	private ArrayList<LabelFilmInforChildModel> stl;

	public ArrayList<LabelFilmInforChildModel> getStl() {
		return stl;
	}

	public void setStl(ArrayList<LabelFilmInforChildModel> stl) {
		this.stl = stl;
	}

	public int getFo() {
		return fo;
	}

	public void setFo(int fo) {
		this.fo = fo;
	}

	public int getGz() {
		return gz;
	}

	public void setGz(int gz) {
		this.gz = gz;
	}

	public int getUn() {
		return un;
	}

	public void setUn(int un) {
		this.un = un;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * These String fields start as empty strings rather than null, while the int fields start at
	 * 0.
	 */
	private String tgc = "";
	private String tgic = "";
	private String tgid = "";
	private int tgp;
	private String ptgc="";
	private String ptgic="";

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

	public String getPtgc() {
		return ptgc;
	}

	public void setPtgc(String ptgc) {
		this.ptgc = ptgc;
	}

	public String getPtgic() {
		return ptgic;
	}

	public void setPtgic(String ptgic) {
		this.ptgic = ptgic;
	}

	/**
	 * Copies all twelve fields from model; stl is assigned by reference, so both objects then
	 * share one child list, and a null model throws a NullPointerException.
	 */
	public void Update(LabelFilmInforModel model) {
		this.tgc = model.getTgc();
		this.tgic = model.getTgic();
		this.tgid = model.getTgid();
		this.tgp = model.getTgp();
		this.fo = model.getFo();
		this.gz = model.getGz();
		this.un = model.getUn();
		this.img = model.getImg();
		this.stl = model.getStl();
		this.ptgc= model.getPtgc();
		this.ptgic= model.getPtgic();
		this.lv = model.getLv();
	}
}
