// Stand-in for Umeng social share (com.umeng.socialize.sso.QZoneSsoHandler): QQ Zone sign-in handler (see UMSsoHandler).
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(SHARE_MEDIA.QZONE, 5657);
	}

	/** No QQ session is kept here. */
	public void cleanQQCache() {
	}
}
