/*
 * Fetches the full list of film labels with operation 1113, which carries no query or body
 * parameters, and parses the reply into LabelFilmModel objects. parseResult reads dt.ml and maps
 * mid, img, mn and rt onto id, icon, name and date. It returns null when the reply is rejected or
 * any entry lacks a field.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.LabelFilmModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**  1113 添加标签--标签列表。
 * 获取所有影视标签。
 */
public class GetFilmLabel1113Engine {
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params,
			Context context) {
		final RequestParams xparams = new RequestParams("http://api.app-backend.example:8082/route.html?");
		xparams.addHeader("opt", "1113");
		return HttpManagerPost.send(30000, callback, xparams, context);
	}

	public static List<LabelFilmModel> parseResult(String result, Context context) {
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				if (root != null) {
					JSONArray jArrayData = root.getJSONObject("dt").getJSONArray("ml");
					List<LabelFilmModel> labelList = new ArrayList<>();
					if (jArrayData != null ) {
						// An empty ml array gives an empty list; entries keep the server's order.
						for (int i = 0; i < jArrayData.length(); i++) {
							JSONObject jFriend = jArrayData.getJSONObject(i);
							// mid must be an integer or numeric string for getInt, otherwise the
							// whole parse returns null.
							LabelFilmModel labelModel = new LabelFilmModel();
							//电影ID
							labelModel.setMid(jFriend.getInt("mid"));
							labelModel.setIcon(jFriend.getString("img"));
							labelModel.setName(jFriend.getString("mn"));
							labelModel.setDate(jFriend.getString("rt"));
							labelList.add(labelModel);
						}
					}
					return labelList;
				}
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

}
