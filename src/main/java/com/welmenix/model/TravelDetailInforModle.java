/*
 * Serializable detail bean in which every field starts non-null: strings as "", ints as 0 and
 * lists as empty ArrayLists. A freshly built instance can therefore be read without null checks.
 * The list setters store the reference they are given, and the getters return the live list. A
 * caller that mutates a returned list changes this object, and passing null to a setter brings
 * back a null the defaults otherwise avoid.
 */
package com.welmenix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TravelDetailInforModle implements Serializable {
	/**
	 * Fixed serial version; keeps previously serialized instances compatible as long as the fields
	 * do not change incompatibly.
	 */
	private static final long serialVersionUID = -3639151203202621977L;
	/**
	 * The empty-string and zero defaults mean an absent value reads as "" or 0, not null.
	 */
	private String dc = "";
	private int tgid = 0;

	private String tgc = "";

	private String pn = "";

	private String ps = "";

	private String ctn = "";

	private int wi = 0;

	private int hi = 0;

	private String rt = "";

	private String tid = "";

	private String af = "";

	private int tgn = 0;

	private String fid = "";

	private String nn = "";

	private String fu = "";

	/**
	 * Starts as an empty mutable list, so callers can add images straight away without calling
	 * setImgs first.
	 */
	private List<ImageModel> imgs = new ArrayList<ImageModel>();

	private int py = 0;

	private int cm = 0;
	
	private int vi = 0;

	private int pr = 0;
	
	/**
	 * Capitalised field name; its accessors are getCmComment and setCmComment, and the setter
	 * assigns without this because the parameter name differs in case.
	 */
	private List<CommentModel> CmComment = new ArrayList<CommentModel>();
	
	/**
	 * Two separate friend lists of the same element type; each starts empty and is replaced or
	 * read independently.
	 */
	private List<FriendsInforModel> plFriends = new ArrayList<FriendsInforModel>();
	
	private List<FriendsInforModel> vlFriends = new ArrayList<FriendsInforModel>();

	/**
	 * Static accessor returning only the fixed serial version constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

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

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		this.ctn = ctn;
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

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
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

	public List<ImageModel> getImgs() {
		return imgs;
	}

	public void setImgs(List<ImageModel> imgs) {
		this.imgs = imgs;
	}

	public int getPy() {
		return py;
	}

	public void setPy(int py) {
		this.py = py;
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

	public List<CommentModel> getCmComment() {
		return CmComment;
	}

	public void setCmComment(List<CommentModel> cmComment) {
		CmComment = cmComment;
	}

	public List<FriendsInforModel> getPlFriends() {
		return plFriends;
	}

	public void setPlFriends(List<FriendsInforModel> plFriends) {
		this.plFriends = plFriends;
	}

	public List<FriendsInforModel> getVlFriends() {
		return vlFriends;
	}

	public void setVlFriends(List<FriendsInforModel> vlFriends) {
		this.vlFriends = vlFriends;
	}

	public int getVi() {
		return vi;
	}

	public void setVi(int vi) {
		this.vi = vi;
	}
	
}
