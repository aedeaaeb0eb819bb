/*
 * Sends the caller's "ps" position value for real-time polling and reports whether the server
 * accepted it. submitPollingPositioning builds and sends the request, and
 * submitPollingPositioningResult checks the response string.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.json.JSONException;

/**
 * 实时轮询功能
 *
 */
public class PollingPositioningEngine extends BaseEngine{
	 /**
     * 用户上传经纬度信息
     * @param callBack
     * @param map
     * @param context
     * @return
     */
	public <T> HttpUtils submitPollingPositioning(RequestCallBack<T> callBack,Map<String, Object> map, Context context) {
    	RequestParams params = new RequestParams();
    	
		params.addHeader("opt", "1088");
	
		// A missing "ps" key makes toString throw NullPointerException before send is called.
		params.addQueryStringParameter("ps", map.get("ps").toString());
		
		return HttpManagerPost.send(1088, callBack, params, context);

    }
    /**
     * Returns true only when ParseData accepts the response. A rejection or a JSONException both
     * return false with no toast, unlike IsTrueResult in MineSettingsEngine.
     */
    public boolean submitPollingPositioningResult(String strJSON, Context context) {
    	
    	try {
    		if(ParseData(strJSON)){
    			return true;
    		}
    	} catch (JSONException e) {
			e.printStackTrace();
		}
    	return false;
    }
}
