/*
 * Serializable holder mixing public fields read directly with private fields reached through
 * getters and setters. It carries scalar fields, a list of ImageModel, a list of CommentModel and
 * two lists of UserInforModel; no method does more than read or assign one field.
 */
package com.welmenix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassName NoteDetailInforModel 
 * <p>
 * 便签内容详情
 * </p>
 */
public class NoteDetailInforModel implements Serializable {
	/**
	 * These public fields also have getters and setters, so either path reads the same value; they
	 * have no initializer, so the Strings start as null and fo as 0.
	 */
	public String mi;
	public String ct;
	public int fo;
	public String pcn;
	public String psid;

	/**
	 * The private String fields start as empty strings and the int fields as 0, so an unset field
	 * reads as "" or 0 rather than null.
	 */
	private String dc = "";
	/**
	 * tgid and ptgid default to 0, while LabelModel starts tgid at -1, so a check for an unset id
	 * differs between the two classes.
	 */
	private int tgid = 0;
	private String tgc = "";
	private String tgic = "";
	private int tgp = 0;
	private int ptgid = 0;
	private String ptgc = "";
	private String ptgic = "";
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
	 * imgs starts as an empty list; getImgs returns the live list, so adding to it changes this
	 * object, and setImgs may replace it with null.
	 */
	private List<ImageModel> imgs = new ArrayList<ImageModel>();
	private int py = 0;
	private int cm = 0;
	private int vi = 0;
	private int pr = 0;
	private String mu = "";
	/**
	 * alb is a public String here, while FilmInforModel and PositionDetailModel keep alb as a list
	 * of ImageModel.
	 */
	public String alb = "";
	/**
	 * The capitalized field name differs from the setter's parameter cmComment, which is why
	 * setCmComment can assign it without this.
	 */
	private List<CommentModel> CmComment = new ArrayList<CommentModel>();
	private List<UserInforModel> plFriends = new ArrayList<UserInforModel>();

	public List<UserInforModel> getPlFriends() {
		return plFriends;
	}

	public void setPlFriends(List<UserInforModel> plFriends) {
		this.plFriends = plFriends;
	}

	public List<UserInforModel> getVlFriends() {
		return vlFriends;
	}

	public void setVlFriends(List<UserInforModel> vlFriends) {
		this.vlFriends = vlFriends;
	}

	/**
	 * vlFriends is declared after its accessors but, like plFriends, starts as an empty list
	 * before any constructor body runs.
	 */
	private List<UserInforModel> vlFriends = new ArrayList<UserInforModel>();

	public String getMi() {
		return mi;
	}
 
	public void setMi(String mi) {
		this.mi = mi;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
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

	public String getMu() {
		return mu;
	}

	public void setMu(String mu) {
		this.mu = mu;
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

	public int getFo() {
		return fo;
	}

	public void setFo(int fo) {
		this.fo = fo;
	}

	public String getPcn() {
		return pcn;
	}

	public void setPcn(String pcn) {
		this.pcn = pcn;
	}

	public String getPsid() {
		return psid;
	}

	public void setPsid(String psid) {
		this.psid = psid;
	}

	public String getPsi() {
		return psi;
	}

	public void setPsi(String psi) {
		this.psi = psi;
	}

	public List<CommentModel> getCmComment() {
		return CmComment;
	}

	public void setCmComment(List<CommentModel> cmComment) {
		CmComment = cmComment;
	}

	/**
	 * psi is public with no initializer, so it is null until set, unlike the private String
	 * fields.
	 */
	public String psi;

	public int getVi() {
		return vi;
	}

	public void setVi(int vi) {
		this.vi = vi;
	}

	public String getAlb() {
		return alb;
	}

	public void setAlb(String alb) {
		this.alb = alb;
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

	public int getPtgid() {
		return ptgid;
	}

	public void setPtgid(int ptgid) {
		this.ptgid = ptgid;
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
}
