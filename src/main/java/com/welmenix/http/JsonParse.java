/*
 * Decides from a server JSON reply whether a request succeeded. CODE names the status key, the
 * CODE_ strings are its known values, and JSON_OBJECT names the payload key.
 */
package com.welmenix.http;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

	/** 返回的code标识 */
	public final static String CODE = "rs";
	/** 请求成功标志 */
	public final static String CODE_SUCCESS = "100";
	/** 请求失败标志 */
	public final static String CODE_ERROR1 = "-1001";
	/** 请求空值标志 */
	public final static String CODE_ERROR2 = "-1002";
	/** 请求未登录 */
	public final static String CODE_ERROR3 = "-1003";
	/** 返回的json对象值 */
	public final static String JSON_OBJECT = "dt";

	/** 判断请求是否成功 */
	public static boolean parseObjectCode(String json) throws JSONException {
		JSONObject j = new JSONObject(json);
		// Malformed JSON or a missing rs key throws JSONException. Only the exact string "100"
		// gives true; "-1001", for example, gives false.
		String code = j.getString(CODE);
		if (code != null) {
			if (code.equals(CODE_SUCCESS)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
