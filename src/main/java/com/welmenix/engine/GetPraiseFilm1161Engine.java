/*
 * Sends operation 1161 with a target id and an operation type. Success is judged only by the
 * boolean from BaseEngine.parseBaseResult, and no other field of the reply is read.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 1161.点赞操作接口（目的地内、播放页）
 * 请求参数 
op 操作类型
tgid 目标id
 */
public class GetPraiseFilm1161Engine {
	/**
	 * tgid and op are both required, and each is sent in its toString form.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params,Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1161");
		requestParams.addQueryStringParameter("tgid", params.get("tgid").toString());
		requestParams.addQueryStringParameter("op", params.get("op").toString());		
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	public static boolean parseResult(String result) {
		return BaseEngine.parseBaseResult(result);
	}
}
