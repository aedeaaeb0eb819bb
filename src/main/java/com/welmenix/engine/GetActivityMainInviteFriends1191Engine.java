/*
 * Builds an xUtils request to a fixed route URL, tagged with header opt 1191 and query parameters
 * aid and pg taken from the caller's map, then sends it through HttpManagerPost.send and returns
 * its HttpManagerDetail.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetActivityMainInviteFriends1191Engine {
	public static<T> HttpManagerDetail getResult(Callback.CommonCallback<T> modelCommon
					,Map<String, Object> maps,Context context){
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1191");
		// Both "aid" and "pg" must be present and non-null in maps, or toString throws a
		// NullPointerException before any request is sent.
		params.addQueryStringParameter("aid", maps.get("aid").toString());
		params.addQueryStringParameter("pg", maps.get("pg").toString());
		return HttpManagerPost.send(30*1000, modelCommon, params ,context);
	}
}
