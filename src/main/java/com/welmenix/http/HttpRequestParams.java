/*
 * Builds an xUtils RequestParams for a request type id and tags it with an opt header.
 */
package com.welmenix.http;

import com.lidroid.xutils.http.RequestParams;

import java.util.Map;

/**
 * 设置请求参数
 * 
 * */
public class HttpRequestParams {

	/**
	 * 
	 * 设置请求参数
	 * 
	 * @param params
	 *            参数
	 */
	public static RequestParams setRequestParams(int RequestType,
			Map<String, Object> params) {
		RequestParams rp = new RequestParams();
		// For any type other than registration or login, the result is an empty RequestParams.
		// Registration reads nothing from params.
		switch (RequestType) {
		case HttpConfig.HTTP_REGISTRATION:
			// The header value is a literal string and has to be kept equal to the matching
			// HttpConfig id by hand.
			rp.addHeader("opt", "1000");
			break;
		case HttpConfig.HTTP_LOGIN:
			rp.addHeader("opt", "1001");
			// Login needs et, pwd and pid in params; if any of them is absent, get(...) returns
			// null and toString() throws NullPointerException.
			rp.addQueryStringParameter("et", params.get("et").toString());
			rp.addBodyParameter("pwd", params.get("pwd").toString());
			rp.addQueryStringParameter("pid", params.get("pid").toString());
			break;

		}

		return rp;
	}
}
