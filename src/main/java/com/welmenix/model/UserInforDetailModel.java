/*
 * Serializable holder of nineteen fields with a getter and setter for each, plus an Update method
 * that copies every field from another instance into this one and ignores a null argument. Several
 * fields are declared between or after the accessors; Java initializes them all before any method
 * runs.
 */
package com.welmenix.model;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName UserInforDetailModel 
 */
public class UserInforDetailModel implements Serializable {
	private String fid;
	/**
	 * gz is a String here, while LabelFilmInforModel keeps gz as an int.
	 */
	private String gz;
	private String nn;
	private String img;
	/**
	 * gd, fo and ib are primitives that default to 0 or false, while the other fields default to
	 * null because none has an initializer.
	 */
	private int gd;
	private String job;
	private String sc;
	private String hb;
	private String sg;
	private List<String> ly;//兴趣爱好
	private String hm;
	public List<FootmarkModel> getFp() {
		return fp;
	}
	public void setFp(List<FootmarkModel> fp) {
		this.fp = fp;
	}
	public String getAlb() {
		return alb;
	}
	public void setAlb(String alb) {
		this.alb = alb;
	}
	private List<FootmarkModel> fp;//足迹
	private boolean ib;
	private String fu;
	public String getFu() {
		return fu;
	}
	public void setFu(String fu) {
		this.fu = fu;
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
	public String getHm() {
		return hm;
	}
 
	public void setHm(String hm) {
		this.hm = hm;
	}
	private int fo;
	/**
	 * alb is a String here, unlike the ImageModel lists named alb in FilmInforModel and
	 * PositionDetailModel.
	 */
	private String alb;//专辑
	public int getFo() {
		return fo;
	}
	public void setFo(int fo) {
		this.fo = fo;
	}
	public boolean isIb() {
		return ib;
	}
	public void setIb(boolean ib) {
		this.ib = ib;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getGz() {
		return gz;
	}
	public void setGz(String gz) {
		this.gz = gz;
	}
	public String getFn() {
		return fn;
	}
	public void setFn(String fn) {
		this.fn = fn;
	}
	public String getAg() {
		return ag;
	}
	public void setAg(String ag) {
		this.ag = ag;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getSc() {
		return sc;
	}
	public void setSc(String sc) {
		this.sc = sc;
	}
	public String getHb() {
		return hb;
	}
	public void setHb(String hb) {
		this.hb = hb;
	}
	public List<String> getLy() {
		return ly;
	}
	public void setLy(List<String> ly) {
		this.ly = ly;
	}
	/**
	 * 粉丝
	 */
	private String fn;
	private String ag;
	public String getCp() {
		return cp;
	}
	public void setCp(String cp) {
		this.cp = cp;
	}
	private String cp;
	public void Update(UserInforDetailModel model){
		// A null model leaves every field as it was instead of throwing; otherwise all nineteen
		// fields are replaced, and ly and fp are assigned by reference, so both objects share
		// those lists.
		if(model!=null){
		this.fid= model.getFid();
		this.gz=model.getGz();
		this.nn=model.getNn();
		this.img=model.getImg();
		this.gd=model.getGd();
		this.job=model.getJob();
		this.sc=model.getSc();
		this.hb=model.getHb();
		this.sg=model.getSg();
		this.ly=model.getLy();
		this.hm=model.getHm();
		this.ib=model.isIb();
		this.cp=model.getCp();
		this.fu=model.getFu();
		this.fo=model.getFo();
		this.ag=model.getAg();
		this.fn=model.getFn();
		this.alb=model.getAlb();
		this.fp=model.getFp();}
	}
}
