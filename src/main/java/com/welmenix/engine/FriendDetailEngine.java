/*
 * Builds friend-related requests and parses their JSON replies into model objects. Each request
 * method copies values from the caller's map into RequestParams, adds an opt header, and returns
 * what HttpManagerPost.send returns. The matching Result method is then given the reply string.
 * Every Result method first runs ParseData from BaseEngine. If ParseData fails, it shows a short
 * toast with CODE_ERROR_RESON; if JSON reading throws, it toasts the exception text. On either
 * failure the list parsers return null and the blacklist parser returns false.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.FootmarkInfor;
import com.welmenix.model.FriendDetailModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.StringUtil;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 功能說明：好友資訊操作
	 * @userfor FriendDetailEngine
	 */
	public class FriendDetailEngine extends BaseEngine {
		/**
		 * 根據USERID取得指定的好友資料訊息
		 * <p>
		 * @param <T>
		 * <p>
		 * @param baseCallBack 回調函数
		 * <p>
		 * @param hashMap -key fid -value 要取得的好友id
		 * <p>
		 * @param context
		 * @return
		 */
		public <T> HttpUtils getFriendDetailInformation(
			RequestCallBack<T> baseCallBack, Map<String, Object> hashMap,
			Context context) {
			// The map must hold an fid entry, because toString is called on its value; a missing
			// key throws NullPointerException before any request is built.
			RequestParams params = new RequestParams();
			params.addHeader("opt", "1013");
			params.addQueryStringParameter("fid",  hashMap.get("fid").toString());
			return HttpManagerPost.send(1013, baseCallBack, params,context);
		}
		
		/**
		 * Returns a two-element list: index 0 is the FriendDetailModel built from dt, and index 1
		 * is the List<FootmarkInfor> built from dt.fp, so callers cast each slot by position.
		 */
		public List<Object> getFriendDetailInformationResult(String strStrJSON,Context context) {
			try {
				if (ParseData(strStrJSON)) {
					JSONObject jsonObject = new JSONObject(strStrJSON);
					if (jsonObject != null) {
						List<Object>  object = new ArrayList<Object>();
						FriendDetailModel friendDetailModel=new FriendDetailModel();
						// Every field below is read with getString or getInt, so one missing key
						// in dt throws JSONException and the whole result becomes null after the
						// toast.
						JSONObject json = jsonObject.getJSONObject("dt");
						friendDetailModel.setFid(json.getString("fid"));
						friendDetailModel.setNn(json.getString("nn"));
						friendDetailModel.setGd(json.getInt("gd"));
						friendDetailModel.setAg(json.getString("ag"));
						friendDetailModel.setSg(json.getString("sg"));
						friendDetailModel.setCn(json.getString("cn"));
						friendDetailModel.setGz(json.getString("gz"));
						friendDetailModel.setFn(json.getString("fn"));
						friendDetailModel.setBcr(json.getString("bcr"));
						friendDetailModel.setBct(json.getString("bct"));
						friendDetailModel.setBsc(json.getString("bsc"));
						friendDetailModel.setHm(json.getString("hm"));
						friendDetailModel.setFu(json.getString("fu"));
						friendDetailModel.setImg(json.getString("img"));
						friendDetailModel.setFo(json.getString("fo"));
						// Any nonzero ib, such as 1 or 2, maps to true; only 0 gives false.
						friendDetailModel.setIb(json.getInt("ib")==0 ? false : true);
						JSONArray jsonArray = json.getJSONArray("fp");
						FootmarkInfor fi;
						ArrayList<String> arrayPoints;
						List<FootmarkInfor> footmarkInfor=new ArrayList<FootmarkInfor>();
						for(int i=0;i<jsonArray.length();i++){
							JSONObject obj=jsonArray.getJSONObject(i);
							fi=new FootmarkInfor();
							fi.setCc(obj.getString("cc"));
							fi.setCtn(obj.getString("ctn"));
							// ps holds a comma-separated pair; piece 0 is parsed as latitude and
							// piece 1 as longitude, so a ps of "25.0,121.5" gives latitude 25.0
							// and longitude 121.5.
							arrayPoints=StringUtil.split(obj.getString("ps"), ",",true);
							// This inner catch covers a short or non-numeric ps: that footmark is
							// dropped, since add runs only after both parses succeed, and the loop
							// goes on with the next entry.
							try {
								fi.setLatitude(Double.parseDouble((arrayPoints.get(0))));
								fi.setLongitude(Double.parseDouble(arrayPoints.get(1)));
								footmarkInfor.add(fi);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						object.add(friendDetailModel);
						object.add(footmarkInfor);
						return object;
					}
				} else { //!ParseData(strStrJSON)
					ToastHelper.makeShort(context, CODE_ERROR_RESON);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastHelper.makeShort(context, e.toString());
			}
			return null;
		}	
		
		/**添加或刪除黑名單
		 * <p>
		 * @param <T>
		 * <p>
		 * @param baseCallBack
		 * <p>
		 * @param hashMap
		 * <p>
		 * @param context
		 * <p>
		 * @return
		 */
		public <T> HttpUtils AddOrDeleteBlacklist(RequestCallBack<T> baseCallBack, Map<String, Object> hashMap, Context context) {
			// Both fid and op must be in the map; op is sent as given, with no check here on its
			// value.
			RequestParams params = new RequestParams();
			params.addHeader("opt", "1014");
			params.addQueryStringParameter("fid",  hashMap.get("fid").toString());
			params.addQueryStringParameter("op",  hashMap.get("op").toString());
			return HttpManagerPost.send(1013, baseCallBack, params,context);
			
		}
		/**
		 * Only reports whether ParseData accepted the reply; nothing in the reply body is read.
		 */
		public boolean AddOrDeleteBlacklistResult(String strStrJSON,Context context) {
			try {
				if (ParseData(strStrJSON)) { 
						return true;
				}else{ //!ParseData(strStrJSON)
					ToastHelper.makeShort(context, CODE_ERROR_RESON);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastHelper.makeShort(context, e.toString());
			}
			return false;
		}	
		
		/**獲取黑名單分頁
		 * <p>
		 * @param <T>
		 * <p>
		 * @param baseCallBack
		 * <p>
		 * @param hashMap
		 * <p>
		 * @param context
		 * <p>
		 * @return
		 */
		public <T> HttpUtils GetBlacklist(RequestCallBack<T> baseCallBack, Map<String, Object> hashMap, Context context) {
			RequestParams params = new RequestParams();
			params.addHeader("opt", "1076");
			// pg must be in the map and is sent unchanged as the page value.
			params.addQueryStringParameter("pg",  hashMap.get("pg").toString());
			return HttpManagerPost.send(1013, baseCallBack, params,context);
			
		}
		public List<TripFriendInfor> GetBlacklistResult(String strStrJSON,Context context) {
			try {
				if (ParseData(strStrJSON)) { 
					JSONObject jsonObject = new JSONObject(strStrJSON);
					if (jsonObject != null) {
						// Entries sit under dt.ly; each becomes a TripFriendInfor with only fid,
						// nn, sg and fu filled, and an empty ly gives an empty list rather than
						// null.
						JSONArray jsonArray = jsonObject.getJSONObject("dt").getJSONArray("ly");
						List<TripFriendInfor>  list = new ArrayList<TripFriendInfor>();
						for (int i = 0; i < jsonArray.length(); i++) {//往ArrayList中存数据
		    				JSONObject json = jsonArray.getJSONObject(i);  
		    				TripFriendInfor tripFriendInfor=new TripFriendInfor();
		    				tripFriendInfor.setFid(json.getString("fid"));
		    				tripFriendInfor.setNn(json.getString("nn"));
		    				tripFriendInfor.setSg(json.getString("sg"));
		    				tripFriendInfor.setFu(json.getString("fu"));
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
