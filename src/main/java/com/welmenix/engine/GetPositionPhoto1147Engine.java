/*
 * Requests one page of images for a psid (operation 1147) and converts the reply's dt.alb array
 * into ImageModel objects. getResult sends psid and pg, and parseResult is applied to the JSON the
 * callback receives.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ImageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetPositionPhoto1147Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack,
			Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1147");
		params.addQueryStringParameter("psid", map.get("psid").toString());
		params.addQueryStringParameter("pg", map.get("pg").toString());
		return HttpManagerPost.send(30000, callBack, params,
				context);
	}

	/**
	 * The list is created before the try but is returned only on success. A failed envelope check
	 * or a JSONException yields null, and an empty alb yields an empty list.
	 */
	public static List<ImageModel> parseResult(String json) {
		List<ImageModel> list = new ArrayList<ImageModel>();
		try {
			if (BaseEngine.parseBaseResult(json)) {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					JSONObject object = jsonObject.getJSONObject("dt");
					JSONArray array = object.getJSONArray("alb");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						ImageModel imageModel = new ImageModel();
						// Every model built from the reply gets state 3 and local false, whatever
						// the entry contains.
						imageModel.setState(3);
						imageModel.setIid(obj.getString("iid"));
						imageModel.setUrl(obj.getString("url"));
						imageModel.setTu(obj.getString("tu"));
						imageModel.setLocal(false);
						list.add(imageModel);
					}
					return list;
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
