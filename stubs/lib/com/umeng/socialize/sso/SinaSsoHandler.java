// Stand-in for Umeng social share (com.umeng.socialize.sso.SinaSsoHandler): Sina Weibo sign-in handler (see UMSsoHandler).
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(SHARE_MEDIA.SINA, 5650);
	}
}
