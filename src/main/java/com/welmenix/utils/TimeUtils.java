/*
 * Converts between Date, epoch millis and display strings for server times, with parsing going
 * through parse() and output through format(). parseTime tries the full server format, then minute
 * precision, then date only. The relative helpers compare a parsed time with the current clock or
 * date, and a parse failure comes back as null, 0 or the input text depending on the method.
 */
package com.welmenix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理。服务器时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {

	/** 服务器时间格式 */
	public static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Millisecond lengths used by the distance and relative-time helpers.
	 */
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	private static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat per call means no formatter instance is shared between calls or
		// threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 按格式解析，失败返回 null
	 */
	private static Date parse(String time, String pattern) {
		if (time == null) {
			return null;
		}
		try {
			// parse(String) reads from the start and ignores trailing text, so a longer time
			// string still parses under a shorter pattern.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 解析服务器时间，也接受只有日期或到分钟的写法
	 */
	private static Date parseTime(String time) {
		// Most specific pattern first: tried the other way round, "yyyy-MM-dd" would accept a full
		// server time and drop its clock part.
		Date date = parse(time, FORMAT_TIME);
		if (date == null) {
			date = parse(time, "yyyy-MM-dd HH:mm");
		}
		if (date == null) {
			date = parse(time, "yyyy-MM-dd");
		}
		return date;
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return format(new Date(), FORMAT_TIME);
	}

	/** 当前日期 yyyy-MM-dd */
	public static String getCurrent4YDate() {
		return format(new Date(), "yyyy-MM-dd");
	}

	/** 毫秒转为指定格式 */
	public static String getMillisToTime(long millis, String pattern) {
		return format(new Date(millis), pattern);
	}

	/** 指定格式的时间转为毫秒，无法解析时为 0 */
	public static long getTimeInMillis(String time, String pattern) {
		Date date = parse(time, pattern);
		return date == null ? 0 : date.getTime();
	}

	/** 是否为指定格式的时间 */
	public static boolean isDate(String time, String pattern) {
		return parse(time, pattern) != null;
	}

	/** 服务器时间转为 Date */
	public static Date StringToDate4StrikeTime(String time) {
		return parseTime(time);
	}

	/** 日期（可为 yyyy.MM.dd、yyyy年MM月dd日 等）转为 yyyy-MM-dd，无法解析时为 null */
	public static String StringToString4StrikeTime(String time) {
		if (time == null) {
			return null;
		}
		String[] patterns = {"yyyy-MM-dd", "yyyy.MM.dd", "yyyy/MM/dd", "yyyy年MM月dd日"};
		for (String pattern : patterns) {
			Date date = parse(time, pattern);
			if (date != null) {
				return format(date, "yyyy-MM-dd");
			}
		}
		return null;
	}

	/** MM.dd */
	public static String DateToMonthString(Date date) {
		return format(date, "MM.dd");
	}

	/** yy-MM-dd HH:mm */
	public static CharSequence getDate2YTime(Date date) {
		return format(date, "yy-MM-dd HH:mm");
	}

	/** yyyy-MM-dd HH:mm */
	public static CharSequence getDate4YTime(Date date) {
		return format(date, "yyyy-MM-dd HH:mm");
	}

	/** 毫秒转为 yyyy-MM-dd HH:mm:ss */
	public static String getDate4YTimeSecond(long millis) {
		return format(new Date(millis), FORMAT_TIME);
	}

	/** 服务器时间转为 yyyy年MM月dd日 */
	public static CharSequence getDate4Y2M2D(String time) {
		Date date = parseTime(time);
		return date == null ? (time == null ? "" : time) : format(date, "yyyy年MM月dd日");
	}

	/** end 减 start 的分钟数 */
	public static long getFormatTimeDistanceOfMinute(String start, String end) {
		Date startDate = parseTime(start);
		Date endDate = parseTime(end);
		if (startDate == null || endDate == null) {
			return 0;
		}
		// Integer division truncates toward zero: 90 seconds apart gives 1, end before start gives
		// a negative count, and an unparseable input gives 0.
		return (endDate.getTime() - startDate.getTime()) / MINUTE;
	}

	/** 今天与 date（yyyy-MM-dd）相差的天数，date 在以前为正 */
	public static long getFormatTimeDistanceOfDay(String date) {
		Date day = parseTime(date);
		if (day == null) {
			return 0;
		}
		// Today's midnight comes from formatting and re-parsing the current date; the calendar
		// steps below bring day to its own midnight.
		Date today = parse(getCurrent4YDate(), "yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Rounding absorbs days of 23 or 25 hours at clock changes, since 23 h is 0.96 of DAY and
		// still counts as 1; yesterday gives 1, tomorrow -1.
		return Math.round((today.getTime() - calendar.getTimeInMillis()) / (double) DAY);
	}

	/** 是否为最近一周内的时间 */
	public static boolean getTimeInWeek(String time) {
		Date date = parseTime(time);
		// A future time gives a negative difference and so counts as within the week.
		return date != null && System.currentTimeMillis() - date.getTime() < 7 * DAY;
	}

	/**
	 * 发布时间：刚刚、N分钟前、N小时前、N天前，超过一周显示日期
	 */
	public static CharSequence publishTime(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		long diff = System.currentTimeMillis() - date.getTime();
		// Each band uses integer division: 90 minutes ago gives 1小时前 and 47 hours gives 1天前; a
		// future time falls into the first band.
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 7 * DAY) {
			return diff / DAY + "天前";
		}
		return format(date, "yyyy-MM-dd");
	}

	/**
	 * 消息时间：今天显示时分，今年显示月日，其余显示年月日
	 */
	public static CharSequence getFormatMessageTime(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		// Same day and same year are tested by comparing formatted strings in the default locale
		// and time zone.
		if (format(date, "yyyy-MM-dd").equals(getCurrent4YDate())) {
			return format(date, "HH:mm");
		}
		if (format(date, "yyyy").equals(format(new Date(), "yyyy"))) {
			return format(date, "MM-dd HH:mm");
		}
		return format(date, "yyyy-MM-dd");
	}
}
