/*
 * Requests operation 1024 with the tp and ty values from the caller's map. It offers two ways to
 * read the reply: a pass/fail check of the common envelope, or the raw rs field.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetPhoneVerifyCode1024Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack,
			Map<String, Object> map, Context context) {
		RequestParams params=new RequestParams("http://api.service.example:8082/route.html?");
        params.addHeader("opt", "1024");
        // The map must hold non-null tp and ty entries; a missing one throws NullPointerException
        // before the request is sent.
        params.addQueryStringParameter("tp", map.get("tp").toString());
        params.addQueryStringParameter("ty", map.get("ty").toString());
        
		return HttpManagerPost.send(30000, callBack, params,
				context);
	}

	public static boolean parseResult(String json, Context context) {
		return BaseEngine.parseBaseResult(json);
	}
	
	/**
	 * Reads rs without the envelope check, and returns "-1" when the JSON is malformed or rs is
	 * absent.
	 */
	public static String parseResult(String json) {
		String rs="-1";
		try {
			JSONObject jsonObject=new JSONObject(json);
			rs=jsonObject.getString("rs");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rs;
	}

}
