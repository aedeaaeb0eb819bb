/*
 * Requests operation 1148 for one image id and reduces the reply's dt object to its py and pr
 * integers.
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

public class GetPositionPhotoDetail1148Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack,
			Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1148");
		params.addQueryStringParameter("iid", map.get("iid").toString());
		return HttpManagerPost.send(30000, callBack, params,
				context);
	}

	/**
	 * Returns a two-element array in fixed order, py then pr; for example, dt {"py":5,"pr":1}
	 * gives [5, 1]. It returns null when the envelope check fails or when either key is missing or
	 * not numeric.
	 */
	public static int[] parseResult(String json) {
		try {
			if (BaseEngine.parseBaseResult(json)) {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					int[] ids = new int[2];
					JSONObject object = jsonObject.getJSONObject("dt");
					ids[0] = object.getInt("py");
					ids[1] = object.getInt("pr");
					return ids;
				}
				return null;
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
