/*
 * Fetches a user's follow, fan and suggested-friend lists and parses the replies into model lists.
 * Each request method builds RequestParams with an "opt" header and any map values, then calls
 * HttpManagerPost.send. Each *Result method takes the response string, checks it with the
 * inherited ParseData, and reads the dt.ly array into one model per entry.
 * getPersonalConnectResult also stores a follow or fan count in SPUtil as a side effect. On a
 * rejected response or any JSONException the parsers toast and return null.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFriendEngine extends BaseEngine{

	/**
	 * 获取关注和粉丝中达人列表接口
	 */
	public <T> HttpUtils getPersonalExpert(RequestCallBack<T> callBack,Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams();
    	params.addHeader("opt", "1130");
    	// "pg" is optional here; when it is absent, the request goes out without a page parameter.
    	if(map.get("pg") != null ){
    		params.addQueryStringParameter("pg", map.get("pg").toString());
    	}
    	return HttpManagerPost.send(1102, callBack, params, context);

	}
	
	/**
	 * 获取关注和粉丝列表接口
	 */
	public <T> HttpUtils getPersonalFriendList(RequestCallBack<T> callBack,Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams();
    	params.addHeader("opt", "1041");
    	// "fid" and "ty" are required, since toString on a missing key throws
    	// NullPointerException, while "pg" stays optional as in getPersonalExpert.
    	params.addQueryStringParameter("fid", map.get("fid").toString());
    	params.addQueryStringParameter("ty",map.get("ty").toString());
    	if(map.get("pg") != null ){
    		params.addQueryStringParameter("pg", map.get("pg").toString());
    	}
    	return HttpManagerPost.send(1102, callBack, params, context);
	}
	
	
	
	/**
	 * 获取关注和粉丝数据
	 */
	public List<FriendsInforModel> getPersonalFriendListResult(String strStrJSON, Context context){
		JSONObject jsonObject;
		JSONObject dtJSONObject;
		JSONArray lyJsonArray;
		try {
			if (ParseData(strStrJSON)) {
				jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null ) {
					dtJSONObject = jsonObject.getJSONObject("dt");
					lyJsonArray= dtJSONObject.getJSONArray("ly");
					List<FriendsInforModel> lyFriendInfor=new ArrayList<FriendsInforModel>();
					// Every entry must carry ag, fu, nn, gd, fid and sg; a missing key throws
					// JSONException, and the whole list is discarded.
					for(int i=0;i<lyJsonArray.length();i++){
						JSONObject lyInfor=lyJsonArray.getJSONObject(i);
						FriendsInforModel friendsInfor=new FriendsInforModel();
						friendsInfor.setAg(lyInfor.getInt("ag"));
						friendsInfor.setFu(lyInfor.getString("fu"));
						friendsInfor.setNn(lyInfor.getString("nn"));
						friendsInfor.setGd(lyInfor.getInt("gd"));
						friendsInfor.setFid(lyInfor.getString("fid"));
						friendsInfor.setSg(lyInfor.getString("sg"));
						lyFriendInfor.add(friendsInfor);
					}
					return lyFriendInfor;
				}
			}else{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return null;
	}
	
	/**
	 * 
	 * 关注，粉丝，以往关注的数据提取
	 */
	public List<TripFriendInfor> getPersonalConnectResult(String strStrJSON, Context context){
		JSONObject jsonObject;
		JSONObject dtJson;
		JSONArray lyJsonArray;
		try {
			if (ParseData(strStrJSON)) {
				jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null ) {
					dtJson = jsonObject.getJSONObject("dt");
					// "ty" and "fn" fall back to empty strings when they are absent or JSON null,
					// so a missing "fn" stores an empty count.
					String dtyValuie = "";
					if(!dtJson.isNull("ty")){
						dtyValuie = dtJson.getString("ty");
					}
					String fnValue = "";
					if(!dtJson.isNull("fn")){
						fnValue = dtJson.getString("fn");
					}
					// Only ty "0" updates the follow count, and only "-1" updates the fan count;
					// any other value, including the empty default, stores nothing.
					if(dtyValuie.equals("0")){
						//关注数
						SPUtil.setString(context, SPUtil.REGISTRATION_INTERESTCOUNT, fnValue);
					}else if(dtyValuie.equals("-1")){
						//粉丝数
						SPUtil.setString(context, SPUtil.REGISTRATION_FANSCOUNT, fnValue);
					}
					
					
					// The count is written before the list is parsed, so it stays stored even when
					// a later entry fails and the method returns null.
					lyJsonArray  = dtJson.getJSONArray("ly");
					List<TripFriendInfor> lyFriendInfor=new ArrayList<TripFriendInfor>();
					for(int i=0;i<lyJsonArray.length();i++){
						JSONObject lyInfor=lyJsonArray.getJSONObject(i);
						TripFriendInfor friendsInfor=new TripFriendInfor();
						friendsInfor.setFid(lyInfor.getString("fid"));
						friendsInfor.setNn(lyInfor.getString("nn"));
						friendsInfor.setGd(lyInfor.getInt("gd"));
						friendsInfor.setAg(lyInfor.getInt("ag"));
						friendsInfor.setSg(lyInfor.getString("sg"));
						friendsInfor.setFu(lyInfor.getString("fu"));
						// Unlike getPersonalFriendListResult, each entry here also needs an
						// integer "fo", and a missing one fails the parse.
						friendsInfor.setFo(lyInfor.getInt("fo"));
						lyFriendInfor.add(friendsInfor);
					}
					return lyFriendInfor;
				}
			}else{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return null;
	}
	/**
     * 获取发现可能认识的人接口
     * @param callBack
     * @param map
     * @param context
     * @return
     */
    public <T> HttpUtils getPossiableKnownPersonalList(RequestCallBack<T> callBack,Map<String, Object> map, Context context) {
    	RequestParams params = new RequestParams();
    	// No map values are sent; the map argument is not read.
    	params.addHeader("opt", "1102");
    	
    	return HttpManagerPost.send(1102, callBack, params, context);
    }
    public List<TripFriendInfor> getPossiableKnownPersonalListResult(String strStrJSON, Context context){
		JSONObject jsonObject;
		JSONObject dtJson;
		JSONArray lyJsonArray;
		try {
			if (ParseData(strStrJSON)) {
				jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null ) {
					dtJson = jsonObject.getJSONObject("dt");
					lyJsonArray  = dtJson.getJSONArray("ly");
					List<TripFriendInfor> lyFriendInfor=new ArrayList<TripFriendInfor>();
					for(int i=0;i<lyJsonArray.length();i++){
						JSONObject lyInfor=lyJsonArray.getJSONObject(i);
						TripFriendInfor friendsInfor=new TripFriendInfor();
						// Suggested people need only fid, nn, sg, fu and fo; gd and ag are not
						// read, so this method leaves them unset.
						friendsInfor.setFid(lyInfor.getString("fid"));
						friendsInfor.setNn(lyInfor.getString("nn"));
						friendsInfor.setSg(lyInfor.getString("sg"));
						friendsInfor.setFu(lyInfor.getString("fu"));
						friendsInfor.setFo(lyInfor.getInt("fo"));
						lyFriendInfor.add(friendsInfor);
					}
					return lyFriendInfor;
				}
			}else{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return null;
	}
}
