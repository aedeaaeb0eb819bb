// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): headers, query string parameters (sent in the URL)
// and body parameters (a form; multipart when a file is among them) of one HttpUtils.send.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	/** One name and value; the value is a String or a File. */
	public static class Pair {
		public final String name;
		public final Object value;

		Pair(String name, Object value) {
			this.name = name;
			this.value = value;
		}
	}

	private final String charset = "UTF-8";
	private final List<Pair> headers = new ArrayList<Pair>();
	private final List<Pair> queryStringParams = new ArrayList<Pair>();
	private final List<Pair> bodyParams = new ArrayList<Pair>();

	public RequestParams() {
	}

	public String getCharset() {
		return charset;
	}

	public void addHeader(String name, String value) {
		headers.add(new Pair(name, value));
	}

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new Pair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Pair(name, value));
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Pair(name, file));
	}

	public List<Pair> getHeaders() {
		return headers;
	}

	public List<Pair> getQueryStringParams() {
		return queryStringParams;
	}

	public List<Pair> getBodyParams() {
		return bodyParams;
	}
}
