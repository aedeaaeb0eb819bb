/*
 * Mutable bean with six string fields and one int; fo starts at 0 and the strings start null. Here
 * gd and ag are strings, while TripFriendInfor stores them as ints.
 */
package com.welmenix.model;

public class TripFriendToCityDetailInfor {
    private String sg;

    private String fid;

    private String fu;

    private String nn;

    private int fo;

    private String gd;

    private String ag;

	public String getSg() {
		return sg;
	}

	public void setSg(String sg) {
		this.sg = sg;
	}

	public int getFo() {
		return fo;
	}

	public void setFo(int fo) {
		this.fo = fo;
	}

	public String getGd() {
		return gd;
	}

	public void setGd(String gd) {
		this.gd = gd;
	}

	public String getFu() {
		return fu;
	}

	public void setFu(String fu) {
		this.fu = fu;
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

	public String getAg() {
		return ag;
	}

	public void setAg(String ag) {
		this.ag = ag;
	}
}
