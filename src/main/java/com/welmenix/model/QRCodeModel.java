/*
 * Holds a QR code's int type, title, description, image, link and string id, each null or 0 until
 * set. It is Serializable with a fixed ID of 1.
 */
package com.welmenix.model;

import java.io.Serializable;

/**
 * 二维码数据实体
 */
public class QRCodeModel implements Serializable {

	/** 二维码类型 */
	private int type;
	/** 标题 */
	private String tt;
	/** 描述 */
	private String des;
	/** 图片 */
	private String img;
	/** 链接 */
	private String url;
	private static final long serialVersionUID = 1L;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTt() {
		return tt;
	}

	public void setTt(String tt) {
		this.tt = tt;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** ID */
	private String id;

	/**
	 * The ID is a String here, unlike the int IDs of the xUtils entities.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
