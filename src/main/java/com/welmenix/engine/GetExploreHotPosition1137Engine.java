/*
 * Loads a page of popular places with operation 1137 and maps them to PositionModel objects with a
 * distance from the user. getResult sends ps and pg as query parameters. parseResult reads dt.psl,
 * cleans the two name fields and derives a distance label from the ps coordinate string and the
 * location stored through SPUtils. A rejected reply or a missing field yields null.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.PositionModel;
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
 * 1137 发现 热门地点
 *
 */
public class GetExploreHotPosition1137Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params,
			Context context) {

		final RequestParams xparams = new RequestParams("http://api.app-backend.example:8082/route.html?");
		xparams.addHeader("opt", "1137");
		xparams.addQueryStringParameter("ps", params.get("ps").toString());
		xparams.addQueryStringParameter("pg", params.get("pg").toString());

		return HttpManagerPost.send(30000, callback, xparams, context);
	}

	public static List<PositionModel> parseResult(String result, Context context) {
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				if (root != null) {
					JSONArray jArrayData = root.getJSONObject("dt").getJSONArray("psl");
					List<PositionModel> positionList = new ArrayList<>();
					// An empty psl array returns an empty list, not null.
					if (jArrayData != null && jArrayData.length() > 0) {

						for (int i = 0; i < jArrayData.length(); i++) {
							JSONObject jPosition = jArrayData.getJSONObject(i);
							PositionModel positionModel = new PositionModel();

							positionModel.setVi(jPosition.getInt("vi"));// 搜索量
							positionModel.setImg(jPosition.getString("img"));
							positionModel.setAd(jPosition.getString("ad"));
							// Carriage returns and line feeds are stripped, so "A\r\nB" becomes
							// "AB"; pcn is cleaned the same way.
							positionModel.setPn(jPosition.getString("pn").replace("\n", "").replace("\r", ""));
							positionModel.setFo(jPosition.getInt("fo"));// 关注状态
							positionModel.setPsid(jPosition.getString("psid"));
							positionModel.setPcn(jPosition.getString("pcn").replace("\n", "").replace("\r", ""));
							positionModel.setPr(jPosition.getInt("pr"));
							positionModel.setPsid(jPosition.getString("psid"));
							positionModel.setPs(jPosition.getString("ps"));
							float lat = SPUtils.getFloat(context, SPUtils.GPS_LATITUDE, -1);
							float lng = SPUtils.getFloat(context, SPUtils.GPS_LONGITUDE, -1);
							String[] geolocs = positionModel.getPs().split(",");
							// Distance is computed only when ps has exactly two comma-separated
							// parts and neither stored coordinate is the -1 default; otherwise the
							// label is 未知.
							if (geolocs.length == 2 && lat != -1 && lng != -1) {
								// Only JSONException is caught here, so a non-numeric ps part
								// makes Float.parseFloat throw NumberFormatException out of
								// parseResult to the caller.
								double distance = GPSUtils.gps2m(lat, lng, Float.parseFloat(geolocs[0]),
										Float.parseFloat(geolocs[1]));

								positionModel.setDis(GPSUtils.gps2GrankVaue(distance));

							} else {
								positionModel.setDis("未知");
							}

							positionList.add(positionModel);

						}
					}
					return positionList;
				}
			}
			return null;

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

}
