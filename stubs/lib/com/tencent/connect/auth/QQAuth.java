// Stand-in for the Tencent QQ SDK (com.tencent.connect.auth.QQAuth): the QQ app registration; no session is kept.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

	private QQAuth() {
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}
}
