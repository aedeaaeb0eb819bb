package com.welmenix.model;

import android.graphics.Bitmap;

/**
 * hotId and hotBitmap are inherited from AbstractHotInfor and accessed directly. hotId is separate
 * from scenicId, so setting one does not set the other.
 */
public class ScenicInfor extends AbstractHotInfor{
    private String scenicName;
    private String scenicId;
    private String imageUrl;
	public String getSn() {
		return scenicName;
	}
	public void setSn(String scenicName) {
		this.scenicName = scenicName;
	}
	public String getScid() {
		return scenicId;
	}
	public void setScid(String scenicId) {
		this.scenicId = scenicId;
	}
	public String getImg() {
		return imageUrl;
	}
	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * These overrides only read or write the inherited fields. They add no logic.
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
