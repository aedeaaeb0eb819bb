/*
 * Sends operation 1114 with no query parameters and parses dt.ly into UserInforModel objects.
 * Unlike the other list parsers in this package, parseResult starts with an empty list and returns
 * it on every path. So a failed base check gives an empty list, and a JSONException partway
 * through the loop keeps the entries added before it, never returning null.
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
 * 1114.用户推荐接口
 */
public class GetRecommandFriends1114Engine {
	/**
	 * params is never read here, so its contents do not affect the request.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params,Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1114");
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	public static List<UserInforModel> parseResult(String result) {
		List<UserInforModel> listUserInforModel  = new ArrayList<UserInforModel>();
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject jsonObject = new JSONObject(result);
				// dt is read before the null check below, so a reply without dt jumps straight to
				// the catch with the list still empty.
				JSONObject jsonObj = jsonObject.getJSONObject("dt");
				if (jsonObject != null) {
					JSONArray userArray = jsonObj.getJSONArray("ly");

					for (int i = 0; i < userArray.length(); i++) {
						JSONObject object = userArray.getJSONObject(i);
						UserInforModel userInforModel = new UserInforModel();

						userInforModel.setFid(object.getString("fid"));
						userInforModel.setNn(object.getString("nn"));
						userInforModel.setSg(object.getString("sg"));
						userInforModel.setFu(object.getString("fu"));
						userInforModel.setFo(object.getInt("fo"));
						userInforModel.setGd(object.getInt("gd"));

						listUserInforModel.add(userInforModel);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listUserInforModel;
	}
}
