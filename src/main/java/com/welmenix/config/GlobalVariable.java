package com.welmenix.config;

/**
 * 旧版的全局变量，共用的见 {@link com.welmenix.constant.GlobalVariable}
 */
public class GlobalVariable extends com.welmenix.constant.GlobalVariable {

	/** 用户 id */
	public static String USERID = null;

	/** 用户 TOKEN */
	public static String USERTOKEN = null;

	/** 登录账号 */
	public static String USERACCOUNT = null;

	/** 当前版本 */
	public static String currentversion = null;
}
