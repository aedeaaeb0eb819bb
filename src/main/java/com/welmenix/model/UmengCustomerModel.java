package com.welmenix.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板的一项：图标、文字及分享平台（操作项没有平台）
 */
public class UmengCustomerModel {

	/** 图标 */
	private int drawable;
	/** 文字 */
	private String value;
	/** 分享平台 */
	private SHARE_MEDIA media;

	public UmengCustomerModel(int drawable, String value) {
		this(drawable, value, null);
	}

	public UmengCustomerModel(int drawable, String value, SHARE_MEDIA media) {
		this.drawable = drawable;
		this.value = value;
		this.media = media;
	}

	public int getDrawable() {
		return drawable;
	}

	public String getValue() {
		return value;
	}

	public SHARE_MEDIA getMedia() {
		return media;
	}
}
