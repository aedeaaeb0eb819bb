/*
 * Requests film tags from the server, either the full list or those matching search text, and
 * parses the reply's list into TravelLabelFilmModel objects. Both request builders set an "opt"
 * header value and send through HttpManagerPost.send. The parser applies the inherited ParseData
 * check before reading dt.ml.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.TravelLabelFilmModel;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理旅行画报和电影标签
 */
public class TriphareLabelEngine extends BaseEngine {

	/**
	 * 获取电影标签列表
	 *
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils getTriphareFilmLabel(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {
		// The map is not read, and only the opt header is sent.
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1113");
		return HttpManagerPost.send(12000, callBack, params, context);
	}

	/**
	 * 搜索电影标签
	 *
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils searchTriphareFilmLabel(
			final RequestCallBack<T> callBack, Map<String, Object> map,
			final Context context) {
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1115");
		// iw must be present in the map, and its text is sent without StringCode encoding.
		params.addQueryStringParameter("iw", map.get("iw").toString());
		return HttpManagerPost.send(12000, callBack, params, context);

	}

	/**
	 * Each ml entry maps mid to an int id, img to the icon, mn to the name and rt to the date. Any
	 * missing key throws, the exception is printed without a toast, and null is returned. A failed
	 * ParseData check toasts CODE_ERROR_RESON instead.
	 */
	public List<TravelLabelFilmModel> getTriphareFilmLabelResult(
			String strStrJSON, Context context) {
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONArray lyJsonArray = jsonObject.getJSONObject("dt")
							.getJSONArray("ml");

					// 存储获取后的数据
					List<TravelLabelFilmModel> list = new ArrayList<TravelLabelFilmModel>();

					if (lyJsonArray != null) {
						for (int i = 0; i < lyJsonArray.length(); i++) {
							JSONObject json = lyJsonArray.getJSONObject(i);
							TravelLabelFilmModel label = new TravelLabelFilmModel();
							label.setMid(json.getInt("mid"));
							label.setIcon(json.getString("img"));
							label.setName(json.getString("mn"));
							label.setDate(json.getString("rt"));
							list.add(label);
						}
					}
					return list;
				}
				return null;
			} else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
