/*
 * Adds older date names on top of TimeUtils: text to Date, and Date to "yyyy.MM.dd" text, where
 * null gives "".
 */
package com.welmenix.util;

import java.util.Date;

import com.welmenix.utils.TimeUtils;

/**
 * 时间处理（旧版），共用的方法见 {@link TimeUtils}
 */
public class TimeUtil extends TimeUtils {

	public static Date StringToDate(String time) {
		return StringToDate4StrikeTime(time);
	}

	/** yyyy.MM.dd */
	public static CharSequence getDateToStringDATEPOINTLINE(Date date) {
		return date == null ? "" : getMillisToTime(date.getTime(), "yyyy.MM.dd");
	}
}
