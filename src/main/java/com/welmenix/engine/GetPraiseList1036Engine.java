/*
 * Requests operation 1036 with four query values, fid, tid, pg and ty, and parses the reply's
 * dt.pl array into UserInforModel objects with seven fields each. The parsing matches the 1141
 * engine key for key, so both kinds of caller get lists of the same shape. A failed base check or
 * any failed JSON lookup leaves the result null.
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
 * 1036.根据目标ID，获取点赞列表
 * 请求参数 
fid 来源用户ID
tid 目标用户ID
pg 页码
ty 类型
 */
public class GetPraiseList1036Engine {
	/**
	 * All four keys are mandatory. A missing one throws NullPointerException before send is
	 * reached.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params,Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1036");
		requestParams.addQueryStringParameter("fid", params.get("fid").toString());
		requestParams.addQueryStringParameter("tid", params.get("tid").toString());
		requestParams.addQueryStringParameter("pg", params.get("pg").toString());		
		requestParams.addQueryStringParameter("ty", params.get("ty").toString());		
		
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	/**
	 * For example, a reply whose dt.pl holds two complete entries returns a list of size 2. If the
	 * second entry lacks sg, getString throws and the method returns null rather than the one good
	 * entry.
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
