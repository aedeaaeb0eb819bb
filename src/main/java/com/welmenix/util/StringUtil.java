/*
 * Adds older string helpers on top of StringUtils: safe integer parsing, image URL lists, trip
 * date ranges, file names from URLs and note titles.
 */
package com.welmenix.util;

import java.util.ArrayList;
import java.util.List;

import com.welmenix.model.ImageModel;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;

/**
 * 字符串处理（旧版），共用的方法见 {@link StringUtils}
 */
public class StringUtil extends StringUtils {

	public static boolean notEmpty(String str) {
		return !empty(str);
	}

	/**
	 * 转为整数，无法转换时为 0
	 */
	public static int toInt(String str) {
		try {
			// null, non-digits or a value beyond int range all reach the catch and give 0; " 42 "
			// gives 42, "42a" gives 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 图片列表的地址
	 */
	public static ArrayList<String> split(List<? extends ImageModel> images, String regex, boolean ignoreEmpty) {
		ArrayList<String> list = new ArrayList<String>();
		// A null list gives an empty list, not null.
		if (images == null) {
			return list;
		}
		for (ImageModel image : images) {
			String url = image.getUrl();
			// With ignoreEmpty, null and "" URLs are skipped; without it they are kept, nulls
			// included.
			if (ignoreEmpty && (url == null || url.length() == 0)) {
				continue;
			}
			list.add(url);
		}
		return list;
	}

	/**
	 * 行程起止日期，如 "2015.06.01 - 2015.06.05"；end 为空时只显示开始日期
	 *
	 * @param showYear 是否显示年份
	 */
	public static CharSequence getStartEndTimeString(String start, String end, boolean showYear) {
		String pattern = showYear ? "yyyy.MM.dd" : "MM.dd";
		String result = formatDate(start, pattern);
		// With showYear false, start June 1 and end June 5 give "06.01 - 06.05"; an empty end
		// leaves "06.01".
		if (notEmpty(end)) {
			result += " - " + formatDate(end, pattern);
		}
		return result;
	}

	private static String formatDate(String time, String pattern) {
		java.util.Date date = TimeUtils.StringToDate4StrikeTime(time);
		// A time that cannot be parsed is returned as given, and null becomes "".
		return date == null ? (time == null ? "" : time) : TimeUtils.getMillisToTime(date.getTime(), pattern);
	}

	/**
	 * 地址中的文件名
	 */
	public static String getFileNameByUrl(String url) {
		if (url == null) {
			return "";
		}
		// lastIndexOf gives -1 when there is no slash, so the whole string is returned;
		// "a/b/c.jpg" gives "c.jpg", and a trailing slash gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * 笔记标题：昵称，af 不为空时加上 af
	 */
	public static CharSequence getNotesTitleString(String nn, String af, int tgn) {
		if (empty(af)) {
			return nn;
		}
		return nn + " · " + af;
	}
}
