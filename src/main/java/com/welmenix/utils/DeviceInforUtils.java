/*
 * Copies the screen's pixel width, height and density, plus the status bar height, into static
 * fields that read 0 until getDisplayMetrics has run.
 */
package com.welmenix.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 设备屏幕信息，由 getDisplayMetrics 填写
 */
public class DeviceInforUtils {

	/** 屏幕宽（像素） */
	public static float widthScreen = 0;
	/** 屏幕高（像素） */
	public static float heightScreen = 0;
	/** 屏幕密度 */
	public static float densityScreen = 0;
	/** 状态栏高（像素） */
	public static float statusBarHeight = 0;

	public static void getDisplayMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		widthScreen = dm.widthPixels;
		heightScreen = dm.heightPixels;
		densityScreen = dm.density;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// When the platform has no status_bar_height resource, the id is 0 and statusBarHeight
		// keeps its earlier value.
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		}
	}
}
