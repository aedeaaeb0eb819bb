package com.welmenix.modle;

import java.io.Serializable;

public class ImageModel implements Serializable{
	

	/**
	 * Fixed serial ID. Keep it unchanged so stored instances still read back.
	 */
	private static final long serialVersionUID = -6268171550449300042L;
	private String imageId; //图片id
	private String url; //图片url地址

	public String getIid() {
		return imageId;
	}

	public void setIid(String imageId) {
		this.imageId = imageId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Static access to the serial constant only.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
