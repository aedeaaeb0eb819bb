/*
 * Requests share data for an item and pulls the share URL out of the reply.
 * getShareDataInformation sends tid, fid and ty under opt 1101, and the reply text is later passed
 * to getShareDataInformationResult, which returns dt.url or null.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 分享协议接口
 */
public class ShareEngine extends BaseEngine {
	
	/**
	 * 获取分享数据信息
	 */
	public <T> HttpUtils getShareDataInformation(
			RequestCallBack<T> callBack, Map<String, Object> param, Context ctx) {
		// 设置协议头
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1101");
		//添加参数
        rp.addQueryStringParameter("tid", param.get("tid").toString());
        rp.addQueryStringParameter("fid", param.get("fid").toString());
        rp.addQueryStringParameter("ty", param.get("ty").toString());
		return HttpManagerPost.send(1101, callBack, rp, ctx);
	}
	/**
	 * 解析数据
	 */
	public String getShareDataInformationResult(String jsonString, Context ctx) {
		JSONObject jsonObject;
		try {
			
			// Unlike the search parsers, a reply that ParseData rejects shows no toast. It falls
			// through to return null, as a missing dt or url does through the catch.
			if (ParseData(jsonString)) {
				jsonObject = new JSONObject(jsonString);
				JSONObject dtJson = jsonObject.getJSONObject("dt");
				if (jsonObject != null) {
					return dtJson.getString("url");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
