/*
 * Fetches one record by aid with opt 1178 and maps the dt object of a successful reply onto a
 * single ActivityMainModel. parseResult returns null when the base check fails or when any field
 * is missing or has the wrong type. Otherwise all fifteen fields are filled.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ActivityMainModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetActivityMainModel1178Engine {

	public static<T> HttpManagerDetail getResult(Callback.CommonCallback<T> modelCommon
					,Map<String, Object> maps,Context context){
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1178");
		// aid is the only parameter and must be present in maps, or toString throws
		// NullPointerException.
		params.addQueryStringParameter("aid", maps.get("aid").toString());
		return HttpManagerPost.send(30*1000, modelCommon, params ,context);
	}
	
	public static ActivityMainModel parseResult(String result) {
		ActivityMainModel model = null;
		try{
			if(!BaseEngine.parseBaseResult(result)){
				return model;
			}
			
			JSONObject dataObject = new JSONObject(result);
			if(dataObject != null){
				//Get dt object
				JSONObject dtObject = dataObject.getJSONObject("dt");
				// The model is created before its fields are read, so a JSONException partway
				// through would leave it half filled. The catch sets it back to null, so callers
				// never receive a partial object.
				model = new ActivityMainModel();
				model.setAid(dtObject.getString("aid"));
				model.setAn(dtObject.getString("an"));
				model.setImg(dtObject.getString("img"));
				model.setSt(dtObject.getString("st"));
				model.setEt(dtObject.getString("et"));
				model.setCtn(dtObject.getString("ctn"));
				model.setPsid(dtObject.getString("psid"));
				model.setPn(dtObject.getString("pn"));
				model.setDc(dtObject.getString("dc"));
				// itc, atc, ivc, it and ia are read with getInt and must be numeric, while the
				// other ten fields are read as strings.
				model.setItc(dtObject.getInt("itc"));
				model.setAtc(dtObject.getInt("atc"));
				model.setIvc(dtObject.getInt("ivc"));
				model.setIt(dtObject.getInt("it"));
				model.setIa(dtObject.getInt("ia"));
				model.setPs(dtObject.getString("ps"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}
}
