/*
 * Builds the two label-search requests and turns their JSON replies into model lists. Each request
 * method puts a page value and an encoded search word into query parameters under its own opt
 * header, then hands them to HttpManagerPost.send. Results are delivered through the caller's
 * callback, and the caller passes the reply text to a result method. Each result method first
 * checks the reply with the inherited ParseData, then copies every field of each item in dt.sl or
 * dt.tl into a new model.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ImageModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.util.StringCode;
import com.welmenix.util.StringUtil;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 搜索标签界面请求Engine
 */
public class SearchLabelEngine extends BaseEngine {
	
	/**
	 * 获取搜索列表结果接口
	 */
	public <T> HttpUtils getSearchLabelDeparture(
			RequestCallBack<T> callBack, Map<String, Object> param, Context ctx) {
		// 设置协议头
		RequestParams rp = new RequestParams();
		// The two request methods differ only in this opt value: 1117 here and 1118 in
		// getSearchLabelNotes.
		rp.addHeader("opt", "1117");
		//添加参数
        rp.addQueryStringParameter("pg", param.get("pg").toString());
        // The search word goes through StringCode.toUTF8 first, while the page value is sent in
        // its plain string form.
        rp.addQueryStringParameter("iw", StringCode.toUTF8(param.get("iw").toString()));
		return HttpManagerPost.send(12000, callBack, rp, ctx);
	}
	/**
	 * 获取搜索列表结果接口
	 */
	public <T> HttpUtils getSearchLabelNotes(
			RequestCallBack<T> callBack, Map<String, Object> param, Context ctx) {
		// 设置协议头
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1118");
		//添加参数
        rp.addQueryStringParameter("pg", param.get("pg").toString());
        rp.addQueryStringParameter("iw", StringCode.toUTF8(param.get("iw").toString()));
		return HttpManagerPost.send(12000, callBack, rp, ctx);
	}
	/**
	 * 解析数据 1
	 */
	public List<StartJourneyItemModel> getSearchLabelDepartureResult(String jsonString, Context ctx) {
		JSONObject jsonObject;
		try {
			
			// If ParseData rejects the reply, a short toast shows CODE_ERROR_RESON and the method
			// returns null without parsing further.
			if (!ParseData(jsonString)) {
				ToastHelper.makeShort(ctx, CODE_ERROR_RESON);
				return null;
			}
			jsonObject = new JSONObject(jsonString);
		if (jsonObject != null) {
			// A missing "dt" object or "sl" array throws JSONException, which the catch below
			// turns into a null return.
			JSONObject dtJson = jsonObject.getJSONObject("dt");
			
				JSONArray dtJsonArray = dtJson.getJSONArray("sl");
				List<StartJourneyItemModel> list = new ArrayList<StartJourneyItemModel>();
				if (dtJsonArray != null) {
					for (int index = 0; index < dtJsonArray.length(); index++) {
						JSONObject jsonInfor = dtJsonArray.getJSONObject(index);
						StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
						// Every field is read with a strict getter, so one absent or non-numeric
						// value in any item aborts the whole loop and the partial list is dropped.
						// For example, if the third of five items lacks "tgid", the caller gets
						// null rather than two items.
						startJourneyItemModle.setDc(jsonInfor.getString("dc"));
						startJourneyItemModle.setTgid(jsonInfor.getInt("tgid"));
						startJourneyItemModle.setTgc(jsonInfor.getString("tgc"));
						startJourneyItemModle.setSid(jsonInfor.getString("sid"));
						startJourneyItemModle.setWi(jsonInfor.getInt("wi"));
						startJourneyItemModle.setHi(jsonInfor.getInt("hi"));
						startJourneyItemModle.setSct(jsonInfor.getString("sct"));
						startJourneyItemModle.setEct(jsonInfor.getString("ect"));
						startJourneyItemModle.setCtn(jsonInfor.getString("ctn"));
						startJourneyItemModle.setRt(jsonInfor.getString("rt"));
						startJourneyItemModle.setSt(jsonInfor.getString("st"));
						startJourneyItemModle.setFid(jsonInfor.getString("fid"));
						startJourneyItemModle.setNn(jsonInfor.getString("nn"));
						startJourneyItemModle.setFu(jsonInfor.getString("fu"));
						// Each item's images are rebuilt as ImageModel objects holding iid and
						// url. An empty img array gives an empty list.
						JSONArray imgJsonArray = jsonInfor.getJSONArray("img");
						List<ImageModel> imgList = new ArrayList<ImageModel>();
						for (int i = 0; i < imgJsonArray.length(); i++) {
							ImageModel imageModel = new ImageModel();
							JSONObject imgJsonObject = imgJsonArray.getJSONObject(i);
							imageModel.setIid(imgJsonObject.getString("iid"));
							imageModel.setUrl(imgJsonObject.getString("url"));
							imgList.add(imageModel);
						}
						startJourneyItemModle.setImg(imgList);
						startJourneyItemModle.setImgJson(jsonInfor.getString("img"));
						startJourneyItemModle.setCm(jsonInfor.getInt("cm"));
						startJourneyItemModle.setPr(jsonInfor.getInt("pr"));
						startJourneyItemModle.setPy(jsonInfor.getInt("py"));
						// The route name is built from the sct and ect values, so this step must
						// run after those setters.
						String route = StringUtil.getRouteString(
								startJourneyItemModle.getSct(), startJourneyItemModle.getEct());
						startJourneyItemModle.setRouteName(route);
						list.add(startJourneyItemModle);
					}
				}
				// An empty "sl" array returns an empty list. This lets callers tell "no results"
				// apart from a failed parse, which returns null.
				return list;
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 解析数据 2
	 */
	public List<TravelItemModel> getSearchLabelNotesResult(String jsonString, Context ctx) {
		JSONObject jsonObject;
		try {
			
			// This check works as in the departure parser: a rejected reply shows the
			// CODE_ERROR_RESON toast and returns null.
			if (!ParseData(jsonString)) {
				ToastHelper.makeShort(ctx, CODE_ERROR_RESON);
				return null;
			}
			jsonObject = new JSONObject(jsonString);
		if (jsonObject != null) {
			JSONObject dtJson = jsonObject.getJSONObject("dt");
			
				// This method reads the "tl" array instead of "sl". Its items carry pn, ps, tid,
				// af and tgn instead of sct, ect, sid and st, and no route name is built.
				JSONArray dtJsonArray = dtJson.getJSONArray("tl");
				List<TravelItemModel> list = new ArrayList<TravelItemModel>();
				if (dtJsonArray != null) {
					for (int index = 0; index < dtJsonArray.length(); index++) {
						JSONObject jsonInfor = dtJsonArray.getJSONObject(index);
						TravelItemModel travelItemModle = new TravelItemModel();
						travelItemModle.setDc(jsonInfor.getString("dc"));
						travelItemModle.setTgid(jsonInfor.getInt("tgid"));
						travelItemModle.setTgc(jsonInfor.getString("tgc"));
						travelItemModle.setCtn(jsonInfor.getString("ctn"));
						travelItemModle.setPn(jsonInfor.getString("pn"));
						travelItemModle.setPs((jsonInfor.getString("ps")));
						travelItemModle.setWi(jsonInfor.getInt("wi"));
						travelItemModle.setHi(jsonInfor.getInt("hi"));
						travelItemModle.setRt((jsonInfor.getString("rt")));
						travelItemModle.setTid((jsonInfor.getString("tid")));
						travelItemModle.setAf((jsonInfor.getString("af")));
						travelItemModle.setTgn(jsonInfor.getInt("tgn"));
						travelItemModle.setFid(jsonInfor.getString("fid"));
						travelItemModle.setNn(jsonInfor.getString("nn"));
						travelItemModle.setFu(jsonInfor.getString("fu"));
						JSONArray imgJsonArray = jsonInfor.getJSONArray("img");
						List<ImageModel> imgList = new ArrayList<ImageModel>();
						for (int i = 0; i < imgJsonArray.length(); i++) {
							ImageModel imageModel = new ImageModel();
							JSONObject imgJsonObject = imgJsonArray.getJSONObject(i);
							imageModel.setIid(imgJsonObject.getString("iid"));
							imageModel.setUrl(imgJsonObject.getString("url"));
							imgList.add(imageModel);
						}
						travelItemModle.setImg(imgList);
						travelItemModle.setImgJson(jsonInfor.getString("img"));
						travelItemModle.setCm(jsonInfor.getInt("cm"));
						travelItemModle.setPr(jsonInfor.getInt("pr"));
						travelItemModle.setPy(jsonInfor.getInt("py"));
						list.add(travelItemModle);
					}
				}
				// As above, an empty "tl" gives an empty list, and any missing or mistyped field
				// in any item returns null for the whole page.
				return list;
		}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return null;
	}
}
