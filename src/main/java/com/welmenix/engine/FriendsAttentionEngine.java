/*
 * Sends a follow or unfollow request for one friend and turns the reply into an int relation code.
 * The request copies fid and op from the caller's map. The result method returns dt.fo from the
 * reply, or returns FRIENDSATTENTION_ERROR after a toast when ParseData rejects the reply or JSON
 * reading fails.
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

/**好友关注操作
	 * @userfor FriendsAttentionEngine
	 */
	public class FriendsAttentionEngine extends BaseEngine {
		/**
		 * FriendsAttentionResult returns the server's fo value unchanged, so callers compare it
		 * against these codes; only FRIENDSATTENTION_ERROR (-3) is produced locally.
		 */
		public static final int FRIENDSATTENTION_HISCONCERN=-1;
		public static final int FRIENDSATTENTION_MYCONCERN=0;	//我的关注，无论如何操作都是取消关注，所以只填写0
		public static final int FRIENDSATTENTION_RELATED=1;			//式关注关系，可以选择关注或取消关注，关注填1，取消关注填0
		public static final int FRIENDSATTENTION_UNRELATED=-2;			//与我无关，只能添加关注，取消关注无效
		public static final int FRIENDSATTENTION_ERROR=-3;			//程序异常用的
		
		/**关注(无论之前关注关系是0或1，都执行本方法)
		 * <p>
		 * @param <T>
		 * <p>
		 * @param baseCallBack
		 * <p>
		 * @param h-key fid 要操作的好友ID
		 *  -key op ------- 1为关注， 0取消关注
		 * <p>
		 * @param context
		 */
		public <T> HttpUtils FriendsAttentionRequest(
			RequestCallBack<T> baseCallBack, Map<String, Object> h,
			Context context) {
			RequestParams params = new RequestParams();
			params.addHeader("opt", "1002");
			// Both fid and op must be present in the map, since toString is called on each value;
			// a missing key throws NullPointerException.
			params.addQueryStringParameter("fid", h.get("fid").toString());  //关注的对象
			params.addQueryStringParameter("op", h.get("op").toString());  //1为关注，0取消关注
			return HttpManagerPost.send(12000, baseCallBack, params,context);
		}
		
		/***关注请求返回执行方法
		 * <p>
		 * @param strJSON 服务器返回的json字符串
		 */
		public int FriendsAttentionResult(String strJSON,Context context) { 
			
			try {
				//解析最外层json
				if (ParseData(strJSON)) { 
					  JSONObject jsonObject = new JSONObject(strJSON);
					  JSONObject json = jsonObject.getJSONObject("dt");
					  // A missing dt or fo throws JSONException, which the catch below turns into
					  // -3 after a toast.
					  return json.getInt("fo");									
				}else{
					ToastHelper.makeShort(context, CODE_ERROR_RESON);
					return FRIENDSATTENTION_ERROR;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastHelper.makeShort(context, e.toString());
				return FRIENDSATTENTION_ERROR;
			} 
			
		}
 
}
