/*
 * Fetches one page of second-level labels under a given tgid with operation code 1155 and decodes
 * them into LabelFilmInforChildModel. getResult sends the request, and parseResult reads the
 * response's "dt.stl" array. Unlike the 1173 film engine, every model field comes straight from
 * the server.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.LabelFilmInforChildModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 二级标签 （更多）
 */
public class GetMoreSecondGradeLabel1155Engine {
	/**
	 * 更多
	 * @param callback
	 * @param map
	 * @param context
	 * @return
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams("http://api.travel.example:8082/route.html?");
		params.addHeader("opt", "1155");
		// Both tgid and pg are required. Either key missing throws NullPointerException, and
		// nothing is sent.
		params.addQueryStringParameter("tgid", map.get("tgid").toString());
		params.addQueryStringParameter("pg", map.get("pg").toString());
		HttpManagerDetail result = HttpManagerPost.send(30000, callback,
				params, context);
		return result;
	}
	
	public static List<LabelFilmInforChildModel> parseResult(String result) {
		JSONObject dt;
		JSONArray jsonArray;
		// This list is returned only after every element is parsed. Any failure leads to null
		// instead.
		List<LabelFilmInforChildModel> list = new ArrayList<LabelFilmInforChildModel>();
		try {
			// BaseEngine.parseBaseResult must accept the reply first, or the method returns null.
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				dt = root.getJSONObject("dt");
				// Labels come from "stl". Three entries give three models in the same order, and
				// an empty array gives an empty list.
				jsonArray = dt.getJSONArray("stl");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					LabelFilmInforChildModel model = new LabelFilmInforChildModel();
					// tgid, tgic, tgp, tgc and fo are copied as is, and fo must be numeric. A
					// missing key throws JSONException and loses the whole list.
					model.setTgid(object.getString("tgid"));
					model.setTgic(object.getString("tgic"));
					model.setTgp(object.getString("tgp"));
					model.setTgc(object.getString("tgc"));
					model.setFo(object.getInt("fo"));
					list.add(model);
				}
				return list;
			}
		} catch (JSONException e) {
			// The exception is printed, and the caller sees null.
			e.printStackTrace();
		}
		return null;
	}
}
