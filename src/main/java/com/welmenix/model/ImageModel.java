/*
 * Describes one image that is either remote, with an ID, full URL and thumbnail URL, or local and
 * waiting for upload, with a local ID and path. The local flag says which set applies, index
 * orders images, and state holds an int upload status.
 */
package com.welmenix.model;

import java.io.Serializable;

public class ImageModel implements Serializable{
	

	/**
	 * Fixed serial ID. Keep it unchanged so stored instances still read back.
	 */
	private static final long serialVersionUID = -6268171550449300042L;
	private String imageId; //图片id
	private String url; //图片url地址
	private String tu; //缩略图url地址
	private int index; //图片序号
	/**
	 * local starts false, so a new instance counts as a remote image until setLocal(true) is
	 * called.
	 */
	private boolean local = false; //是否为本地（待上传）图片
	private String localId; //本地图片id
	private String localUrl; //本地图片路径
	private int state; //上传状态，见 ImageModelState

	public String getTu() {
		return tu;
	}

	public void setTu(String tu) {
		this.tu = tu;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * The image ID is read and written through Iid, not ImageId.
	 */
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
