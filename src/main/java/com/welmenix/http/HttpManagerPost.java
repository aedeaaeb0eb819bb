package com.welmenix.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.utils.SPUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * POST 请求，带上登录时保存的 token（请求头 tk）
 */
public class HttpManagerPost extends HttpManager {

	/**
	 * 发送 POST 请求（xUtils3）
	 *
	 * @param timeout 超时时间（毫秒）
	 * @param callback 回调
	 * @param params 请求参数（含 URL）
	 * @return 请求句柄
	 */
	public static <T> HttpManagerDetail send(int timeout, Callback.CommonCallback<T> callback, RequestParams params, Context context) {
		HttpManagerDetail mManagerDetail = new HttpManagerDetail();
		params.setConnectTimeout(timeout);
		params.setReadTimeout(timeout);
		params.addHeader("tk", SPUtils.getString(context, SPUtils.USERTOKEN, ""));
		mManagerDetail.setRequestParams(params);
		mManagerDetail.setCancelable(x.http().post(params, callback));
		return mManagerDetail;
	}

	/**
	 * 发送 POST 请求（旧版 xUtils），地址由 getUrl 给出
	 *
	 * @param RequestType 请求类型
	 */
	public static <T> HttpUtils send(int RequestType, RequestCallBack<T> callBack, com.lidroid.xutils.http.RequestParams params, Context context) {
		HttpUtils http = new HttpUtils();
		params.addHeader("tk", SPUtils.getString(context, SPUtils.USERTOKEN, ""));
		http.send(HttpRequest.HttpMethod.POST, getUrl(RequestType), params, callBack);
		return http;
	}
}
