/*
 * Serializable list-item model that extends AbstractItemModel and adds its own strings, ints and
 * an image list, each read and written through a plain getter and setter. Unlike
 * TravelDetailInforModle, no field has an initialiser, so strings and the list start null and ints
 * start at 0. The instance type lives in a field inherited from the superclass, while rt is kept
 * in this class's own field behind overridden accessors.
 */
package com.welmenix.model;

import java.io.Serializable;
import java.util.List;

public class TravelItemModel extends AbstractItemModel implements Serializable {
	/**
	 * The tag text differs in spelling from the class name; code that compares tags must use this
	 * exact value.
	 */
	public static final String TAG = "TravelItemModle";
	/**
	 * Fixed serial version; altering it stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1521606739280086972L;
	private String af;

    private String fid;

    private String fu;

    private String ps;

    private int py;

    private int cm;

    private int pr;

	private String tid;

	private String rt;

	private String pn;

	private String ctn;

	private int wi;

	private int hi;

	/**
	 * The image list and the imgJson string are separate fields that no method here keeps
	 * consistent. Code that fills one must fill the other if both are read later.
	 */
	private List<ImageModel> img;

    private String nn;

    private String imgJson;

	private String dc;

    private String tgc;

	private int tgid;

	private int tgn;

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

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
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

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getAf() {
		return af;
	}

	public void setAf(String af) {
		this.af = af;
	}

	public int getTgn() {
		return tgn;
	}

	public void setTgn(int tgn) {
		this.tgn = tgn;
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

	/**
	 * Static accessor that only returns the serial version constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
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

	/**
	 * Reads and writes the instanceType field inherited from AbstractItemModel.
	 */
	@Override
	public String getInstanceType() {
		return instanceType;
	}

	@Override
	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}
	
}
