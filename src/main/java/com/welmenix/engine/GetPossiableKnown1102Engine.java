/*
 * Requests operation 1102 with only a page number and parses dt.ly into UserInforModel objects
 * carrying six fields, without ag. parseResult returns the list from inside the try. Every path
 * that does not reach that return falls through to the null at the end, whether from a failed base
 * check or a JSONException.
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
 * 1102.可能认识的人
 * 请求参数 
pg 页码
 */
public class GetPossiableKnown1102Engine {
	/**
	 * Only pg is read from params, so other keys are ignored. A missing pg throws
	 * NullPointerException.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params,Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1102");
		requestParams.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	public static List<UserInforModel> parseResult(String result) {		
		try {
			if (BaseEngine.parseBaseResult(result)) {				
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null) {
					JSONArray userArray = jsonObject.getJSONObject("dt").getJSONArray("ly");
					List<UserInforModel> listUserInforModel  = new ArrayList<UserInforModel>();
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
					// An empty ly array yields an empty list here, which is distinct from the null
					// that signals failure.
					return listUserInforModel;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
