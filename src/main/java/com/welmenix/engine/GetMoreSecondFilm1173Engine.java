/*
 * Fetches a page of films with operation code 1173 and reshapes each one into a
 * LabelFilmInforChildModel, so films fit the same model as second-level labels. getResult sends
 * the request, and parseResult decodes the response string from "dt.ml".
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
 * 二级标签 更多影
 */
public class GetMoreSecondFilm1173Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams("http://api.travel.example:8082/route.html?");
		params.addHeader("opt", "1173");
		// pg must be present, or toString on null throws NullPointerException.
		params.addQueryStringParameter("pg", map.get("pg").toString());
		HttpManagerDetail result = HttpManagerPost.send(30000, callback,
				params, context);
		return result;
	}

	public static List<LabelFilmInforChildModel> parseResult(String result) {
		JSONObject dt;
		JSONArray jsonArray;
		// The list is created before parsing, but it reaches the caller only when parsing
		// finishes. Any earlier exit returns null.
		List<LabelFilmInforChildModel> list = new ArrayList<LabelFilmInforChildModel>();
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				dt = root.getJSONObject("dt");
				// Films are read from "ml", unlike the "stl" key used by the label engine.
				jsonArray = dt.getJSONArray("ml");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					LabelFilmInforChildModel model = new LabelFilmInforChildModel();
					// Film fields are mapped onto label fields: mid becomes tgid, img becomes tgic
					// and mn becomes tgc.
					model.setTgid(object.getString("mid"));
					model.setTgic(object.getString("img"));
					// tgp is always "1" and fo always 0 for films, because neither comes from the
					// response.
					model.setTgp("1");
					model.setTgc(object.getString("mn"));
					model.setFo(0);
					list.add(model);
				}
				return list;
			}
		} catch (JSONException e) {
			// A missing key in any film aborts the whole parse. The error is printed, and null is
			// returned.
			e.printStackTrace();
		}
		return null;
	}
}
