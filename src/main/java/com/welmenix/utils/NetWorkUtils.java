/*
 * Reports connectivity from the active network. It answers false when there is no
 * ConnectivityManager, no active network, or an active network that is not connected.
 */
package com.welmenix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
