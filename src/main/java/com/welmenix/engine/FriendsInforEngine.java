/*
 * Parses friend lists from server replies and builds a request carrying four map values under opt
 * 1036. FriendsInforResult reads dt as a bare array of friends. praiseFriendsListResult reads the
 * array at dt.ly and also fills gd and fo. Both parsers return null after a toast when ParseData
 * rejects the reply or a JSONException occurs.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * 功能說明：關注列表，聯絡人、搜索列表不通用
	* @userfor FriendsInforEngine
	 */
	public class FriendsInforEngine extends BaseEngine {
		
		/***取得好友信息搜索列表
		 * <p>
		 * @param strStrJSON 服务器返回的json字符串
		 */
		public List<FriendsInforModel> FriendsInforResult(String strStrJSON,Context context) {
			 try {
				if (ParseData(strStrJSON)) {//如果解析正确
					JSONObject jsonObject = new JSONObject(strStrJSON);
					if (jsonObject != null) {
						List<FriendsInforModel>  list = new ArrayList<FriendsInforModel>();
						// Here dt must be an array; if the reply holds an object under dt,
						// getJSONArray throws and the method returns null.
						JSONArray jsonArray  = jsonObject.getJSONArray("dt");//取得此JSONArray
						for (int i = 0; i < jsonArray.length(); i++) {//往ArrayList中存数据
							JSONObject json = jsonArray
									.getJSONObject(i);  
							FriendsInforModel fim=new FriendsInforModel();
							fim.setFid(json.getString("fid"));
							fim.setNn(json.getString("nn"));
							// gd and ag are read as strings and passed through Integer.parseInt; a
							// non-numeric value throws NumberFormatException, which the
							// JSONException catch does not handle, so it reaches the caller.
							fim.setGd(Integer.parseInt(json.getString("gd")));
							fim.setAg(Integer.parseInt(json.getString("ag")));
							fim.setSg(json.getString("sg"));
							fim.setFu(json.getString("fu"));
							list.add(fim);//添加到数组中
						}
						return list;
					}
				}else{ //!ParseData(strStrJSON)
					ToastHelper.makeShort(context, CODE_ERROR_RESON);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastHelper.makeShort(context, e.toString());
			}
			 return null;
		
		}
		/*----------------------------------------對外方法-------------------------------------------------*/
		/**
		 * 对外方法:取得点赞的好友列表
		 * @param <T> 返回的數據類型
		 * @param baseCallBack
		 * @param h-key 
		 * 		-value 根据pg取得所有点赞的好友
		 * @param context
		 * @return
		 */
		public <T> HttpUtils getPraiseFriendsList(
				RequestCallBack<T> baseCallBack, Map<String, Object> h,Context context) {
				// All four keys fid, tid, ty and pg must be in the map, since toString is called
				// on each value; a missing one throws NullPointerException.
				RequestParams params = new RequestParams();
				params.addHeader("opt", "1036");
				params.addQueryStringParameter("fid", h.get("fid").toString()); //取得点赞好友的UID
				params.addQueryStringParameter("tid", h.get("tid").toString()); 
				params.addQueryStringParameter("ty", h.get("ty").toString()); 
				params.addQueryStringParameter("pg", h.get("pg").toString()); 
				return HttpManagerPost.send(1041, baseCallBack, params,context);		
		}
		
		public List<TripFriendInfor> praiseFriendsListResult(String strStrJSON,Context context) {
			
			 try {
				if (ParseData(strStrJSON)) {//如果解析正确
					JSONObject jsonObject = new JSONObject(strStrJSON);
					if (jsonObject != null) {
						// An empty ly array gives an empty list, not null, so callers can tell an
						// empty page from a failed parse.
						JSONArray jsonArray = jsonObject.getJSONObject("dt").getJSONArray("ly");
						List<TripFriendInfor>  list = new ArrayList<TripFriendInfor>();
						for (int i = 0; i < jsonArray.length(); i++) {//往ArrayList中存数据
		    				JSONObject json = jsonArray.getJSONObject(i);  
		    				TripFriendInfor tripFriendInfor=new TripFriendInfor();
		    				tripFriendInfor.setFid(json.getString("fid"));
		    				tripFriendInfor.setNn(json.getString("nn"));
		    				// gd and fo are read with getInt here, so each must be a number or a
		    				// numeric string in the JSON, or a JSONException ends the parse.
		    				tripFriendInfor.setGd(json.getInt("gd"));
		    				tripFriendInfor.setSg(json.getString("sg"));
		    				tripFriendInfor.setFu(json.getString("fu"));
		    				tripFriendInfor.setFo(json.getInt("fo"));
		    				list.add(tripFriendInfor);//添加到数组中
		    				}
						return list;
					}
				}else{ //!ParseData(strStrJSON)
					ToastHelper.makeShort(context, CODE_ERROR_RESON);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastHelper.makeShort(context, e.toString());
			}
			 return null;
		}
		
		
		
		
}
