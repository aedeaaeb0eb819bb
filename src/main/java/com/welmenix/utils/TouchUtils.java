/*
 * Rejects taps under 500 ms after the last accepted one, tracked in one static timestamp shared by
 * all callers.
 */
package com.welmenix.utils;

/**
 * 点击判断
 */
public class TouchUtils {

	private static long lastClickTime = 0;

	/**
	 * 两次点击间隔不到 500 毫秒时为快速双击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
