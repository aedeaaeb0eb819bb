/*
 * Country row with name, code, image URL and scene name, extending BasePinyinComparator. Here
 * getCc returns the field named code.
 */
package com.welmenix.modle;

import android.graphics.Bitmap;

public class CountryInfor extends BasePinyinComparator {

	private String countryName;
	private String code;
	private String imageUrl;// 图片
	private String sceneName;

	public String getCtn() {
		return countryName;
	}

	public void setCtn(String countryName) {
		this.countryName = countryName;
	}

	public String getCc() {
		return code;
	}

	public void setCc(String code) {
		this.code = code;
	}

	public String getImg() {
		return imageUrl;
	}

	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSnn() {
		return sceneName;
	}

	public void setSnn(String sceneName) {
		this.sceneName = sceneName;
	}

	/**
	 * These four overrides read and write the inherited hotId and hotBitmap fields directly, with
	 * no checks or copying.
	 */
	@Override
	public String getHotId() {
		return hotId;
	}

	@Override
	public void setHotId(String hotId) {
		this.hotId = hotId;
	}

	@Override
	public Bitmap getHotBitmap() {
		return hotBitmap;
	}

	@Override
	public void setHotBitmap(Bitmap hotBitmap) {
		this.hotBitmap = hotBitmap;
	}
}
