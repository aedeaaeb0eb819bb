// Stand-in for Umeng social share (com.umeng.socialize.utils.OauthHelper): no platform authorization is ever kept here.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

	private OauthHelper() {
	}

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return false;
	}
}
