// Stand-in for Umeng social share (com.umeng.socialize.weixin.controller.UMWXHandler): WeChat (or WeChat moments)
// sign-in and share handler (see UMSsoHandler).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(SHARE_MEDIA.WEIXIN, 10086);
	}

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	/** There is no WeChat token to refresh here. */
	public void setRefreshTokenAvailable(boolean available) {
	}
}
