// Stand-in for Umeng social share (com.umeng.socialize.sso.UMQQSsoHandler): QQ sign-in handler (see UMSsoHandler).
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(SHARE_MEDIA.QQ, 5658);
	}

	/** No QQ session is kept here. */
	public void cleanQQCache() {
	}
}
