/*
 * Fetches the opening data for the search screen as operation 1009 and reads two strings, dn and
 * tn, from dt into a DiscoverInforModel. parseResult returns that model only when the base check
 * passes and both strings are present. Any other outcome gives null.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.DiscoverInforModel;
import com.welmenix.utils.SPUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 1009.搜索框栏首次进入接口
 */
public class GetSearchInformation1009Engine {
	/**
	 * cc and ty are required. The device id from GlobalVariable is added as im only while the
	 * ISKEEP flag in SPUtils is false or unset, since false is the default passed to getBoolean.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params,Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1009");
		requestParams.addQueryStringParameter("cc", params.get("cc").toString());
		requestParams.addQueryStringParameter("ty", params.get("ty").toString());
		if(!SPUtils.getBoolean(mContext, SPUtils.ISKEEP, false)){
			requestParams.addQueryStringParameter("im", GlobalVariable.DEVICE_ID);
		}
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	public static DiscoverInforModel parseResult(String result,Context mContext) {
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null) {
					JSONObject dt = jsonObject.getJSONObject("dt");
					DiscoverInforModel model = new DiscoverInforModel();
					model.setDn(dt.getString("dn"));
					model.setTn(dt.getString("tn"));
					return model;
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
