/*
 * Requests operation 1195 for a page of activities matching a keyword and parses dt.al into
 * ActivityMainModel objects, each with six string fields. A failed base check or any JSONException
 * gives null. A successful reply with an empty al array gives an empty list.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.utils.StringCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 1195.搜索更多的活动接口
 * 请求参数
iw 关键字
pg 页码
 */
public class GetSearchMoreActivities1195Engine {
	/**
	 * iw goes through StringCodeUtils.toUTF8, while pg goes in as plain text. Both keys must exist
	 * in params.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params, Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1195");
		requestParams.addQueryStringParameter("iw", StringCodeUtils.toUTF8(params.get("iw").toString()));
		requestParams.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	public static List<ActivityMainModel> parseResult(String result) {
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject jsonObject = new JSONObject(result);
				// getJSONObject and getJSONArray throw when dt or al is absent. That lands in the
				// catch and produces the null return at the end.
				JSONArray jsonArray = jsonObject.getJSONObject("dt").getJSONArray("al");
				List<ActivityMainModel> listAd = new ArrayList<ActivityMainModel>();
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						ActivityMainModel model = new ActivityMainModel();
						model.setAid(object.getString("aid"));
						model.setAn(object.getString("an"));
						model.setImg(object.getString("img"));
						model.setSt(object.getString("st"));
						model.setEt(object.getString("et"));
						model.setPn(object.getString("pn"));
						listAd.add(model);
					}
				}
				return listAd;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
