/*
 * Accepts exactly eleven digits starting 13, 15, 17 or 18; empty gives false.
 */
package com.welmenix.util;

public class PatternUtil {
	private static String telRegex = "[1][3578]\\d{9}";

	public static boolean isMobileNO(String mobiles) {

		if (StringUtil.empty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
}
