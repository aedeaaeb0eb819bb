/*
 * Formats the device's current clock time as text, using the default time zone and locale. The
 * three forms are a year-month-day date, hours:minutes, and hours:minutes:seconds. Each call reads
 * System.currentTimeMillis once and formats it with one of three shared static formatters.
 */
package com.welmenix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceDate {
	private static SimpleDateFormat sdfDay = new SimpleDateFormat( "yyyy-MM-dd" );
	/**
	 * HH is the 24-hour field, so 2:05 pm prints as 14:05.
	 */
	private static SimpleDateFormat sdfTime = new SimpleDateFormat( "HH:mm" );
	private static SimpleDateFormat sdfTimeSS = new SimpleDateFormat( "HH:mm:ss" );
	public DeviceDate(){
		
	}
	public static String getCurrentDate(){
		long curTime = System.currentTimeMillis();
		Date curDate = new Date( curTime );
		String strDate = sdfDay.format( curDate );
		return strDate;
	}
	public static String getCurrentTime(){
		long curTime = System.currentTimeMillis();
		Date curDate = new Date( curTime );
		String strTime = sdfTime.format( curDate );
		return strTime;
	}
	
	public static String getCurrentTimeSS(){
		long curTime = System.currentTimeMillis();
		Date curDate = new Date( curTime );
		String strTime = sdfTimeSS.format( curDate );
		return strTime;
	}
}
