/*
 * Builds the operation-1140 request for a destination's visitor list and parses the reply into
 * UserInforModel objects. The flow matches the praise-list engine: getResult sends psid and pg
 * under the opt header 1140, and parseResult reads the reply string. The only difference in
 * parsing is the array key, vl instead of pl. Null signals a failed base check or a JSON error.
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
 * 1140.获取目的地的访客列表
 * 请求参数 
pg 页码
psid 目的地ID
 */
public class GetPositionVisitorList1140Engine {
	/**
	 * Both psid and pg are required in params. Either value missing throws NullPointerException
	 * when toString is called on it.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params,Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1140");
		requestParams.addQueryStringParameter("psid", params.get("psid").toString());
		requestParams.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	public static List<UserInforModel> parseResult(String result) {
		List<UserInforModel> listUserInforModel = null;
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null) {
					// Only dt.vl is read. A reply with dt but no vl throws JSONException, and the
					// catch turns that into a null return. Any entry lacking one of the seven keys
					// read below has the same effect.
					JSONArray positionArray = jsonObject.getJSONObject("dt").getJSONArray("vl");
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
