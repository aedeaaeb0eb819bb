/*
 * Requests the first-level film entry and shapes the reply into a LabelFilmInforModel with child
 * entries. getResult sends only the opt header. parseResult copies tgic and img from dt, sets the
 * label text and tgp locally, and maps each ml film into a LabelFilmInforChildModel, with mn
 * becoming tgc and mid becoming tgid.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.LabelFilmInforChildModel;
import com.welmenix.model.LabelFilmInforModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/** 
 * @des     获取第一级的影片,app端自己配置
 */
public class GetFirstGradeFilmMain1176Engine {
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack, Map<String, Object> maps,
												  final Context context) {
		RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
		params.addHeader("opt", "1176");
		return HttpManagerPost.send(30000,callBack,params,context);
	}
	public static LabelFilmInforModel parseResult(String json) {
		try {
			LabelFilmInforModel lfmodel = new LabelFilmInforModel();
			if (BaseEngine.parseBaseResult(json)){
				JSONObject jObj = new JSONObject(json);
				JSONObject jobj = jObj.getJSONObject("dt");
				lfmodel.setTgic(jobj.getString("tgic"));
				lfmodel.setImg(jobj.getString("img"));
				// tgc and tgp are fixed values set here, not read from the reply.
				lfmodel.setTgc("看电影");
				lfmodel.setTgp(1);
				ArrayList<LabelFilmInforChildModel> stl =new ArrayList<LabelFilmInforChildModel>();
				JSONArray mlArray = jobj.getJSONArray("ml");
				if (mlArray != null){
					for(int s =0;s<mlArray.length();s++){
						LabelFilmInforChildModel labelFilmInforChildModel =new LabelFilmInforChildModel();
						JSONObject item = mlArray.getJSONObject(s);
						labelFilmInforChildModel.setTgc(item.getString("mn"));
						// Every child gets tgp "1" as a string, matching the parent's tgp of 1.
						labelFilmInforChildModel.setTgp("1");
						labelFilmInforChildModel.setTgic(item.getString("img"));
						labelFilmInforChildModel.setTgid(item.getString("mid"));
						stl.add(labelFilmInforChildModel);
						// The loop breaks after index 9, so at most ten children are kept. With 25
						// films in ml, stl holds the first 10. With 4 films, all 4 are kept.
						if(s==9){
							break;                                                 //只取十条
						}
					}
					lfmodel.setStl(stl);
				}
				return lfmodel;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// null means either the reply was rejected or a JSON read failed, and callers cannot tell
		// which.
		return null;
	}
}
