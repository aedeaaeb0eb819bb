/*
 * Sends the caller's "rt" with header "opt" set to "1108" and reads a single integer "vi" from the
 * reply's "dt" object.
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

public class GetNothingNewStatus1108Engine {
	
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> urlParam,Context context) {

		RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
		params.addHeader("opt", "1108");
		params.addQueryStringParameter("rt", urlParam.get("rt").toString());
		// 发送POST请求
		return HttpManagerPost.send(30 * 1000,callback, params,context);
	}
	
	public static int parseResult(String mRetString,Context context) {
		// -1 is returned whenever no value is read: the reply is rejected by
		// BaseEngine.parseBaseResult, parsing throws, or "vi" is missing or null in "dt".
		int vi = -1;
		try {
			if (BaseEngine.parseBaseResult(mRetString)) {
				JSONObject json = new JSONObject(mRetString);
				if (null != json) {
					JSONObject dtinfor= json.getJSONObject("dt");
					if (!dtinfor.isNull("vi")) {
						vi=dtinfor.getInt("vi");
					}
					return vi;
					}
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vi;
	}

}
