package com.welmenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every key lives in the one private preferences file named by SP_NAME. Values are stored under
 * each constant's string, not its field name. Renaming a field is harmless, but changing a string
 * leaves earlier values unreachable.
 */
public class SPUtils {

	/** 主页标签position */
	public static String MAIN_TAB_INDEX = "MAIN_TAB_INDEX";

	/** 在其他设备登陆 */
	public static String REPEAT_LOGIN = "REPEAT_LOGIN";

	/** 帮助页面是否展示过 */
	public static String HELP_PAGE_ONE = "HELP_PAGE_ONE";
	public static String HELP_PAGE_TWO = "HELP_PAGE_TWO";
	public static String HELP_PAGE_THREE = "HELP_PAGE_THREE";
	public static String HELP_PAGE_FOUR = "HELP_PAGE_FOUR";
	public static String HELP_PAGE_FIVE = "HELP_PAGE_FIVE";
	public static String HELP_PAGE_SIX = "HELP_PAGE_SIX";
	public static String HELP_PAGE_SEVEN = "HELP_PAGE_SEVEN";
	public static String HELP_PAGE_EIGHT = "HELP_PAGE_EIGHT";

	/** 轮播活动上次展示的日期 */
	public static String CAROUSEL_TIME = "CAROUSEL_TIME";

	/** 地点订阅有新消息 */
	public static String POSITION_SUBSCRIBE = "POSITION_SUBSCRIBE";

	/** 用户二维码 */
	public static String USERQRCODE = "USERQRCODE";
	
	/** 从相册获取图片是否压缩 */
    public static String PHOTO_COMPRESSION = "PHOTO_COMPRESSION";

	/** 用户个人信息 */
	public static String PERSIONINFO_PHONE = "PERSIONINFO_PHONE";
	public static String PERSIONINFO_EMAIL = "PERSIONINFO_EMAIL";
	public static String PERSIONINFO_ICONPATH = "PERSIONINFO_ICONPATH";
	public static String PERSIONINFO_CENTER_PHOTR = "PERSIONINFO_CENTER_PHOTR";
	public static String REGISTRATION_COUNTDOWN = "REGISTRATION_COUNTDOWN";
	public static String PERSIONINFO_NICKNAME = "PERSIONINFO_NICKNAME";
	public static String PERSIONINFO_COUNTRY = "PERSIONINFO_COUNTRY";
	public static String PERSIONINFO_PROVINCE = "PERSIONINFO_PROVINCE";
	public static String PERSIONINFO_CITY = "PERSIONINFO_CITY";
	public static String PERSIONINFO_GENDER = "PERSIONINFO_GENDER";
	public static String PERSIONINFO_AGE = "PERSIONINFO_AGE";
	public static String PERSIONINFO_BIRTHDAY = "PERSIONINFO_BIRTHDAY";
	public static String PERSIONINFO_SG = "PERSIONINFO_SG";
	public static String REGISTRATION_CODE = "REGISTRATION_CODE";
	public static String REGISTRATION_DREAMCOUNT = "REGISTRATION_DREAMCOUNT";
	public static String REGISTRATION_FANSCOUNT = "REGISTRATION_FANSCOUNT";
	public static String REGISTRATION_INTERESTCOUNT = "REGISTRATION_INTERESTCOUNT";
	public static String PERSIONINFO_COUNTRY_NUM = "PERSIONINFO_COUNTRY_NUM";
	public static String PERSIONINFO_CITY_NUM = "PERSIONINFO_CITY_NUM";
	public static String PERSIONINFO_SCENIC_NUM = "PERSIONINFO_SCENIC_NUM";

	/** SharedPreferences文件名 */
	public static String SP_NAME = "Triphare";
	public static String USERINFO_DATE = "USERINFO_DATE";

	/**
	 * 设置
	 */
	/** 网络 */
	public static String MINESETTINGS_WIFI = "MINESETTINGS_WIFI";
	/** 启程推荐 */
	public static String DEPARTURE_RECOMMAND = "DEPARTURE_RECOMMAND";
	/** 笔记推荐 */
	public static String NOTES_RECOMMAND = "NOTES_RECOMMAND";
	/** 启程广播 */
	public static String MINESETTINGS_MESSAGE_START_BROAD_CAST = "MINESETTINGS_MESSAGE_START_BROAD_CAST";
	/** 消息评论 */
	public static String MINESETTINGS_MESSAGE_COMMENT = "MINESETTINGS_MESSAGE_COMMENT";
	/** 好友启程 */
	public static String MINESETTINGS_MESSAGE_FRIENDS_START = "MINESETTINGS_MESSAGE_FRIENDS_START";
	/** 消息获赞 */
	public static String MINESETTINGS_MESSAGE_PRAISE = "MINESETTINGS_MESSAGE_PRAISE";
	/** 消息获新粉丝 */
	public static String MINESETTINGS_MESSAGE_NEWFANS = "MINESETTINGS_MESSAGE_NEWFANS";
	/** 消息最热 */
	public static String MINESETTINGS_MESSAGE_HOT = "MINESETTINGS_MESSAGE_HOT";
	/** 位置共享 */
	public static String MINESETTINGS_LOCATION_SHARE = "MINESETTINGS_LOCATION_SHARE";
	/** 推荐好友 */
	public static String MINESETTINGS_RECOMMEND_FRIENDS = "MINESETTINGS_RECOMMEND_FRIENDS";
	/** 设置扬声器 */
	public static String MINESETTINGS_SETTING_SPEAKER = "MINESETTINGS_SETTING_SPEAKER";

	/**
	 * 定位信息
	 */
	public static String GPS_DISTRICT = "GPS_DISTRICT";
	public static String GPS_ADDRES = "GPS_ADDRES";
	public static String GPS_LATITUDE = "GPS_LATITUDE";// 纬度
	public static String GPS_LONGITUDE = "GPS_LONGITUDE";// 经度

	/**
	 * 天气信息
	 */
	public static String WEATHER_INFOR = "WEATHER_INFOR";
	public static String TEMPERATURE_INFOR = "TEMPERATURE_INFOR";
	public static String LOCATION_CITY = "LOCATION_CITY";
	/** 城市的编码 */
	public static String LOCATION_CITY_CODE = "LOCATION_CITY_CODE";

	/**
	 * 发现页面动画Key
	 */
	public static String EXPLORE_DN = "EXPLORE_DN";
	public static String EXPLORE_TN = "EXPLORE_TN";

	/**
	 * 是否是第一次登录
	 */
	public static String FIRSTIN = "firstinto";

	/**
	 * 每次登录界面
	 */
	public static String ISKEEP = "keep";

	/**
	 * 登录登出账号
	 */
	public static String USERNAME = "username";

	/**
	 * 登录登出密码
	 */
	public static String PASSWORD = "password";

	/**
	 * userGuid
	 */
	public static String USERGUID = "userguid";

	/**
	 * 用户TOKEN
	 */
	public static String USERTOKEN = "usertoken";

	public static String SSO_AUTH_OPEN_ID = "sso.auth.open.id";

	public static String SSO_AUTH_TYPE = "sso.auth.type";

	/** 定时收消息定时器的时间间隔 **/
	public static String CHATSERVICE_REPEAT_TIME = "chatservice.repeat.time";

	/** 定时更新通讯录定时器的时间间隔 **/
	public static String ADDRESSBOOKSERVICE_REPEAT_TIME = "addressbookservice.repeat.time";

	/** 定时获取对方位置信息定时器的时间间隔 **/
	public static String POLLINGPOSITIONINGSERVICE_REPEAT_TIME = "pollingpositionservice.repeat.time";

	/** 定时获取好友发过来消息列表定时器的时间间隔 **/
	public static String GETMESSAGESERVICE_REPEAT_TIME = "getmessageservice.repeat.time";

	/**
	 * Each setter uses commit(), which writes to disk before returning and so blocks the calling
	 * thread. Its success result is dropped.
	 */
	public static void setString(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setFloat(Context context, String key, float value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public static float getFloat(Context context, String key, float def) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getFloat(key, def);
	}

	/**
	 * Returns def when the key is absent. Reading a key with a different type from the one it was
	 * saved with throws ClassCastException, so each key must keep one type.
	 */
	public static boolean getBoolean(Context context, String key, boolean def) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, def);
	}

	public static String getString(Context context, String key, String def) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, def);
	}

	public static void setLong(Context context, String key, long value) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Ints are kept as their decimal strings, so a key such as PERSIONINFO_GENDER, written here
	 * by some callers and with setString by others, reads back with getString as well as getInt.
	 */
	public static void setInt(Context context, String key, int value) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, String.valueOf(value));
		editor.commit();
	}

	/**
	 * Reads an int kept by setInt or setString. If the key was saved with setLong this throws
	 * ClassCastException, so use getLong for those keys.
	 */
	public static int getInt(Context context, String key, int def) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		return Integer.parseInt(sharedPreferences.getString(key, String.valueOf(def)));
	}

	public static long getLong(Context context, String key, long def) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(key, def);
	}

	/**
	 * True whenever any value is saved under key, whatever its type.
	 */
	public static boolean containsKey(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.contains(key);
	}

	/**
	 * Skips the write entirely when the key is absent.
	 */
	public static void removeKey(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		if (sharedPreferences.contains(key)) {
			sharedPreferences.edit().remove(key).commit();
		}
	}
}
