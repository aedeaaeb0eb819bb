/*
 * Requests page pg of the ly list for an aid with opt 1189 and turns a successful reply into
 * UserInforModel objects. Each element supplies fid, nn, gd, sg, fu and fo, where gd and fo are
 * read as integers and the rest as strings. getResult needs aid and pg in the map.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.UserInforModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetActivityMainInterestFriends1189Engine {
	public static<T> HttpManagerDetail getResult(Callback.CommonCallback<T> modelCommon
					,Map<String, Object> maps,Context context){
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1189");
		params.addQueryStringParameter("aid", maps.get("aid").toString());
		params.addQueryStringParameter("pg", maps.get("pg").toString());
		return HttpManagerPost.send(30*1000, modelCommon, params ,context);
	}
	
	public static List<UserInforModel> parseResult(String result) {
		// Returns null when the base check fails or parsing throws, and an empty list when ly is
		// empty.
		List<UserInforModel> models = null;
		try{
			if(BaseEngine.parseBaseResult(result)){
				JSONObject jObject = new JSONObject(result);
				if(jObject != null){
					JSONObject dtObject = jObject.getJSONObject("dt");
					JSONArray lyArray = dtObject.getJSONArray("ly");
					// Created only after dt and ly were found, so a missing dt or ly goes to the
					// catch and gives a null result.
					models = new ArrayList<UserInforModel>();
					for(int i=0; i<lyArray.length(); i++){
						JSONObject singleObject = lyArray.getJSONObject(i);
						UserInforModel model = new UserInforModel();
						model.setFid(singleObject.getString("fid"));
						model.setNn(singleObject.getString("nn"));
						// A missing or non-numeric gd or fo throws JSONException, which voids the
						// whole page rather than skipping one entry.
						model.setGd(singleObject.getInt("gd"));
						model.setSg(singleObject.getString("sg"));
						model.setFu(singleObject.getString("fu"));
						model.setGd(singleObject.getInt("gd"));
						model.setFo(singleObject.getInt("fo"));
						models.add(model);
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
			// Resetting to null throws away the entries that were added before the failing
			// element.
			models = null;
		}
		return models;
	}
}
