/*
 * Sends a paged request with operation code 1131 through HttpManagerPost. The reply is left
 * entirely to the callback, since no parser exists here.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * GetMoreDynamic
 * 
 */
public class GetMoreDynamic1131Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams("http://api.travel.example:8082/route.html?");
		params.addHeader("opt", "1131");
		// pg is mandatory. A missing key throws NullPointerException before sending.
		params.addQueryStringParameter("pg",map.get("pg").toString());
		HttpManagerDetail result = HttpManagerPost.send(30000, callback,
				params, context);
		return result;
	}
	
}
