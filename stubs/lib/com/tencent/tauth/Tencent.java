// Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent): no QQ client is reachable here, so no QQ sign-in is
// ever waiting for an activity result.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class Tencent {

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public String getAppId() {
		return appId;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
