/*
 * Reports whether a network is available through NetWorkUtils; an overload can also show a short
 * toast.
 */
package com.welmenix.util;

import android.content.Context;

import com.welmenix.utils.NetWorkUtils;

/**
 * 网络状态（旧版）
 */
public class NetUtil {

	public static boolean isNetwork(Context context) {
		return NetWorkUtils.isNetwork(context);
	}

	/**
	 * @param showToast 网络不可用时是否提示
	 */
	public static boolean isNetwork(Context context, boolean showToast) {
		boolean network = NetWorkUtils.isNetwork(context);
		// The toast shows only when no network is found and showToast is true; the result is
		// returned either way.
		if (!network && showToast) {
			ScreenOutput.makeShort(context, "网络不可用，请检查网络设置");
		}
		return network;
	}
}
