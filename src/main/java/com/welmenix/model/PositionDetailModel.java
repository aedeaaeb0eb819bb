/*
 * Serializable holder of nineteen fields, each with a getter and setter, plus an Update method
 * that overwrites every field from another instance so existing references to this object see the
 * new values.
 */
package com.welmenix.model;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName PositionDetailModel 
 *<p>位置详情</p>
 */
public class PositionDetailModel implements Serializable {
	private String dc;
	private String ctn;
	/**
	 * vi, py, fo, pr and is are ints defaulting to 0, and the String and list fields default to
	 * null, since none has an initializer.
	 */
	private int vi;
	private String tp;
	private String img;
	private String ws;
	private String psid;
	private String ptc;
	private String pcn;
	private int py;
	private String ad;
	private String pn;
	private String bh;
	private String em;
	private int fo;
	private int pr;
	private String ps;
	/**
	 * alb is a list of ImageModel here, while UserInforDetailModel and NoteDetailInforModel keep
	 * alb as a String.
	 */
	private List<ImageModel> alb;//专辑
	
	public int getIs() {
		return is;
	}
	public void setIs(int is) {
		this.is = is;
	}
	
	private int is;
	public List<ImageModel> getAlb() {
		return alb;
	}
	public void setAlb(List<ImageModel> alb) {
		this.alb = alb;
	}
	public String getDc() {
		return dc;
	}
	public void setDc(String dc) {
		this.dc = dc;
	}
	public String getCtn() {
		return ctn;
	}
	public void setCtn(String ctn) {
		this.ctn = ctn;
	}
	public int getVi() {
		return vi;
	}
	public void setVi(int vi) {
		this.vi = vi;
	}
	public String getTp() {
		return tp;
	}
	public void setTp(String tp) {
		this.tp = tp;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getWs() {
		return ws;
	}
	public void setWs(String ws) {
		this.ws = ws;
	}
	public String getPsid() {
		return psid;
	}
	public void setPsid(String psid) {
		this.psid = psid;
	}
	public String getPtc() {
		return ptc;
	}
	public void setPtc(String ptc) {
		this.ptc = ptc;
	}
	public String getPcn() {
		return pcn;
	}
	public void setPcn(String pcn) {
		this.pcn = pcn;
	}
	public int getPy() {
		return py;
	}
	public void setPy(int py) {
		this.py = py;
	}
	public String getAd() {
		return ad;
	}
	public void setAd(String ad) {
		this.ad = ad;
	}
	public String getPn() {
		return pn;
	}
	public void setPn(String pn) {
		this.pn = pn;
	}
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getEm() {
		return em;
	}
	public void setEm(String em) {
		this.em = em;
	}
	public int getFo() {
		return fo;
	}
	public void setFo(int fo) {
		this.fo = fo;
	}
	public int getPr() {
		return pr;
	}
	public void setPr(int pr) {
		this.pr = pr;
	}
	public String getPs() {
		return ps;
	}
	public void setPs(String ps) {
		this.ps = ps;
	}
	/**
	 * Copies all nineteen fields from model, including alb by reference, so both objects then
	 * share one image list; a null model throws a NullPointerException on the first line.
	 */
	public void Update(PositionDetailModel model){
		// dc and ctn are read straight from model's private fields, which Java permits within the
		// same class; the result matches calling getDc and getCtn.
		this.dc=model.dc;
		this.ctn=model.ctn;
		this.vi = model.getVi();
		this.tp=model.getTp();
		this.img=model.getImg();
		this.ws=model.getWs();
		this.psid=model.getPsid();
		this.ptc=model.getPtc();
		this.pcn=model.getPcn();
		this.py=model.getPy();
		this.ad=model.getAd();
		this.pn=model.getPn();
		this.bh=model.getBh();
		this.em=model.getEm();
		this.fo=model.getFo();
		this.pr=model.getPr();
		this.ps=model.getPs();
		this.alb=model.getAlb();
		this.is=model.getIs();
	}
}
