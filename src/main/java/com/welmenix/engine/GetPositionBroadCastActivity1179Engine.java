/*
 * Fetches one page of activity entries for a psid (operation 1179) and maps the reply's dt.al
 * array to ActivityMainModel objects. getResult sends psid and pg from the caller's map.
 * parseResult turns the returned JSON into models once BaseEngine.parseBaseResult accepts it.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ActivityMainModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetPositionBroadCastActivity1179Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack,
			Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1179");
		// The map must contain non-null psid and pg values, or toString throws before anything is
		// sent.
		params.addQueryStringParameter("psid", map.get("psid").toString());
		params.addQueryStringParameter("pg", map.get("pg").toString());
		return HttpManagerPost.send(30000, callBack, params,
				context);
	}

	/**
	 * Returns one model per al entry, an empty list when al is empty, or null when the envelope
	 * check fails. Every key read below is required in each entry, and itc, atc, ivc, it and ia
	 * must be numeric. Any missing or mistyped value throws JSONException, and the whole page
	 * comes back as null.
	 */
	public static List<ActivityMainModel> parseResult(String json) {
		try {
			ActivityMainModel activityMainModel = null;
			if (BaseEngine.parseBaseResult(json)) {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					JSONObject object = jsonObject.getJSONObject("dt");
					JSONArray array = object.getJSONArray("al");
					List<ActivityMainModel> list = new ArrayList<ActivityMainModel>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						activityMainModel = new ActivityMainModel();
						activityMainModel.setAid(obj.getString("aid"));
						activityMainModel.setAn(obj.getString("an"));
						activityMainModel.setImg(obj.getString("img"));
						activityMainModel.setSt(obj.getString("st"));
						activityMainModel.setEt(obj.getString("et"));
						activityMainModel.setPsid(obj.getString("psid"));
						activityMainModel.setPn(obj.getString("pn"));
						activityMainModel.setDc(obj.getString("dc"));
						activityMainModel.setItc(obj.getInt("itc"));
						activityMainModel.setAtc(obj.getInt("atc"));
						activityMainModel.setIvc(obj.getInt("ivc"));
						activityMainModel.setIt(obj.getInt("it"));
						activityMainModel.setIa(obj.getInt("ia"));
						activityMainModel.setPs(obj.getString("ps"));
						list.add(activityMainModel);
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
