/*
 * Maps each Chinese character to a lowercase pinyin initial. It encodes the character in GB2312,
 * turns the two bytes into a zone-position code and finds the BOUNDS interval that holds it. One
 * shared instance serves every caller, and getSelling runs convert on each character.
 */
package com.welmenix.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（按 GB2312 一级汉字的区位码范围），用于按字母排序
 */
public class CharacterParserUtils {

	/** 各字母第一个汉字的区位码，最后一项为一级汉字的结束 */
	private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
			'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

	private static CharacterParserUtils instance = new CharacterParserUtils();

	protected CharacterParserUtils() {
	}

	public static CharacterParserUtils getInstance() {
		return instance;
	}

	/**
	 * 单个字符的拼音首字母；非一级汉字原样返回
	 */
	public String convert(char ch) {
		if (ch < 128) {
			return String.valueOf(ch);
		}
		try {
			byte[] bytes = String.valueOf(ch).getBytes("GB2312");
			if (bytes.length < 2) {
				return String.valueOf(ch);
			}
			// Each byte minus 160 gives zone and position. For example, bytes 0xB0 0xA1 give
			// (176-160)*100 + (161-160) = 1601, which lands in the first interval and gives 'a'.
			int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
			for (int i = 0; i < LETTERS.length; i++) {
				// Interval i is [BOUNDS[i], BOUNDS[i+1]), so BOUNDS needs exactly one entry more
				// than LETTERS. A code outside every interval falls through and the character is
				// returned unchanged.
				if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
					return String.valueOf(LETTERS[i]);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return String.valueOf(ch);
	}

	/**
	 * 字符串中每个汉字换成拼音首字母
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		if (chs == null) {
			return "";
		}
		for (int i = 0; i < chs.length(); i++) {
			buffer.append(convert(chs.charAt(i)));
		}
		return buffer.toString();
	}
}
