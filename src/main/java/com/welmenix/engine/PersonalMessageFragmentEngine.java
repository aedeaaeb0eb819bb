/*
 * Fetches the user's reminder messages and parses them into PersonalRemindMessageInfor objects.
 * The request carries only an "opt" header. The parser checks the response with the inherited
 * ParseData and then reads dt.ms, where each message has a numeric type "ty" and a "ct" string
 * whose fields are joined by "|". The type decides how many pieces are read from "ct" and which
 * setters receive them, and some types are dropped from the result.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.PersonalRemindMessageInfor;
import com.welmenix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMessageFragmentEngine extends BaseEngine{


	/**
	 * 个人信息提醒接口
	 */
	public <T> HttpUtils getPersonalRemindMessageFragment(RequestCallBack<T> callBack,Map<String, Object> map, Context context) {
		RequestParams params = new RequestParams();
    	params.addHeader("opt", "1046");
    	
    	return HttpManagerPost.send(1046, callBack, params, context);

	}
	
	/**
	 * 获取消息提醒接口数据
	 */
	public List<PersonalRemindMessageInfor> getPersonalRemindMessageFragmentResult(String strStrJSON, Context context){
		JSONObject jsonObject;
		JSONObject dtJson;
		JSONArray msJsonArray;
		try {
			// Unlike the other parsers here, a rejected response or a JSONException returns null
			// with no toast, and one malformed message discards the whole list.
			if (ParseData(strStrJSON)) {
				jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null ) {
					dtJson = jsonObject.getJSONObject("dt");
					msJsonArray  = dtJson.getJSONArray("ms");
					List<PersonalRemindMessageInfor> listPersonalRemindMessage=new ArrayList<PersonalRemindMessageInfor>();
					for(int i=0;i<msJsonArray.length();i++){
						JSONObject  messageJson= msJsonArray.getJSONObject(i);
						PersonalRemindMessageInfor personalRemindMessageFragment=new PersonalRemindMessageInfor();
						// "ty" is stored in its string form and then read again as an int to pick
						// the branch, so a non-numeric "ty" throws JSONException.
						personalRemindMessageFragment.setTy(messageJson.getString("ty"));
						personalRemindMessageFragment.setRt(messageJson.getString("rt"));
						personalRemindMessageFragment.setTid(messageJson.getString("tid"));
						personalRemindMessageFragment.setFid(messageJson.getString("fid"));
						// "ct" packs the message fields separated by "|". The pattern "\\|"
						// escapes the bar, because an unescaped bar is alternation in a regex.
						String strArray = messageJson.getString("ct");
						ArrayList arryList = null;
						switch (messageJson.getInt("ty")) {
							case 0:
								// Index 0 goes to Nn and index 1 to Fu. The split result must have
								// at least as many entries as the indexes read, otherwise get
								// throws IndexOutOfBoundsException; that exception is not a
								// JSONException, so it escapes this method.
								arryList = StringUtil.split(strArray, "\\|", false, 2);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								break;
							case 1:
								// Types 1 and 15 read four pieces, with index 2 going to Tt and
								// index 3 to StraightMatter. Types 4 to 10, 12 and 13 read three
								// pieces, with index 2 going to StraightMatter.
								arryList = StringUtil.split(strArray, "\\|", false, 4);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setTt(arryList.get(2).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(3).toString());
								break;
							case 2:
								// these message types are left out of the list
								continue;
							case 3:
								
								// Inside the loop, continue moves straight to the next message and
								// skips the add below the switch; this happens for types 2, 3 and
								// 11.
								continue;
							case 4:
								arryList = StringUtil.split(strArray, "\\|", false, 3);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(2).toString());
								break;
							case 5:
								arryList = StringUtil.split(strArray, "\\|", false, 3);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(2).toString());
								break;
							case 6:
								arryList = StringUtil.split(strArray, "\\|", false, 3);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(2).toString());
								break;
							case 7:
								arryList = StringUtil.split(strArray, "\\|", false, 3);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(2).toString());
								break;
							case 8:
								arryList = StringUtil.split(strArray, "\\|", false, 3);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(2).toString());

								break;
							case 9:
								arryList = StringUtil.split(strArray, "\\|", false, 3);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(2).toString());

								break;
							case 10:
								arryList = StringUtil.split(strArray, "\\|", false, 3);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(2).toString());

								break;
							case 11:
								
								continue;
							case 12:
								
								arryList = StringUtil.split(strArray, "\\|", false, 3);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(2).toString());
								break;
							case 13:
								arryList = StringUtil.split(strArray, "\\|", false, 3);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(2).toString());
								break;
							case 15:
								arryList = StringUtil.split(strArray, "\\|", false, 4);
								personalRemindMessageFragment.setNn(arryList.get(0).toString());
								personalRemindMessageFragment.setFu(arryList.get(1).toString());
								personalRemindMessageFragment.setTt(arryList.get(2).toString());
								personalRemindMessageFragment.setStraightMatter(arryList.get(3).toString());
								break;

						}
						// A type with no case, such as 14 or any value above 15, falls out of the
						// switch and is still added with only ty, rt, tid and fid set.
						listPersonalRemindMessage.add(personalRemindMessageFragment);
					}
					// An empty dt.ms, or one holding only skipped types, yields an empty list
					// rather than null.
					return listPersonalRemindMessage;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
