/*
 * Builds the request for operation 1171 and turns its reply into a list of carousel entries.
 * getResult posts the single ty value and hands the request and callback to HttpManagerPost.send.
 * The caller later passes the raw reply string to parseResult, which returns null when
 * BaseEngine.parseBaseResult rejects it or any field is missing.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ActivitiesInforModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 1171	轮播图弹出框
 */
public class GetCarouselDialog1171Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params,
			Context context) {

		final RequestParams xparams = new RequestParams("http://api.app-backend.example:8082/route.html?");
		xparams.addHeader("opt", "1171");
		xparams.setMultipart(true);
		// Unlike the query-string engines, ty travels as a multipart body field; params must map
		// ty to a non-null value or toString throws before anything is sent.
		xparams.addBodyParameter("ty", params.get("ty").toString());

		return HttpManagerPost.send(30000, callback, xparams, context);
	}

	public static List<ActivitiesInforModel> parseResult(String result, Context context) {

		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				if (root != null) {
					JSONArray jArrayBannerPage = root.getJSONObject("dt").getJSONArray("bl");
					List<ActivitiesInforModel> dataList = new ArrayList<>();
					// An empty bl array yields an empty list, while a missing url, img or tt in
					// any entry drops the whole result to null.
					for (int i = 0; i < jArrayBannerPage.length(); i++) {
						JSONObject carouseObject = jArrayBannerPage.getJSONObject(i);
						ActivitiesInforModel dataModel = new ActivitiesInforModel();

						dataModel.setUrl(carouseObject.getString("url"));// 活动地址。

						dataModel.setImg(carouseObject.getString("img"));// 活动图片地址

						dataModel.setTt(carouseObject.getString("tt"));// 标题。

						dataList.add(dataModel);
					}

					return dataList;
				}
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

}
