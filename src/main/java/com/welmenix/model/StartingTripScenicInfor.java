/*
 * Serializable bean holding a flat set of string fields plus four integer fields, each with a
 * plain getter and setter. Nothing converts, checks or links the values: for example, ect and
 * ectName, or cd and cdName, are set independently. Strings start null, it, gd and ty start at 0,
 * and tg starts at -1.
 */
package com.welmenix.model;

import java.io.Serializable;

public class StartingTripScenicInfor implements Serializable {
	/**
	 * Fixed serial version, so serialized instances stay readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 5190611503601405884L;
	/**
	 * Several fields share one declaration; pr, cm, vi and di are strings here, so any numeric use
	 * needs parsing by the caller.
	 */
	private String pid, mid, nn, fu, sg,
			sct, img, cd, cdName;
	private String tt, st, ed, ect, pr, cm,
			vi, di;
	private String ectName;
	/**
	 * Unset int fields read as 0, which a caller cannot tell apart from an explicit 0.
	 */
	private int it, gd;
	private int ty;
	/**
	 * Starts at -1 rather than 0, so a fresh instance reports -1 until setTg is called.
	 */
	private int tg=-1;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public int getIt() {
		return it;
	}

	public void setIt(int it) {
		this.it = it;
	}

	public String getTt() {
		return tt;
	}

	public void setTt(String tt) {
		this.tt = tt;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getEd() {
		return ed;
	}

	public void setEd(String ed) {
		this.ed = ed;
	}

	public String getEct() {
		return ect;
	}

	public void setEct(String ect) {
		this.ect = ect;
	}

	public String getPr() {
		return pr;
	}

	public void setPr(String pr) {
		this.pr = pr;
	}

	public String getVi() {
		return vi;
	}

	public void setVi(String vi) {
		this.vi = vi;
	}

	public String getCm() {
		return cm;
	}

	public void setCm(String cm) {
		this.cm = cm;
	}

	public String getDi() {
		return di;
	}

	public void setDi(String di) {
		this.di = di;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getNn() {
		return nn;
	}

	public void setNn(String nn) {
		this.nn = nn;
	}

	public int getGd() {
		return gd;
	}

	public void setGd(int gd) {
		this.gd = gd;
	}

	public String getSg() {
		return sg;
	}

	public void setSg(String sg) {
		this.sg = sg;
	}

	public String getFu() {
		return fu;
	}

	public void setFu(String fu) {
		this.fu = fu;
	}

	public String getCd() {
		return cd;
	}

	public void setCd(String cd) {
		this.cd = cd;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getTy() {
		return ty;
	}

	public void setTy(int ty) {
		this.ty = ty;
	}

	public String getEctName() {
		return ectName;
	}

	public void setEctName(String ectName) {
		this.ectName = ectName;
	}

	public String getCdName() {
		return cdName;
	}

	public void setCdName(String cdName) {
		this.cdName = cdName;
	}

	public String getSct() {
		return sct;
	}

	public void setSct(String sct) {
		this.sct = sct;
	}

	public int getTg() {
		return tg;
	}

	public void setTg(int tg) {
		this.tg = tg;
	}
	
	
}
