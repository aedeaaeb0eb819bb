/*
 * Two small checks: network connectivity, delegated to NetWorkUtils, where a null context answers
 * false; and whether external storage is mounted.
 */
package com.welmenix.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 通用判断
 */
public class CommonUtils {

	/**
	 * 网络是否连接
	 */
	public static boolean isNetWorkConnected(Context context) {
		return context != null && NetWorkUtils.isNetwork(context);
	}

	/**
	 * SD 卡是否存在
	 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
