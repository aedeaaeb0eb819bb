/*
 * Sends user feedback and reports whether the server accepted it. sendFeedback builds the request,
 * and IsTrueResult interprets the response string handed back to the callback.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.util.StringCode;
import com.welmenix.util.ToastHelper;

import java.util.Map;

import org.json.JSONException;

/**
 * 我的设置
 *
 */
public class MineSettingsEngine extends BaseEngine{
	/**
     * 发送用户反馈信息
     * @param callBack
     * @param map
     * @param context
     * @return
     */
	public <T> HttpUtils sendFeedback(RequestCallBack<T> callBack,Map<String, Object> map, Context context) {
    	RequestParams params = new RequestParams();
    	
		params.addHeader("opt", "1044");
		
		// Only the free-text "ct" value is passed through StringCode.toUTF8, while "em" and "tp"
		// are sent as given. All three keys must be present, or toString throws
		// NullPointerException.
		params.addQueryStringParameter("ct", StringCode.toUTF8(map.get("ct").toString()));
		params.addQueryStringParameter("em", map.get("em").toString());
		params.addQueryStringParameter("tp", map.get("tp").toString());
		
		return HttpManagerPost.send(1012, callBack, params, context);

    }
    /**
     * Shows CODE_ERROR_RESON when ParseData reports failure and shows the exception text when
     * parsing throws; both of these paths return false.
     */
    public boolean IsTrueResult(String strJSON, Context context) {
    	try {
    		if(ParseData(strJSON)){
    			return true;
    		}
    		else{
    			ToastHelper.makeShort(context, CODE_ERROR_RESON);
    		}
			
    	} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
    	return false;
    }

}
