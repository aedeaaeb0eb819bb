/*
 * Sends an opt 1002 request with fid and op and returns the integer dt.fo from a successful reply.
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

public class FriendAttention1002Engine {
	public static<T> HttpManagerDetail getResult(Callback.CommonCallback<T> modelCommon
					,Map<String, Object> maps,Context context){
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1002");
		params.addQueryStringParameter("fid", maps.get("fid").toString());
		// op is sent as its toString text, and both fid and op must be present in maps or toString
		// throws NullPointerException.
		params.addQueryStringParameter("op", maps.get("op").toString());
		return HttpManagerPost.send(30*1000, modelCommon, params, context);
	}
	
	public static int parseResult(String result) {
		try{
			if(BaseEngine.parseBaseResult(result)){
				JSONObject jsonObject = new JSONObject(result);
				JSONObject object = jsonObject.getJSONObject("dt");
				// getInt throws JSONException when fo is missing or not numeric, which leads to
				// the -3 fallback below.
				int fo = object.getInt("fo");
				return fo;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// -3 is returned when the base check fails or dt or an integer fo cannot be read, so a
		// real fo of -3 cannot be told apart from a failure.
		return -3;
	}
}
