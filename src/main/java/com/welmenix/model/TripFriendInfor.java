/*
 * Serializable bean with plain accessors and non-null defaults for most fields: strings start as
 * "", gd and ag as -1, and fo as -2. The field ty has no initialiser and starts null. The fields
 * fo and togeter are public, so they can be changed directly without going through their setters.
 */
package com.welmenix.model;

import java.io.Serializable;

public class TripFriendInfor implements Serializable {
	private static final long serialVersionUID = -6268171550449300042L;
	private String fid = "";
	private String nn = "";
	private int gd = -1;
	private String sg = "";
	private String fu = "";
	private int ag = -1;
	private String at = "";
	private String rt = "";
	/**
	 * Public with a default of -2, so a value never set reads as -2, and direct writes skip setFo.
	 */
	public int fo = -2;
	private String ty;

	public String getTy() {
		return ty;
	}

	public void setTy(String ty) {
		this.ty = ty;
	}

	/**
	 * Public boolean defaulting to false; its getter uses the get prefix, so property tools see it
	 * as "togeter".
	 */
	public boolean togeter = false;

	public String getAt() {
		return at;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public int getAg() {
		return ag;
	}

	public void setAg(int ag) {
		this.ag = ag;
	}

	public int getFo() {
		return fo;
	}

	public void setFo(int fo) {
		this.fo = fo;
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

	public boolean getTogeter() {
		return togeter;
	}

	public void setTogeter(boolean togeter) {
		this.togeter = togeter;
	}

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

}
