// Stand-in for Umeng social share (com.umeng.socialize.utils.Log): log lines go to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	private Log() {
	}

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, String.valueOf(msg));
	}
}
