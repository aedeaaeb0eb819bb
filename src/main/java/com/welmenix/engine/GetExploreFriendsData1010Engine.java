/*
 * Loads a page of nearby users with operation 1010 and converts them into UserInforModel objects
 * with a distance label. getResult sends ps, pg and gd as query parameters. parseResult reads
 * dt.ly and, for each user, compares the ps coordinate string with the location stored through
 * SPUtils. It returns null on a rejected reply, a missing field, or any other exception raised
 * while parsing.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.GPSUtils;
import com.welmenix.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 发现 朋友分布
 *
 */
public class GetExploreFriendsData1010Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params,
			Context context) {
		final RequestParams xparams = new RequestParams("http://api.app-backend.example:8082/route.html?");
		xparams.addHeader("opt", "1010");
		xparams.addQueryStringParameter("ps", params.get("ps").toString());
		xparams.addQueryStringParameter("pg", params.get("pg").toString());
		xparams.addQueryStringParameter("gd", params.get("gd").toString());

		return HttpManagerPost.send(30000, callback, xparams, context);
	}

	public static List<UserInforModel> parseResult(Context context, String result) {

		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				if (root != null) {
					JSONArray jArrayData = root.getJSONObject("dt").getJSONArray("ly");
					List<UserInforModel> friendsList = new ArrayList<UserInforModel>();
					if (jArrayData != null && jArrayData.length() > 0) {

						for (int i = 0; i < jArrayData.length(); i++) {
							JSONObject jFriend = jArrayData.getJSONObject(i);
							UserInforModel friendModel = new UserInforModel();

							friendModel.setFid(jFriend.getString("fid"));// 朋友id

							friendModel.setNn(jFriend.getString("nn"));// 朋友昵称

							friendModel.setGd(jFriend.getInt("gd"));// 性别

							friendModel.setFu(jFriend.getString("fu"));// 头像

							friendModel.setFo(jFriend.getInt("fo"));// 关注状态

							friendModel.setAg(jFriend.getInt("ag"));// 年龄

							friendModel.setPs(jFriend.getString("ps"));// ps

							// -1 is the default when nothing is stored, and either coordinate at
							// -1 is treated as no known location.
							float lat = SPUtils.getFloat(context, SPUtils.GPS_LATITUDE, -1);
							float lng = SPUtils.getFloat(context, SPUtils.GPS_LONGITUDE, -1);
							// ps must split into exactly two comma-separated parts, e.g.
							// "31.2,121.4", and its first part is paired with the stored latitude
							// in gps2m; otherwise the label 未知 is used.
							String[] geolocs = friendModel.getPs().split(",");

							if (geolocs.length == 2 && lat != -1 && lng != -1) {
								double distance = GPSUtils.gps2m(lat, lng, Float.parseFloat(geolocs[0]),
										Float.parseFloat(geolocs[1]));

								friendModel.setDis(GPSUtils.gps2GrankVaue(distance));

							} else {
								friendModel.setDis("未知");
							}

							friendsList.add(friendModel);

						}
					}

					return friendsList;
				}

			}

			return null;

		} catch (JSONException e) {
			e.printStackTrace();

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
