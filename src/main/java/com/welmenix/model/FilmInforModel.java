/*
 * Holds one film record's values in mutable fields with getters and setters, plus an Update method
 * that overwrites this object from another instance. Some fields are declared after the accessors,
 * but Java initializes every field before any method runs, so their position has no effect.
 */
package com.welmenix.model;

import java.util.ArrayList;

/**
 * ClassName FilmInforModel 
 */
public class FilmInforModel {
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
	/**
	 * alb holds a list of ImageModel objects, whereas NoteDetailInforModel keeps a field of the
	 * same name as a String.
	 */
	private ArrayList<ImageModel> alb;
	private String dc;
	private String tgid;

	public void setAlb(ArrayList<ImageModel> alb) {
		this.alb = alb;
	}

	private String tgic;

	public String getDc() {
		return dc;
	}

	public void setDc(String dc) {
		this.dc = dc;
	}

	public String getTgid() {
		return tgid;
	}

	public void setTgid(String tgid) {
		this.tgid = tgid;
	}

	public String getTgic() {
		return tgic;
	}

	public void setTgic(String tgic) {
		this.tgic = tgic;
	}

	public int getPy() {
		return py;
	}

	public void setPy(int py) {
		this.py = py;
	}

	public ArrayList<ImageModel> getAlb() {
		return alb;
	}

	public void setImg(ArrayList<ImageModel> alb) {
		this.alb = alb;
	}

	public String getTgc() {
		return tgc;
	}

	public void setTgc(String tgc) {
		this.tgc = tgc;
	}

	public String getMle() {
		return mle;
	}

	public void setMle(String mle) {
		this.mle = mle;
	}

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	public int getUn() {
		return un;
	}

	public void setUn(int un) {
		this.un = un;
	}

	public int getPr() {
		return pr;
	}

	public void setPr(int pr) {
		this.pr = pr;
	}

	public int getMsc() {
		return msc;
	}

	public void setMsc(int msc) {
		this.msc = msc;
	}

	/**
	 * py, un, pr and msc are ints that default to 0, and the String and list fields default to
	 * null, since none has an initializer.
	 */
	private int py;
	private String tgc;
	private String mle;
	private String rt;
	private int un;
	private int pr;
	private int msc;
	
	/**
	 * Copies all twelve fields from model in place, so existing references to this object see the
	 * new values; alb is assigned by reference, so both objects then share one list, and a null
	 * model throws a NullPointerException at the first getter call.
	 */
	public void Update(FilmInforModel model){
		this.dc=model.getDc();
		this.tgid=model.getTgid();
		this.tgic=model.getTgic();
		this.py=model.getPy();
	    this.alb=model.getAlb();
	    this.tgc=model.getTgc();
	    this.mle=model.getMle();
	    this.rt=model.getRt();
	    this.un=model.getUn();
	    this.pr=model.getPr();
	    this.msc=model.getMsc();
	    this.img=model.getImg();
	}

}
