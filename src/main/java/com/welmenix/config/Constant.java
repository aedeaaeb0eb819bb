package com.welmenix.config;

import android.os.Environment;

/**
 * 本地目录
 */
public class Constant {

	/** 应用目录 */
	public static String apkfile = Environment.getExternalStorageDirectory().getPath() + "/welmenix/";

	/** 图片缓存目录 */
	public static String apkCacheFile = apkfile + "cache/";

	/** 拍照目录 */
	public static String cameraFile = apkfile + "camera/";
}
