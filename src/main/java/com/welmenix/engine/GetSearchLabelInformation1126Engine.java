/*
 * Builds the operation-1126 label search request from iw and pg. No parser is defined here, so the
 * caller's callback receives the reply as it arrives.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 1126.搜索标签
 * 请求参数
iw 关键字
pg 页码
 */
public class GetSearchLabelInformation1126Engine {
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params,Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1126");
		// Unlike the other keyword requests in this package, iw goes in as its plain toString
		// value without StringCodeUtils.toUTF8.
		requestParams.addQueryStringParameter("iw", params.get("iw").toString());
		requestParams.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}
}
