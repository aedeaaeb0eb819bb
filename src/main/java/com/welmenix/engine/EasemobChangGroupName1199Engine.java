/*
 * Sends an opt 1199 request carrying gn and gid, and reduces the reply to a single success flag.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class EasemobChangGroupName1199Engine {
	public static<T> HttpManagerDetail getResult(Callback.CommonCallback<T> modelCommon
					,Map<String, Object> maps,Context context){
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1199");
		// Here gn and gid go as body parameters rather than query-string parameters, and gn is not
		// passed through toUTF8.
		params.addBodyParameter("gn", maps.get("gn").toString());
		params.addBodyParameter("gid", maps.get("gid").toString());
		return HttpManagerPost.send(30*1000, modelCommon, params,context);
	}
	
	public static boolean parseResult(String result,Context context) {
		// Defaults to false, and any exception from parseBaseResult is caught and dropped, so a
		// malformed reply reads as a failure instead of propagating.
		boolean isSuccess = false;
		try{
			isSuccess = BaseEngine.parseBaseResult(result);
		}catch(Exception e){
		}
		return isSuccess;
	}
}
