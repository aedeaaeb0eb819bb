/*
 * Encodes text for URL parameters and measures strings by display width, counting ASCII characters
 * as 1 and all others as 2; getLen and getNormalLength share that weighting.
 */
package com.welmenix.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串编码与长度
 */
public class StringCodeUtils {

	/**
	 * 文本参数按 UTF-8 编码
	 */
	public static String toUTF8(String str) {
		if (str == null) {
			return "";
		}
		try {
			// Spaces become '+' and each non-ASCII character becomes its UTF-8 bytes as %XX
			// escapes.
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return str;
		}
	}

	/**
	 * 字符串长度：中文等非 ASCII 字符计 2，其余计 1
	 */
	public static int getLen(String str) {
		if (str == null) {
			return 0;
		}
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			len += str.charAt(i) > 127 ? 2 : 1;
		}
		return len;
	}

	/**
	 * 按 getLen 的算法，返回不超过 maxLength 的最长前缀的字符个数
	 */
	public static int getNormalLength(int maxLength, String str) {
		if (str == null) {
			return 0;
		}
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			len += str.charAt(i) > 127 ? 2 : 1;
			if (len > maxLength) {
				// i is the count of characters kept: with maxLength 5, "ab中文" first exceeds the
				// limit at index 3 (total 6), so 3 is returned.
				return i;
			}
		}
		return str.length();
	}
}
