/*
 * Requests page pg of the al list filtered by ps with opt 1185 and turns a successful reply into
 * ActivityMainModel objects. Each model carries aid, img, an, pn, st and et. getResult needs ps
 * and pg in the map, and parseResult takes the reply text.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ActivityMainModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetActivitiesLabel1185Engine {
	public static<T> HttpManagerDetail getResult(Callback.CommonCallback<T> modelCommon
					,Map<String, Object> maps,Context context){
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1185");
		params.addQueryStringParameter("ps", maps.get("ps").toString());
		params.addQueryStringParameter("pg", maps.get("pg").toString());
		return HttpManagerPost.send(30*1000, modelCommon, params ,context);
	}
	
	public static List<ActivityMainModel> parseResult(String result) {
		// null is the failure signal. It is returned when the base check fails or any
		// JSONException occurs, while a reply with an empty al array gives an empty list.
		List<ActivityMainModel> models = null;
		try{
			if(!BaseEngine.parseBaseResult(result)){
				return models;
			}
			JSONObject dataObject = new JSONObject(result);
			if(dataObject != null){
				JSONObject dtObject = dataObject.getJSONObject("dt");
				JSONArray alArray = dtObject.getJSONArray("al");
				// The list is created before the loop, so it exists even with zero entries. A
				// partial list is never returned, because the catch resets models to null.
				models = new ArrayList<ActivityMainModel>();
				if(alArray != null){
					for(int i=0; i<alArray.length(); i++){
						// getJSONObject throws JSONException for an element that is not an object,
						// and like a missing key this discards every entry parsed so far.
						JSONObject singleObject = alArray.getJSONObject(i);
						ActivityMainModel model = new ActivityMainModel();
						model.setAid(singleObject.getString("aid"));
						model.setImg(singleObject.getString("img"));
						model.setAn(singleObject.getString("an"));
						model.setPn(singleObject.getString("pn"));
						model.setSt(singleObject.getString("st"));
						model.setEt(singleObject.getString("et"));
						models.add(model);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			models = null;
		}
		return models;
	}
}
