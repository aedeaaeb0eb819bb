/*
 * Sends a request with opt header 1158 carrying psid and op, the same request
 * GetPositionCollect1158Engine builds. It reports whether the reply passes
 * BaseEngine.parseBaseResult.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetPositionCollect1143Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack,Map<String, Object> map,Context context) {
        RequestParams params=new RequestParams("http://api.service.example:8082/route.html?");
        params.addHeader("opt", "1158");
        params.addQueryStringParameter("psid", map.get("psid").toString());
        params.addQueryStringParameter("op", map.get("op").toString());
		return HttpManagerPost.send(30000, callBack, params, context);
	}

	/**
	 * Any exception from the envelope check, not only a JSON error, is caught and reported as
	 * false.
	 */
	public static boolean parseResult(String json) {
		try{
		if (BaseEngine.parseBaseResult(json)) {
			return true;
		}else{
			return false;
		}
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

}
