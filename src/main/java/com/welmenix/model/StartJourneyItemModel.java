/*
 * Serializable list-item model that extends AbstractItemModel and adds its own string, integer and
 * image-list fields, each exposed through a plain getter and setter. The instance type comes from
 * a field inherited from the superclass. The rt value is kept in this class's own field, and this
 * class overrides the superclass accessors for it. Integer fields default to 0 and the others to
 * null, and no method checks or derives any value.
 */
package com.welmenix.model;

import java.io.Serializable;
import java.util.List;

public class StartJourneyItemModel extends AbstractItemModel implements
		Serializable {
	/**
	 * The tag text is spelled differently from the class name, so anything that matches on TAG
	 * must use this exact string.
	 */
	public static final String TAG = "StartJourneyItemModle";
	/**
	 * Fixed serial version: changing it makes Java serialization reject instances that were
	 * written with the old value.
	 */
	private static final long serialVersionUID = -7600097145836536789L;
    private String routeName;

    private String dc;

    private int tgid;

    private String tgc;

    private String ect;
    
    private String sid;

    private String ctn;

	private String st;

	private String fid;

	private String fu;
	
	private String nn;
	
    private int wi;

    private int hi;

    private String rt;

    /**
     * Both the parsed image list and the raw imgJson string are stored. Nothing here keeps the two
     * in step, so whoever sets one must update the other if both are read.
     */
    private List<ImageModel> img;

    private String sct;

    private int cm;

    private int pr;

    private int py;

    private String imgJson;

	public String getDc() {
		return dc;
	}

	public void setDc(String dc) {
		this.dc = dc;
	}

	public int getTgid() {
		return tgid;
	}

	public void setTgid(int tgid) {
		this.tgid = tgid;
	}

	public String getTgc() {
		return tgc;
	}

	public void setTgc(String tgc) {
		this.tgc = tgc;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getWi() {
		return wi;
	}

	public void setWi(int wi) {
		this.wi = wi;
	}

	public int getHi() {
		return hi;
	}

	public void setHi(int hi) {
		this.hi = hi;
	}

	public String getSct() {
		return sct;
	}

	public void setSct(String sct) {
		this.sct = sct;
	}

	public String getEct() {
		return ect;
	}

	public void setEct(String ect) {
		this.ect = ect;
	}

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getNn() {
		return nn;
	}

	public void setNn(String nn) {
		this.nn = nn;
	}

	public String getFu() {
		return fu;
	}

	public void setFu(String fu) {
		this.fu = fu;
	}

	public List<ImageModel> getImg() {
		return img;
	}

	public void setImg(List<ImageModel> img) {
		this.img = img;
	}

	public int getCm() {
		return cm;
	}

	public void setCm(int cm) {
		this.cm = cm;
	}

	public int getPr() {
		return pr;
	}

	public void setPr(int pr) {
		this.pr = pr;
	}

	public int getPy() {
		return py;
	}

	public void setPy(int py) {
		this.py = py;
	}

	public String getImgJson() {
		return imgJson;
	}

	public void setImgJson(String imgJson) {
		this.imgJson = imgJson;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	/**
	 * Static accessor that only exposes the fixed serial version constant; it is not tied to any
	 * instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Reads and writes the instanceType field declared in AbstractItemModel rather than a field of
	 * this class.
	 */
	@Override
	public String getInstanceType() {
		return instanceType;
	}

	@Override
	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}

	/**
	 * Overrides the superclass accessor but stores the value in this class's private rt field.
	 */
	@Override
	public String getRt() {
		return rt;
	}

	@Override
	public void setRt(String rt) {
		this.rt = rt;
	}
	
	
}
