/*
 * Requests the details of one psid (operation 1135) and converts the reply's dt object into a
 * PositionDetailModel, including its alb image list. getResult sends only psid. parseResult builds
 * the model once BaseEngine.parseBaseResult accepts the JSON.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ImageModel;
import com.welmenix.model.PositionDetailModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetPositionDetail1135Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack,
			Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1135");
		params.addQueryStringParameter("psid", map.get("psid").toString());
		return HttpManagerPost.send(30000, callBack, params,
				context);
	}

	/**
	 * Returns null when the envelope check fails or on any JSONException. Every scalar key read
	 * here must be present, and vi, py, fo, pr and is must be numeric, or the whole model is lost.
	 */
	public static PositionDetailModel parseResult(String json) {
		try {
			if (BaseEngine.parseBaseResult(json)) {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					JSONObject object = jsonObject.getJSONObject("dt");
					PositionDetailModel model = new PositionDetailModel();
					model.setDc(object.getString("dc"));
					model.setCtn(object.getString("ctn"));
					model.setVi(object.getInt("vi"));
					model.setTp(object.getString("tp"));
					model.setImg(object.getString("img"));
					model.setWs(object.getString("ws"));
					model.setPs(object.getString("ps"));
					model.setPtc(object.getString("ptc"));
					// Line breaks are stripped from pcn and pn, so "A\r\nB" becomes "AB"; \n is
					// removed first, then \r.
					model.setPcn(object.getString("pcn").replace("\n", "")
							.replace("\r", ""));
					model.setPy(object.getInt("py"));
					model.setAd(object.getString("ad"));
					model.setPn(object.getString("pn").replace("\n", "")
							.replace("\r", ""));
					model.setBh(object.getString("bh"));
					model.setEm(object.getString("em"));
					model.setFo(object.getInt("fo"));
					model.setPr(object.getInt("pr"));
					model.setPsid(object.getString("psid"));
					model.setIs(object.getInt("is"));
					// alb must exist even when empty, because getJSONArray throws on a missing
					// key. An empty array skips setAlb, so the model's alb keeps its default.
					JSONArray jsonArray = object.getJSONArray("alb");
					if (jsonArray != null && jsonArray.length() > 0) {
						List<ImageModel> list = new ArrayList<ImageModel>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							ImageModel imageModel = new ImageModel();
							imageModel.setIid(obj.getString("iid"));
							imageModel.setTu(obj.getString("tu"));
							imageModel.setUrl(obj.getString("url"));
							list.add(imageModel);
						}
						model.setAlb(list);
					}
					return model;
				}
				return null;
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
