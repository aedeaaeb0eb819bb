/*
 * Sends praise and collection actions and image-praise lookups as xUtils requests, and reads their
 * JSON replies. Each request method fills RequestParams with an 'opt' header and query values from
 * the caller's map, then passes them to HttpManagerPost.send. Each result method checks the reply
 * with the inherited ParseData. On a rejected reply it toasts CODE_ERROR_RESON, and on a
 * JSONException it toasts the exception text, so the user sees both kinds of failure.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.util.ToastHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFunctionEngine extends BaseEngine {

public MenuFunctionEngine() {
		super();
	}	
	
	/***
	 * 提交赞请求 
	 */
	public <T> HttpUtils clickPraise(RequestCallBack<T> callback, Map<String, Object> params, Context context){
		
		// All four keys fid, tid, ty and op are required; a missing one throws
		// NullPointerException from toString.
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1028");
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("tid", params.get("tid").toString());
		rp.addQueryStringParameter("ty", params.get("ty").toString());
		rp.addQueryStringParameter("op", params.get("op").toString());
		
		return HttpManagerPost.send(1028, callback, rp, context);
	}
	
	/***
	 * 赞请求返回结果
	 */
	public boolean clickPraiseResult(String strJSON, Context context){
		try{
			// A JSONException is printed and also shown as a toast with its text, so parse
			// failures reach the user as well as rejected replies.
			if(ParseData(strJSON) ){
				return true;
			}else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		}catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context,e.toString());
		}
		return false;
		
	}
	
	/**
	 * 添加收藏
	 */
	public <T> HttpUtils addCollect(RequestCallBack<T> callback, Map<String, Object> params, Context context){
		// addCollect and deleteCollect build the same opt 1030 request and differ only in 'op':
		// '1' here and '0' for removal. Any 'op' in the map is ignored.
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1030");
		rp.addQueryStringParameter("tid", params.get("tid").toString());
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("ty", params.get("ty").toString());
		rp.addQueryStringParameter("op", "1");
		return HttpManagerPost.send(1028, callback, rp, context);
	}
	/**
	 * 取消收藏
	 */
	public <T> HttpUtils deleteCollect(RequestCallBack<T> callback, Map<String, Object> params, Context context){
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1030");
		rp.addQueryStringParameter("tid", params.get("tid").toString());
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("ty", params.get("ty").toString());
		rp.addQueryStringParameter("op", "0");
		return HttpManagerPost.send(1028, callback, rp, context);
	}
	/**
	 * 收藏返回结果
	 */
	public boolean collectResult(String strJSON, Context context){
		try{
			// True only when ParseData accepts the reply; both kinds of failure are toasted before
			// false is returned.
			if(ParseData(strJSON) ){
				return true;
			}else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		}catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context,e.toString());
		}
		return false;
		
	}
	
	/***
	 * 获取图片赞
	 */
	public <T> HttpUtils getImagePraise(RequestCallBack<T> callback, Map<String, Object> params, Context context){
		
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1109");
		// Both 'iid' and 'fid' are required.
		rp.addQueryStringParameter("iid", params.get("iid").toString());
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		
		return HttpManagerPost.send(12000, callback, rp, context);
	}
	
	/***
	 * 图片赞返回结果
	 *
	 * @return [py, pr]，失败时为null
	 */
	public int[] imagePraiseResult(String strJSON, Context context){
		try{
			if(ParseData(strJSON) ){
				JSONObject jsonObject = new JSONObject(strJSON);
				if(jsonObject != null){
					// Both values are read with getInt before the array is returned. If either one
					// is missing or non-numeric, the whole result becomes a toast and null.
					int[] is = new int[2];
					JSONObject json = jsonObject.getJSONObject("dt");
					is[0] = json.getInt("py");
					is[1] = json.getInt("pr");
					return is;
				}
			}else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		}catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context,e.toString());
		}
		return null;
	}
	
}
