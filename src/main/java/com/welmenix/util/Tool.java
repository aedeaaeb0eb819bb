/*
 * Collects older helpers that mostly forward to TimeUtils and StringUtils, plus URL splitting and
 * a one-shot delayed task.
 */
package com.welmenix.util;

import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 杂项工具（旧版）
 */
public class Tool {

	public static CharSequence publishTime(String time) {
		return TimeUtils.publishTime(time);
	}

	public static CharSequence getFormatMessageTime(String time) {
		return TimeUtils.getFormatMessageTime(time);
	}

	/**
	 * 行程日期 yyyy.MM.dd
	 */
	public static String getFormatTime(String time) {
		long millis = TimeUtils.getTimeInMillis(time, TimeUtils.FORMAT_TIME);
		// A result of 0 is taken as not parsed, so the "yyyy-MM-dd" form is tried next; if that
		// also gives 0, the input is returned unchanged.
		if (millis == 0) {
			millis = TimeUtils.getTimeInMillis(time, "yyyy-MM-dd");
		}
		return millis == 0 ? time : TimeUtils.getMillisToTime(millis, "yyyy.MM.dd");
	}

	/**
	 * 两个日期相差的天数
	 */
	public static long getFormatTimeDistanceOfDay(String start, String end) {
		// Minutes are divided by 1440 with integer division, so 2879 minutes count as 1 day.
		return TimeUtils.getFormatTimeDistanceOfMinute(start, end) / (24 * 60);
	}

	/**
	 * 拆分以 separator 连接的图片地址
	 */
	public static String[] splitImageUrl(String urls, String separator) {
		if (urls == null || urls.length() == 0) {
			return null;
		}
		// Pattern.quote makes the separator literal, so "|" or "." split as plain characters;
		// String.split drops trailing empty strings.
		return urls.split(java.util.regex.Pattern.quote(separator));
	}

	public static boolean isMobileNO(String mobiles) {
		return StringUtils.isMobileNO(mobiles);
	}

	/**
	 * 延迟执行一次：task 在自己的 Timer 线程上运行，运行后该线程结束
	 */
	public static void scheduleOnce(final TimerTask task, long delay) {
		// Each call makes a new Timer and so a new thread; cancelling it in finally ends that
		// thread even when the task throws.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, delay);
	}
}
