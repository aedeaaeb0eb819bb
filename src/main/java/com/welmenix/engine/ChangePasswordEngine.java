/*
 * Sends a password-change request and reads its reply. The request puts "op" in the query and
 * "old" in the body, and adds "new" only when the map holds that key. The result method returns
 * the inherited ParseData verdict, or false if it throws.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

public class ChangePasswordEngine extends BaseEngine
{
	public <T> HttpUtils changePassword(
			RequestCallBack<T> callback,
			Map<String, Object> params,
			Context context)
	{
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1043");
		rp.addQueryStringParameter("op", params.get("op").toString());
		rp.addBodyParameter("old", params.get("old").toString());
		if(params.containsKey("new"))
		{
			rp.addBodyParameter("new", params.get("new").toString());
		}
		return HttpManagerPost.send(1089, callback, rp,
				context);
	}
	
	public boolean getChangePasswordResult(String strStrJSON,Context context)
	{
		try
		{
			return ParseData(strStrJSON);
		}
		catch(Exception e)
		{
		}
		return  false;
	}
}
