/*
 * Builds paged list requests for a user's published journeys and collections, and turns the
 * collection response into display models. Each request method copies entries from the caller's
 * map into query parameters, adds an "opt" header, and passes the params to HttpManagerPost.send,
 * which returns the HttpUtils making the call; the response string later reaches the callback.
 * GetMineCollectDataResult is the matching parser: it checks the response with the inherited
 * ParseData, then maps each item in dt.nl to a StartJourneyItemModel or a TravelItemModel
 * according to its "ty" field.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发表
 *
 */
public class MinePublishEngine extends BaseEngine{
	/**
	 * 获取体验之旅数据
	 * @return 
	 */
	public <T> HttpUtils GetHomePageStart(RequestCallBack<T> callBack, Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams();
		
		params.addHeader("opt", "1089");
		
		// Both "fid" and "pg" must be present in the map, because toString on the null returned
		// for a missing key throws NullPointerException before send is called.
		params.addQueryStringParameter("fid", map.get("fid").toString());
		params.addQueryStringParameter("pg", map.get("pg").toString());
		
		return HttpManagerPost.send(1028, callBack, params, context);
	}
	
	/**
	 * 获取灵感之旅数据
	 * @return 
	 */
	public <T> HttpUtils GetHomePageTravel(RequestCallBack<T> callBack, Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams();
		
		params.addHeader("opt", "1090");
		
		// Takes the same parameters as GetHomePageStart; only the "opt" header value differs.
		params.addQueryStringParameter("fid", map.get("fid").toString());
		params.addQueryStringParameter("pg", map.get("pg").toString());
		
		return HttpManagerPost.send(1028, callBack, params, context);
	}
	
	/**
	 * 获取收藏主页的数据
	 * @param callBack
	 * @param map
	 * @param context
	 * @return
	 */
	public<T> HttpUtils GetMineCollectData(RequestCallBack<T> callBack,Map<String,Object> map,Context context){

		RequestParams params = new RequestParams();
		
		params.addHeader("opt", "1122");

		// Only "pg" is sent here, so the map needs no "fid".
		params.addQueryStringParameter("pg", map.get("pg").toString());
	
		return HttpManagerPost.send(1122,callBack,params,context);
	}
	/**
	 * Returns null after a CODE_ERROR_RESON toast when ParseData rejects the response. Returns
	 * null with no toast when any JSONException is thrown, including one from a single malformed
	 * item, so a partial list is never returned.
	 */
	public List<AbstractItemModel> GetMineCollectDataResult(String strStrJSON,
			Context context) {
		
		JSONObject jsonObject;
		JSONArray nlJsonArray;
		try {
			if(!ParseData(strStrJSON)){
    			ToastHelper.makeShort(context, CODE_ERROR_RESON);
    			return null;
    		}
			jsonObject = new JSONObject(strStrJSON);
			
			if(jsonObject != null){
				JSONObject dtJSONObject = jsonObject.getJSONObject("dt");
				
				nlJsonArray = dtJSONObject.getJSONArray("nl");
				List<AbstractItemModel> list = new ArrayList<AbstractItemModel>();
				if (nlJsonArray!= null) {
					
					for (int i = 0; i < nlJsonArray.length(); i++) {
						JSONObject newInfor = nlJsonArray.getJSONObject(i);
						
						// get returns the parsed JSON value and equals compares it with a boxed
						// Integer, so a "ty" of 0 or 1 sent as a JSON string matches neither
						// branch. Items with any other type are skipped rather than added.
						if(newInfor.get("ty").equals(0)){
							StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
							startJourneyItemModle.setInstanceType("StartJourneyItemModle");
							startJourneyItemModle.setFid(newInfor.getString("fid"));
							startJourneyItemModle.setTgid(newInfor.getInt("tgid"));
							startJourneyItemModle.setCtn(newInfor.getString("ctn"));			
							startJourneyItemModle.setSid(newInfor.getString("sid"));
							startJourneyItemModle.setNn(newInfor.getString("nn"));
							startJourneyItemModle.setTgc(newInfor.getString("tgc"));
							startJourneyItemModle.setRt(newInfor.getString("rt"));
							startJourneyItemModle.setFu(newInfor.getString("fu"));
							
							list.add(startJourneyItemModle);
						}
						else if(newInfor.get("ty").equals(1)){
							// Travel items carry more fields than journey items (tgn, pn, tid,
							// af), and every field is read with a throwing getter, so one missing
							// key fails the whole parse.
							TravelItemModel travelItemModle = new TravelItemModel();
							travelItemModle.setInstanceType("TravelItemModle");
							travelItemModle.setTgid(newInfor.getInt("tgid"));
							travelItemModle.setFid(newInfor.getString("fid"));
							travelItemModle.setCtn(newInfor.getString("ctn"));
							travelItemModle.setTgn(newInfor.getInt("tgn"));
							travelItemModle.setNn(newInfor.getString("nn"));
							travelItemModle.setTgc(newInfor.getString("tgc"));
							travelItemModle.setRt(newInfor.getString("rt"));
							travelItemModle.setPn(newInfor.getString("pn"));
							travelItemModle.setFu(newInfor.getString("fu"));
							travelItemModle.setTid(newInfor.getString("tid"));
							travelItemModle.setAf(newInfor.getString("af"));
							
							list.add(travelItemModle);
						}
						
					}
				}
				// An empty dt.nl yields an empty list rather than null, which lets callers tell
				// "no items" apart from a failure.
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
