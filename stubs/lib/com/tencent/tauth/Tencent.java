// Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent): no QQ client is reachable here, so no QQ sign-in is
// ever waiting for an activity result.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class Tencent {

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
