/*
 * Submits a report as operation 1015. Like the praise action, it judges the reply only through
 * BaseEngine.parseBaseResult.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.StringCodeUtils;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 1015.所有数据添加举报接口
 * 请求参数 
tid 此参数选填
ct 内容（UTF-8 编码）
op 举报的操作类型
fid 当前用户ID
ty 类型
 */
public class GetReportData1015Engine {
	/**
	 * op, fid, ct and ty are required. tid is sent only when the map contains that key, so a
	 * caller omits it by leaving the key out. A key that is present with a null value would still
	 * throw NullPointerException.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,Map<String, Object> params,Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1015");
		requestParams.addQueryStringParameter("op", params.get("op").toString());
		requestParams.addQueryStringParameter("fid", params.get("fid").toString());
		if(params.containsKey("tid")){
			requestParams.addQueryStringParameter("tid", params.get("tid").toString());
		}
		// ct goes through StringCodeUtils.toUTF8 before being added, while the other values go in
		// as plain toString output.
		requestParams.addQueryStringParameter("ct", StringCodeUtils.toUTF8(params.get("ct").toString()));
		requestParams.addQueryStringParameter("ty", params.get("ty").toString());
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	public static boolean parseResult(String result) {
		return BaseEngine.parseBaseResult(result);
	}
}
