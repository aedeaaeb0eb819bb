/*
 * Action strings for the app's own broadcasts: returning to the main screen and the main screen's
 * weather update.
 */
package com.welmenix.constant;

public interface BroadcastTypeConstant {

	/**
	 * 返回到主页面广播
	 */
	public static final String ACTION_BACK_TO_MAINACTIVITY = "action.back.to.mainactivity";
	
	/**
	 * 主页面天气广播
	 */
	public static final String MAIN_ACTIVITY_WEATHER = "main.activity.weather";
	
}
