/*
 * Requests a page of user entries with header "opt" set to "1130" and parses "dt.ly" into
 * UserInforModel objects carrying "fid", "nn", "sg", "fu" and "fo".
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

public class GetPersonalExpert1130Engine {
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> urlParam,Context context) {

		RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
		params.addHeader("opt", "1130");
		// "pg" is optional and only sent when the map holds a non-null value for it, so an absent
		// key and a null value behave alike.
		if (null!=urlParam.get("pg")) {
			params.addQueryStringParameter("pg", urlParam.get("pg").toString());
		}
		// 发送POST请求
		return HttpManagerPost.send(30 * 1000,callback, params,context);
	}
	
	/**
	 * Returns null when the reply is rejected or any entry lacks one of its five keys, since one
	 * JSONException abandons the whole list; an empty "ly" array gives an empty list.
	 */
	public static List<UserInforModel> parseResult(String mRetString,Context context) {
		try {
			if (BaseEngine.parseBaseResult(mRetString)) {
				JSONObject json = new JSONObject(mRetString);
				if (null != json) {
					JSONArray infor = json.getJSONObject("dt").getJSONArray("ly");
					List<UserInforModel> UserInforModelList = new ArrayList<UserInforModel>();
					for (int i = 0; i < infor.length(); i++) {
						JSONObject inforModel = infor.getJSONObject(i);
						UserInforModel model = new UserInforModel();
						model.setFid(inforModel.getString("fid"));
						model.setNn(inforModel.getString("nn"));
						model.setSg(inforModel.getString("sg"));
						model.setFu(inforModel.getString("fu"));
						model.setFo(inforModel.getInt("fo"));
						UserInforModelList.add(model);
					}
					return UserInforModelList;
					}
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
