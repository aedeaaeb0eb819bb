// Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): the handle of one HttpUtils.send; cancel() stops its callbacks.
package com.lidroid.xutils.http;

public class HttpHandler<T> {

	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
