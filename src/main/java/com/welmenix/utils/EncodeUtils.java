/*
 * Strips a single leading U+FEFF mark; null, empty and unmarked strings come back unchanged.
 */
package com.welmenix.utils;

/**
 * 编码处理
 */
public class EncodeUtils {

	/**
	 * 去掉服务器返回内容开头的 UTF-8 BOM
	 */
	public static String removeBOM(String data) {
		if (data == null || data.length() == 0) {
			return data;
		}
		if (data.startsWith("\ufeff")) {
			return data.substring(1);
		}
		return data;
	}
}
