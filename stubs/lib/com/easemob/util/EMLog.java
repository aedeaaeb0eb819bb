// Stand-in for the Easemob chat SDK (com.easemob.util.EMLog): chat log lines go to android.util.Log.
package com.easemob.util;

import android.util.Log;

public class EMLog {

	private EMLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
