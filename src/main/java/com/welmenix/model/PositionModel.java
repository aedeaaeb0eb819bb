/*
 * Describes one place by pairing text fields from the server with int counts and flags, two double
 * coordinates, a local image path and a selection flag. Each field has a matching getter and
 * setter that store values unchanged. The class is Serializable with a fixed ID of 1.
 */
package com.welmenix.model;

import java.io.Serializable;

/**
 * 地点数据实体 PositionModel
 */
public class PositionModel implements Serializable {

	/** 地点ID */
	private String psid;
	/** 地点名称 */
	private String pn;
	/** 地点分类名称 */
	private String pcn;
	/** 地点图片 */
	private String img;
	/** 地址 */
	private String ad;
	/** 城市名称 */
	private String ctn;
	/** 经纬度，"纬度,经度" */
	private String ps;
	/** 距离（显示文字） */
	private String dis;
	/** 是否关注 */
	private int fo;
	/** 赞数 */
	private int pr;
	/** 访客数 */
	private int vi;
	/** 状态 */
	private int is;
	/** 纬度 */
	private double latitude;
	/** 经度 */
	private double longitude;
	/** 本地图片路径 */
	private String path;
	/** 是否选中 */
	private boolean select;
	private static final long serialVersionUID = 1L;

	public String getPsid() {
		return psid;
	}

	public void setPsid(String psid) {
		this.psid = psid;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getPcn() {
		return pcn;
	}

	public void setPcn(String pcn) {
		this.pcn = pcn;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	/**
	 * ps holds latitude and longitude as one string, while the latitude and longitude fields hold
	 * them as doubles. No setter keeps the two forms in step, so updating one leaves the other as
	 * it was.
	 */
	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	/**
	 * fo, pr, vi and is are ints that default to 0 until set, and any value is stored as given.
	 */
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

	public int getVi() {
		return vi;
	}

	public void setVi(int vi) {
		this.vi = vi;
	}

	public int getIs() {
		return is;
	}

	public void setIs(int is) {
		this.is = is;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * The selection flag is read through isSelect, not isSelected as in other models here.
	 */
	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
