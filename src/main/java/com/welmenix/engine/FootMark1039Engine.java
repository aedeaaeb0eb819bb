/*
 * Requests a page of fp entries for a given fid with opt 1039 and turns a successful reply into a
 * list of FootMarkItemModel. getResult needs fid and pg in the map. parseResult logs the raw
 * reply, checks it with BaseEngine, then copies six fields from every array element into a model
 * and derives a type value from rt.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.FootMarkItemModel;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class FootMark1039Engine {
	public static<T> HttpManagerDetail getResult(Callback.CommonCallback<T> modelCommon
					,Map<String, Object> maps,Context context){
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1039");
		params.addQueryStringParameter("fid", maps.get("fid").toString());
		params.addQueryStringParameter("pg", maps.get("pg").toString());
		return HttpManagerPost.send(30*1000, modelCommon, params ,context);
	}
	
	public static List<FootMarkItemModel> parseResult(String result) {
		try{
			// The full response is logged at error level before any check is made, so failed
			// replies are logged too.
			ScreenOutput.logE("FootMark："+result);
			if(BaseEngine.parseBaseResult(result)){
				JSONObject jsonObject = new JSONObject(result);
				JSONObject dtObj = jsonObject.getJSONObject("dt");
				JSONArray array = dtObj.getJSONArray("fp");
				// The list is created only after dt and fp were found, so an empty fp array gives
				// an empty list, while a failed check or a JSONException gives null.
				List<FootMarkItemModel> models = new ArrayList<FootMarkItemModel>();
				for (int i = 0; i < array.length(); i++) {
					// Each element must be a JSONObject, because any other type throws
					// ClassCastException, which the JSONException handler does not catch and so
					// leaves this method.
					JSONObject object = (JSONObject) array.get(i);
					FootMarkItemModel itemModel = new FootMarkItemModel();
					// A missing key or a non-numeric fo throws JSONException, which discards the
					// whole list and not just that one element.
					itemModel.setFo(object.getInt("fo"));
					itemModel.setImg(object.getString("img"));
					itemModel.setPcn(object.getString("pcn"));
					itemModel.setPn(object.getString("pn"));
					itemModel.setPsid(object.getString("psid"));
					itemModel.setRt(object.getString("rt"));
					// type is 0 when TimeUtils.getTimeInWeek returns true for rt and 1 otherwise.
					// It reads getRt, so it must come after setRt.
					itemModel.setType(TimeUtils.getTimeInWeek(itemModel.getRt()) ? 0:1);
					models.add(itemModel);
				}
				return models;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
