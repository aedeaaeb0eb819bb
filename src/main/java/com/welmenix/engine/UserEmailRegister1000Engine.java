/*
 * Registers a user through request 1000 keyed by em, optionally attaching a compressed image, and
 * on success stores the returned id and token in preferences. getResult adds the optional keys
 * only when they exist in the map, always sends pwd, nn, gd and the saved city, then hands the
 * request to HttpManagerPost.send. parseResult needs the response text and a context, and it
 * writes both preference values before returning true.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.CompressImageUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.StringCodeUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class UserEmailRegister1000Engine {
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
		params.addHeader("opt", "1000");
		if(map.containsKey("em"))
			params.addQueryStringParameter("em" ,map.get("em").toString());
		if(map.containsKey("pid"))
			params.addQueryStringParameter("pid" ,map.get("pid").toString());
		// pwd goes into the request body, not the query string. It, nn and gd are required keys,
		// because a missing one makes toString throw NullPointerException.
		params.addBodyParameter("pwd" ,map.get("pwd").toString());
		if(map.containsKey("vc"))
			params.addQueryStringParameter("vc",map.get("vc").toString());
		if(map.containsKey("im"))
			params.addQueryStringParameter("im", map.get("im").toString());
		if(map.containsKey("pt"))
			params.addQueryStringParameter("pt", map.get("pt").toString());
		params.addQueryStringParameter("nn", StringCodeUtils.toUTF8(map.get("nn").toString()));
		params.addQueryStringParameter("gd", map.get("gd").toString());
		if(map.containsKey("ps"))
			params.addQueryStringParameter("ps", map.get("ps").toString());
		if(map.containsKey("cc"))
			params.addQueryStringParameter("cc", map.get("cc").toString());
		if(map.containsKey("br"))
			params.addQueryStringParameter("br", map.get("br").toString());
		if(map.containsKey("sg"))
			params.addQueryStringParameter("sg", map.get("sg").toString());
		// ctn comes from the city saved under SPUtils.LOCATION_CITY, not from the map, and is an
		// empty string when none is stored.
		params.addQueryStringParameter("ctn", SPUtils.getString(context, SPUtils.LOCATION_CITY, ""));
		String imgUrl = "";//注册时图片为选填字段
		if (map.containsKey("img")) {
			// Multipart is turned on whenever an img key exists, even if its value turns out
			// empty.
			params.setMultipart(true);
			imgUrl=map.get("img").toString();
			if(imgUrl!=null&&!"".equals(imgUrl)){
				try {
					File compressLocalPhoto = CompressImageUtils.compressLocalPhoto(context,map.get("img").toString());
					if(compressLocalPhoto.exists()){
						params.addBodyParameter("img.img1", compressLocalPhoto);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return HttpManagerPost.send(30 * 1000, callback, params,context);
	}

	/**
	 * 解析返回的数据，成功时保存用户ID和令牌
	 * @param result json格式的数据
	 * @return 注册是否成功
	 */
	public static boolean parseResult(String result, Context context) {
		boolean isSuc = false;
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				if (root != null) {
					JSONObject dt = root.getJSONObject("dt");
					// If id is missing, JSONException fires before anything is stored. If tk is
					// missing, id has already been saved, but the method still returns false.
					SPUtils.setString(context, SPUtils.USERGUID, dt.getString("id"));
					SPUtils.setString(context, SPUtils.USERTOKEN, dt.getString("tk"));
					isSuc = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuc;
	}
}
