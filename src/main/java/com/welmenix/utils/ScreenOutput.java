/*
 * Thin wrappers that show a short or long Toast from text or a string resource id, and write info
 * or error logs under one fixed tag.
 */
package com.welmenix.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 屏幕提示与日志输出
 */
public class ScreenOutput {

	private static final String TAG = "ScreenOutput";

	public static void makeShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void makeShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void makeLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void makeLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void logI(String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.i(TAG, String.valueOf(msg));
	}

	public static void logE(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
