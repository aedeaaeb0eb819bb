package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 接口名：活动报名 接口号：1187 接口参数：
 * 
 * @param aid
 *            活动ID
 * @param op
 *            是否报名
 */
public class SubmitActivityMainJoin1187Engine {
	
	/**
	 * 在接收数据的回调中，去解析json,根据自己的需要去决定获取对应数据
	 * @param callback 数据接收的回调
	 * @param map  应该需要的请求参数
	 * @param context 上下文
	 * @return HttpManagerDetail请求对象
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> map,Context context) {
		String URL = "http://api.travel-share.example:8082/route.html?";
		RequestParams params = new RequestParams(URL);
		params.addHeader("opt", "1187");
		params.addQueryStringParameter("aid", map.get("aid").toString());
		params.addQueryStringParameter("op", map.get("op").toString());
		return HttpManagerPost.send(30 * 1000, callback, params,context);
	}

	/**
	 * 解析返回的数据
	 * @param result json格式的数据
	 * @return 请求是否成功
	 */

	public static boolean parseResult(String result) {
		return BaseEngine.parseBaseResult(result);
	}
}
