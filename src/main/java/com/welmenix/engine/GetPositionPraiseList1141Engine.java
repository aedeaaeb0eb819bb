/*
 * Builds the operation-1141 request for a destination's praise list and turns the JSON reply into
 * UserInforModel objects. A caller sends the request with getResult, passing a callback and a map
 * holding psid and pg. It then hands the reply string to parseResult. parseResult reads each entry
 * under dt.pl and returns null when the base check fails or any field lookup throws.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.UserInforModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 1141.获取目的地的点赞列表
 * 请求参数 
pg 页码
psid 目的地ID
 */
public class GetPositionPraiseList1141Engine {
	/**
	 * Both psid and pg must be in params. A missing key makes toString throw NullPointerException
	 * before anything is sent. The opt header carries the operation code 1141.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params,Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1141");
		requestParams.addQueryStringParameter("psid", params.get("psid").toString());
		requestParams.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	/**
	 * A null return means the base check failed or parsing threw. An empty list means the reply
	 * held an empty pl array.
	 */
	public static List<UserInforModel> parseResult(String result) {
		List<UserInforModel> listUserInforModel = null;
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null) {
					JSONArray positionArray = jsonObject.getJSONObject("dt").getJSONArray("pl");
					listUserInforModel = new ArrayList<UserInforModel>();
					for (int i = 0; i < positionArray.length(); i++) {
						JSONObject object = positionArray.getJSONObject(i);
						UserInforModel userInforModel = new UserInforModel();
						userInforModel.setFid(object.getString("fid"));
						userInforModel.setNn(object.getString("nn"));
						userInforModel.setGd(object.getInt("gd"));
						userInforModel.setFu(object.getString("fu"));
						userInforModel.setAg(object.getInt("ag"));
						userInforModel.setFo(object.getInt("fo"));
						userInforModel.setSg(object.getString("sg"));
						listUserInforModel.add(userInforModel);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listUserInforModel = null;
		}
		return listUserInforModel;
	}
}
