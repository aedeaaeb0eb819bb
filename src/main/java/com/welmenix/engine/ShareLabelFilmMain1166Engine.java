package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 接口名：分享标签 接口号：1166 接口参数：
 * 
 * @param tgid
 *            标签ID
 * @param tgp
 *           标签参数
 *            
 *            
返回参数：
{
    "opt":"1166",
    "dt":
    {
        "url":"分享链接"
    }
}

 */
public class ShareLabelFilmMain1166Engine {

	/**
	 * 在接收数据的回调中，去解析json,根据自己的需要去决定获取对应的数据
	 * @param callback 数据接收的回调
	 * @param map  应该需要的请求参数
	 * @param context 上下文
	 * @return HttpManagerDetail请求对象
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> map,Context context) {
		String URL = "http://api.travel-share.example:8082/route.html?";
		RequestParams params = new RequestParams(URL);
		params.addHeader("opt", "1166");
		params.addQueryStringParameter("tgid", map.get("tgid").toString());
		params.addQueryStringParameter("tgp", map.get("tgp").toString());
		return HttpManagerPost.send(30 * 1000, callback, params,context);
	}
	/**
	 * 解析返回的数据
	 * @param result json格式的数据
	 * @return 分享链接，失败时为null
	 */
	public static String parseResult(String result) {
		String mBaseBean =null;
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				if (root != null) {
					JSONObject dt = root.getJSONObject("dt");
					mBaseBean=dt.getString("url");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mBaseBean;
	}
}
