/*
 * getUrl returns the HttpConfig test URL for any request type it receives.
 */
package com.welmenix.http;

public class HttpManager {
	/**
	 * 设置请求发放URL
	 */
	protected static String getUrl(int RequestType) {
		// 测试环境
		String url = HttpConfig.HTTP_URL_TEST;
		return url;
	}
}
