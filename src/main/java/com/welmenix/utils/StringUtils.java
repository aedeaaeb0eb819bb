/*
 * Static string helpers for blank checks, regex splitting with optional padding, joining, capped
 * counters, pulling a phone number or city out of free text, and route labels; getRealPhoneText
 * and getRouteString use empty() as their blank test.
 */
package com.welmenix.utils;

import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串处理
 */
public class StringUtils {

	/** 邮箱格式 */
	public static Pattern pattern = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	/** 手机号格式 */
	private static Pattern mobilePattern = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为空（null、空串或 "null"）
	 */
	public static boolean empty(String str) {
		// Whitespace-only strings count as empty; the literal "null" counts only when it matches
		// exactly, untrimmed and lower-case.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	/**
	 * 按正则拆分
	 *
	 * @param ignoreEmpty 为 true 时去掉空项
	 */
	public static ArrayList<String> split(String str, String regex, boolean ignoreEmpty) {
		ArrayList<String> list = new ArrayList<String>();
		if (str == null) {
			return list;
		}
		// A limit of -1 keeps trailing empty items, so "a,,b," split on "," gives a, "", b, ""
		// unless ignoreEmpty drops the empty ones.
		for (String item : str.split(regex, -1)) {
			if (ignoreEmpty && item.length() == 0) {
				continue;
			}
			list.add(item);
		}
		return list;
	}

	/**
	 * 按正则拆分，不足 size 项时以空串补齐
	 */
	public static ArrayList<String> split(String str, String regex, boolean ignoreEmpty, int size) {
		ArrayList<String> list = split(str, regex, ignoreEmpty);
		// Padding only adds: size 3 on "a" gives a, "", "", and a list longer than size comes back
		// whole.
		while (list.size() < size) {
			list.add("");
		}
		return list;
	}

	/**
	 * 以 separator 连接各项，prefix 放在最前
	 */
	public static String connectJoins(String prefix, List<String> list, char separator) {
		StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
		// list must be non-null; no separator goes between prefix and the first item, so "x:", [a,
		// b] and ',' give "x:a,b".
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/**
	 * 数值超过 max 时显示为 max 加后缀，如 "9999+"
	 */
	public static CharSequence getFormatText(String value, String max, String suffix) {
		try {
			// With max "9999" and suffix "+", value "12000" gives "9999+"; a value that is not a
			// whole number is logged and returned unchanged.
			if (Long.parseLong(value.trim()) > Long.parseLong(max)) {
				return max + suffix;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 是否为手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobilePattern.matcher(mobiles.trim()).matches();
	}

	/**
	 * 替换全部 target（按字面）
	 */
	public static String replaceAll(String str, String target, String replacement) {
		if (str == null) {
			return null;
		}
		return str.replace(target, replacement);
	}

	/**
	 * 电话号码中可拨打的部分（数字、+、-、逗号分隔的第一个）
	 */
	public static String getRealPhoneText(String phone) {
		if (empty(phone)) {
			return "";
		}
		// Only the text before the first comma, semicolon or bar (ASCII or full-width) is kept,
		// then all but digits, + and - is stripped: "400-123 456,789" gives "400-123456".
		String first = phone.split("[,，;；|]")[0];
		return first.replaceAll("[^0-9+\\-]", "");
	}

	/**
	 * 从行政区（如 "广东省深圳市南山区"）中取出城市名
	 */
	public static String filtrationCity(String district) {
		if (district == null) {
			return "";
		}
		String city = district;
		int index = city.indexOf("省");
		// A 省 at the very end leaves the text as is, and a 市 at index 0 is not cut at; "广东省深圳市南山区"
		// becomes "深圳市".
		if (index >= 0 && index < city.length() - 1) {
			city = city.substring(index + 1);
		}
		index = city.indexOf("市");
		if (index > 0) {
			city = city.substring(0, index + 1);
		}
		return city;
	}

	/**
	 * 路线文字：出发地 - 目的地
	 */
	public static String getRouteString(String start, String end) {
		if (empty(start)) {
			return empty(end) ? "" : end;
		}
		if (empty(end)) {
			return start;
		}
		return start + " - " + end;
	}

	/**
	 * 指定字号的画笔，用于测量文字宽度
	 */
	public static TextPaint getTextPaint(float textSize) {
		TextPaint paint = new TextPaint();
		paint.setTextSize(textSize);
		return paint;
	}
}
