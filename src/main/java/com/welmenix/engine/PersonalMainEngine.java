/*
 * Loads a user's dream places and updates the user's profile. getPersonalDreamPlace and
 * changeUserInfor build RequestParams with an "opt" header and send them through
 * HttpManagerPost.send. getPersonalDreamPlaceResult and changeUserInforResult parse the response
 * strings that come back. The dream place parser first stores the total from dt.cn in SPUtil, then
 * builds one DreamPlaceInfor per dt.ic entry.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.DreamPlaceInfor;
import com.welmenix.util.SPUtil;
import com.welmenix.util.StringCode;
import com.welmenix.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMainEngine extends BaseEngine{

	/**
	 * 
     * 获取梦想地堆信息接口
     * @param callBack
     * @param map
     * @param context
     * @return
     */
	public <T> HttpUtils getPersonalDreamPlace(RequestCallBack<T> callBack,Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams();
    	params.addHeader("opt", "1040");
    	
    	// Both "fid" and "pg" are required; a missing key makes toString throw
    	// NullPointerException.
    	params.addQueryStringParameter("fid", map.get("fid").toString());
    	params.addQueryStringParameter("pg", map.get("pg").toString());

    	return HttpManagerPost.send(1030, callBack, params, context);

	}
	
	/**
	 * 获取梦想之地接口数据
	 */
	public List<DreamPlaceInfor> getPersonalDreamPlaceResult(String strStrJSON, Context context){
		JSONObject jsonObject;
		JSONObject dtJson;
		JSONArray lyJsonArray;
		try {
			if (ParseData(strStrJSON)) {
				jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null ) {
					dtJson = jsonObject.getJSONObject("dt");
					// getString throws when "cn" is absent, which aborts the parse before any
					// place is read. When it succeeds, the count stays stored even if a later
					// entry fails.
					SPUtil.setString(context, SPUtil.REGISTRATION_DREAMCOUNT, dtJson.getString("cn"));
					lyJsonArray  = dtJson.getJSONArray("ic");
					List<DreamPlaceInfor> lyDreamPlaceInfor=new ArrayList<DreamPlaceInfor>();
					// Each entry needs img, ctn, cc and pvn plus integer pc, fo and ty; one
					// missing key discards the whole list and toasts the exception text.
					for(int i=0;i<lyJsonArray.length();i++){
						JSONObject lyDreamPlace=lyJsonArray.getJSONObject(i);
						DreamPlaceInfor dreamPlaceInfor=new DreamPlaceInfor();
						dreamPlaceInfor.setImg(lyDreamPlace.getString("img"));
						dreamPlaceInfor.setCtn(lyDreamPlace.getString("ctn"));
						dreamPlaceInfor.setCc(lyDreamPlace.getString("cc"));
						dreamPlaceInfor.setPvn(lyDreamPlace.getString("pvn"));
						dreamPlaceInfor.setPc(lyDreamPlace.getInt("pc"));
						dreamPlaceInfor.setFo(lyDreamPlace.getInt("fo"));
						dreamPlaceInfor.setTy(lyDreamPlace.getInt("ty"));
						lyDreamPlaceInfor.add(dreamPlaceInfor);
					}
					return lyDreamPlaceInfor;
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
     *  更改用户信息接口
     * @param callBack
     * @param map
     * @param context
     * @return
     */
	public <T> HttpUtils changeUserInfor(RequestCallBack<T> callBack,Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams();
    	params.addHeader("opt", "1042");
    	
    	// Every profile field is optional, and only keys present in the map are sent. A key that
    	// is present but maps to null still throws on toString.
    	if(map.containsKey("nn")){
    		// The free-text "nn" and "sg" values go through StringCode.toUTF8, while "cc" and "br"
    		// are sent unchanged.
    		params.addQueryStringParameter("nn", StringCode.toUTF8(map.get("nn").toString()));
    	}
    	if(map.containsKey("sg")){
    		params.addQueryStringParameter("sg", StringCode.toUTF8(map.get("sg").toString()));
    	}
    	if(map.containsKey("cc")){
    		params.addQueryStringParameter("cc", map.get("cc").toString());
    	}
    	if(map.containsKey("br")){
    		params.addQueryStringParameter("br", map.get("br").toString());
    	}
    	// The map holds a file path for the image. The file is attached as a body part only when
    	// it exists; any exception along the way is printed, and the request is then sent without
    	// the image.
    	if(map.containsKey("img.img1")){
    		try {
    			File file = new File(map.get("img.img1").toString());
    			if(file.exists()){
    				params.addBodyParameter("img.img1", file);
    			}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
        return HttpManagerPost.send(1030, callBack, params, context);

	}
	/**
     * 更改用户信息成功与失败的地方
     * @param strJSON
     * @param context
     * @return
     */
	public String changeUserInforResult(String strJSON, Context context) {
		// Returns the "fu" value from "dt" on success, and null after a toast on every failure path.
		JSONObject jsonObject;
		try {
    		if(ParseData(strJSON)){
    			jsonObject = new JSONObject(strJSON);
		    	if(jsonObject != null){
		    		JSONObject dtJSONObject = jsonObject.getJSONObject("dt");
		    		String fu = dtJSONObject.getString("fu");
		    		return fu;
		    	}
    		}
    		else{
    			ToastHelper.makeShort(context, CODE_ERROR_RESON);
    		}
			
    	} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
	    return null;
	}
}
