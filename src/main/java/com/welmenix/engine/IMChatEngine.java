/*
 * Builds and parses requests for a chat service. sendChatMessage packs text or an image file into
 * request parameters under operation 1051, and pollingChatMessageList sends operation 1071 with no
 * parameters; both hand the request and the caller's callback to HttpManagerPost.send. The
 * matching Result methods take the response body as a JSON string and check it with the inherited
 * ParseData. For polling, each entry is then turned into an IMMessage, and the user id stored
 * through SPUtil decides each message's direction.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.IMMessage;
import com.welmenix.util.SPUtil;
import com.welmenix.util.StringCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天引擎
 *
 */
public class IMChatEngine extends BaseEngine {
	
	/**
	 * 发送消息
	 * 
	 * @param requestCallBack 回调对象
	 * @param params 请求参数
	 * @param context 上下文对象
	 * @return HttpUtils
	 */
	public <T> HttpUtils sendChatMessage(RequestCallBack<T> requestCallBack,Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1051");
		
		// Each key must be present in params, since calling toString on a missing value throws
		// NullPointerException; ty is compared as text, so "0", "1" and "2" choose the branches
		// below.
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("lid", params.get("lid").toString());
		rp.addQueryStringParameter("ty", params.get("ty").toString());
		
		// Text is sent for ty 0 and 2, never for ty 1.
		if (params.get("ty").toString().equals("0")) {
			rp.addQueryStringParameter("ct",
			        StringCode.toUTF8(params.get("ct").toString()));
		}
		else if(params.get("ty").toString().equals("2"))
		{
			rp.addQueryStringParameter("ct",
			        StringCode.toUTF8(params.get("ct").toString()));
		}
		
		// ty 2 carries both text and an image; a path that is empty or names no existing file is
		// dropped silently and the message still goes out.
		if (params.get("ty").toString().equals("1")||params.get("ty").toString().equals("2")) {
			if (params.containsKey("img")) {
				String imgPath = params.get("img").toString();
				
				if (imgPath!=null&&!imgPath.equals("")) {
					File fileObj = new File(imgPath);
					if(fileObj.exists()){
						rp.addBodyParameter("img.img1", fileObj);
					}
				}
			}
		}
		return HttpManagerPost.send(1051, requestCallBack, rp, context);
	}

	public boolean sendChatMessageResult(String strStrJSON, Context context) {
		boolean result = false;
		try {
			// Stays false when ParseData rejects the body or throws JSONException.
			result = ParseData(strStrJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public List<IMMessage> getChatMessageListResult(String strStrJSON,
	        Context context) {
		return null;
	}

	public <T> HttpUtils pollingChatMessageList(RequestCallBack<T> requestCallBack,
            Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1071");
		return HttpManagerPost.send(1071, requestCallBack, rp, context);
	}

	public List<IMMessage> pollingChatMessageListResult( String strStrJSON, Context context) {
		JSONObject jsonMainObj;
		try {
			// Any JSONException, including a missing key in one entry, abandons the whole list and
			// returns null instead of a partial list.
			if (ParseData(strStrJSON)) {
				jsonMainObj = new JSONObject(strStrJSON);//主JSONObj
				if (jsonMainObj != null) {
					JSONArray list = jsonMainObj.getJSONObject("dt").getJSONArray("le");
					if (list!=null) {
						List<IMMessage> listIMMessage = new ArrayList<IMMessage>();
						for (int i = 0; i < list.length(); i++) {
							JSONObject josnObject = new JSONObject();
							josnObject = list.getJSONObject(i);
							
							IMMessage imMessage = new IMMessage();
							imMessage.setUserid(josnObject.getString("fid"));
							imMessage.setUserNn(josnObject.getString("nn"));
							imMessage.setUserFu(josnObject.getString("fu"));
							imMessage.setUuid(josnObject.getString("lid"));
							String fid = josnObject.getString("fid");
							
							// Entries whose fid equals the user id stored under SPUtil.USERGUID
							// are marked as sent by this user.
							if (fid.equals(SPUtil.getString(context, SPUtil.USERGUID, ""))) {
								imMessage.setType(1);//自己发的
							}
							else {
								imMessage.setType(0);//别人发的
							}
							JSONObject jsonTempObj = new JSONObject();
							jsonTempObj = josnObject.getJSONObject("le");
							if (jsonTempObj!=null) {
								imMessage.setMsg(jsonTempObj.getString("ct"));
								imMessage.setMsgType(jsonTempObj.getInt("ty"));
								
								// Only ty 1 and 2 read a URL; other types leave url and file name
								// unset.
								switch (jsonTempObj.getInt("ty")) {
								case 1:
									imMessage.setUrl(jsonTempObj.getString("img"));
									if (!imMessage.getUrl().equals("")) {
										// The file name is the text after the last slash. For
										// "a/b/c.jpg", lastIndexOf gives 3, so startIndex is 4 and
										// the name is "c.jpg". With no slash, startIndex is 0 and
										// the whole URL is used. A trailing slash makes startIndex
										// equal the length, so no name is set.
										int startIndex = imMessage.getUrl().lastIndexOf("/")+1;
										if(startIndex<imMessage.getUrl().length()){
											String fileName = imMessage.getUrl().substring(startIndex,imMessage.getUrl().length());
											imMessage.setFileName(fileName);
										}
									}
									break;
								case 2:
									imMessage.setUrl(jsonTempObj.getString("img"));
									if (!imMessage.getUrl().equals("")) {
										int startIndex = imMessage.getUrl().lastIndexOf("/")+1;
										if(startIndex<imMessage.getUrl().length()){
											imMessage.setFileName(imMessage.getUrl().substring(startIndex,imMessage.getUrl().length()));
										}
									}
									break;
								}
								
							}
							
							// rt is read after le, so a message without it also fails the whole
							// parse.
							imMessage.setDate(josnObject.getString("rt"));
							
							listIMMessage.add(imMessage);
						}
						
						return listIMMessage;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
