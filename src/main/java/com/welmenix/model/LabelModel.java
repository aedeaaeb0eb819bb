/*
 * Serializable label holder whose defaults mark an unset state: empty strings for tgc, tgic, ptgc
 * and ptgic, -1 for tgid and tgp, and false for custom.
 */
package com.welmenix.model;

import java.io.Serializable;

/**
 * 标签资源
 * ClassName LabelModel 
 */

public class LabelModel implements Serializable {
	private String tgc = "";
	/**
	 * tgid and tgp are ints here, while LabelFilmInforModel holds tgid as a String, so moving
	 * values between them needs a conversion.
	 */
	private int   tgid = -1;
	private String tgic = "";
	private int   tgp=-1;

	public String getTgc() {
		return tgc;
	}

	public void setTgc(String tgc) {
		this.tgc = tgc;
	}

	public int getTgid() {
		return tgid;
	}

	public void setTgid(int tgid) {
		this.tgid = tgid;
	}

	public String getTgic() {
		return tgic;
	}

	public void setTgic(String tgic) {
		this.tgic = tgic;
	}

	public int getTgp() {
		return tgp;
	}

	public void setTgp(int tgp) {
		this.tgp = tgp;
	}

	public boolean isCustom() {
		return custom;
	}

	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	private boolean custom=false;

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

	private String ptgc="";
	private String ptgic="";
}
