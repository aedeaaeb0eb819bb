/*
 * Holds the server base URLs, connection timeouts and server result codes for the HTTP layer. The
 * timeouts are in milliseconds: 30 * 1000 gives 30000 and 120 * 1000 gives 120000. REQUEST_SUCCESS
 * ("100") and CODE_SSO_ERROR ("-1005") are strings, so compare them with equals, not ==.
 */
package com.welmenix.constant;

public class HttpConfig {

	/**
	 * 请求成功的返回码
	 */
	public static final String REQUEST_SUCCESS = "100";
	
	/**
	 * Every base URL here ends with "?", so a query string can be appended right after it.
	 */
	public static final String HTTP_URL = "http://api.app.example:8082/route.html?";
	
	public static final String HTTP_URL_TEST1 = "http://demo.app.example:8082/App/route.html?";
	/**
	 * This and the next base address are in the private 192.168 range, so they only resolve inside
	 * a local network.
	 */
	public static final String HTTP_URL_TEST2 = "http://192.168.1.222:8080/route.html?";
	public static final String HTTP_URL_TEST3 = "http://192.168.1.167:8080/route.html?";
	public static final String HTTP_URL_TEST4 = "http://203.0.113.10:8080/App/route.html?";
	public static final String HTTP_URL_TEST5 = "http://203.0.113.11:8082/App/route.html?";
	
	/**
	 * 默认的连接超时
	 */
	public static final int TIMEOUT_DEFAULT_CONN = 30 * 1000;
	
	/**
	 * 长连接超时(120s)
	 */
	public static final int TIMEOUT_LONG_CONN = 120 * 1000;
	
	/**
	 * 验证过期错误码
	 */
	public static final String CODE_SSO_ERROR = "-1005";
}
