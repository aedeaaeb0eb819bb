/*
 * Gives one callback type for both xUtils generations. It extends the old RequestCallBack<String>
 * and implements the xUtils3 ProgressCallback<String>, so a single subclass can be passed to
 * either send method of HttpManagerPost. Every method has a default body, so nothing must be
 * overridden.
 */
package com.welmenix.http;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.utils.ScreenOutput;

import org.xutils.common.Callback;

/**
 * 网络请求回调基类
 * <p>
 * xUtils3 的请求（HttpManagerPost.send 与 RequestParams）回调 onStarted/onLoading/onSuccess(String)/onError；
 * 旧版 xUtils 的请求回调 onStart/onLoading/onSuccess(ResponseInfo)/onFailure。
 * 子类只覆写自己关心的方法，这里的实现只记录日志。
 */
public class HttpRequestCallBack extends RequestCallBack<String> implements Callback.ProgressCallback<String> {

	/**
	 * Stays null when the no-argument constructor is used, so subclasses must check it before use.
	 */
	protected Context mContext = null;

	public HttpRequestCallBack() {
	}

	public HttpRequestCallBack(Context context) {
		this.mContext = context;
	}

	/******************** xUtils3 ********************/

	@Override
	public void onWaiting() {
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(String result) {
		ScreenOutput.logI("onSuccess : " + result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ScreenOutput.logE("onError : " + ex);
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		ScreenOutput.logI("onCancelled : " + cex);
	}

	@Override
	public void onFinished() {
	}

	/******************** xUtils2 ********************/

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Logs only the body string; status code and headers in responseInfo are not shown.
		ScreenOutput.logI("onSuccess : " + responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Only msg is logged; the HttpException itself is not printed.
		ScreenOutput.logE("onFailure : " + msg);
	}
}
