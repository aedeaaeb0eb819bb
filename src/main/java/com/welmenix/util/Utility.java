/*
 * Holds older helpers: BOM removal and logging forward to other classes, plus a timestamped photo
 * file name and EXIF coordinate conversion.
 */
package com.welmenix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.welmenix.utils.EncodeUtils;

/**
 * 通用工具（旧版）
 */
public class Utility {

	public static String removeBOM(String data) {
		return EncodeUtils.removeBOM(data);
	}

	public static void logI(String msg) {
		ScreenOutput.logI(msg);
	}

	/**
	 * 以当前时间命名的照片文件名
	 */
	public static String getPhotoFileName() {
		// The name has second precision, so two calls within the same second give the same name.
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
	}

	/**
	 * 照片 EXIF 中的经纬度（"度/1,分/1,秒/100"）转为十进制度数
	 */
	public static double returnPhotoLocationData(String rationalArray) {
		String[] parts = rationalArray.split(",");
		double result = 0;
		double unit = 1;
		// Each part is a rational a/b or a plain number, divided in turn by 1, 60 and 3600:
		// "30/1,15/1,3600/100" gives 30 + 0.25 + 0.01 = 30.26. Any part after the third is
		// ignored.
		for (int i = 0; i < parts.length && i < 3; i++) {
			String[] pair = parts[i].trim().split("/");
			double value = Double.parseDouble(pair[0]);
			if (pair.length > 1) {
				value = value / Double.parseDouble(pair[1]);
			}
			result += value / unit;
			unit *= 60;
		}
		return result;
	}
}
