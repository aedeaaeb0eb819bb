// Stand-in for Umeng social share (com.umeng.socialize.sso.UMSsoHandler): a platform's sign-in (SSO) handler. No
// platform client is reachable here, so no sign-in is ever waiting for an activity result.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class UMSsoHandler {

	private final SHARE_MEDIA platform;
	private final int requestCode;

	protected UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		this.platform = platform;
		this.requestCode = requestCode;
	}

	public SHARE_MEDIA getTargetPlatform() {
		return platform;
	}

	public int getRequstCode() {
		return requestCode;
	}

	public void addToSocialSDK() {
	}

	/** The result of the platform's sign-in screen; there is none here, so nothing follows. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
