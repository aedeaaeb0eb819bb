// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils): sends a request through HttpURLConnection on a background
// thread (query string parameters in the URL, body parameters as a form, multipart when a file is among them) and
// calls the RequestCallBack on the main thread: onStart, onLoading, then onSuccess with the answer text or onFailure.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private static final int TIMEOUT = 15000;

	public HttpUtils() {
	}

	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<T>();
		final Handler main = new Handler(Looper.getMainLooper());
		if (callBack != null) {
			main.post(new Runnable() {
				public void run() {
					if (!handler.isCancelled()) {
						callBack.onStart();
					}
				}
			});
		}
		EXECUTOR.execute(new Runnable() {
			public void run() {
				HttpException failure = null;
				String failureMsg = null;
				String text = null;
				int code = 0;
				String reason = null;
				long length = 0;
				try {
					HttpURLConnection conn = open(method, url, params == null ? new RequestParams() : params);
					code = conn.getResponseCode();
					reason = conn.getResponseMessage();
					if (code < 300) {
						InputStream in = conn.getInputStream();
						byte[] data = readAll(in);
						length = data.length;
						text = new String(data, "UTF-8");
					} else {
						failure = new HttpException(code, reason);
						failureMsg = reason;
					}
					conn.disconnect();
				} catch (Exception e) {
					failure = new HttpException(e);
					failureMsg = e.getMessage();
				}
				if (callBack == null) {
					return;
				}
				final HttpException error = failure;
				final String msg = failureMsg;
				final ResponseInfo<T> info = error == null ? new ResponseInfo<T>(cast(callBack, text), code) : null;
				final long total = length;
				main.post(new Runnable() {
					public void run() {
						if (handler.isCancelled()) {
							callBack.onCancelled();
						} else if (error != null) {
							callBack.onFailure(error, msg);
						} else {
							// onLoading comes only once, after the whole answer has been read,
							// with current equal to total and the upload flag false. xUtils calls
							// it repeatedly while the request body uploads and the answer
							// downloads.
							callBack.onLoading(total, total, false);
							callBack.onSuccess(info);
						}
					}
				});
			}
		});
		return handler;
	}

	@SuppressWarnings("unchecked")
	private static <T> T cast(RequestCallBack<T> callBack, String text) {
		return (T) text;
	}

	private HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
		String charset = params.getCharset();
		StringBuilder target = new StringBuilder(url);
		List<RequestParams.Pair> query = params.getQueryStringParams();
		if (!query.isEmpty()) {
			char last = target.length() == 0 ? '?' : target.charAt(target.length() - 1);
			if (target.indexOf("?") < 0) {
				target.append('?');
			} else if (last != '?' && last != '&') {
				target.append('&');
			}
			target.append(encode(query, charset));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target.toString()).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod(method.name());
		for (RequestParams.Pair header : params.getHeaders()) {
			conn.addRequestProperty(header.name, String.valueOf(header.value));
		}
		List<RequestParams.Pair> body = params.getBodyParams();
		boolean hasBody = method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT;
		if (hasBody && !body.isEmpty()) {
			boolean multipart = false;
			for (RequestParams.Pair pair : body) {
				multipart |= pair.value instanceof File;
			}
			conn.setDoOutput(true);
			if (multipart) {
				String boundary = "----xutils" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				writeMultipart(out, body, boundary, charset);
				out.close();
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream out = conn.getOutputStream();
				out.write(encode(body, charset).getBytes(charset));
				out.close();
			}
		}
		return conn;
	}

	private static void writeMultipart(DataOutputStream out, List<RequestParams.Pair> body, String boundary,
			String charset) throws IOException {
		for (RequestParams.Pair pair : body) {
			out.write(("--" + boundary + "\r\n").getBytes(charset));
			if (pair.value instanceof File) {
				File file = (File) pair.value;
				out.write(("Content-Disposition: form-data; name=\"" + pair.name + "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + pair.name + "\"\r\n"
						+ "Content-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
				out.write(String.valueOf(pair.value).getBytes(charset));
			}
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(charset));
	}

	private static String encode(List<RequestParams.Pair> pairs, String charset) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (RequestParams.Pair pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.name, charset)).append('=');
			if (pair.value != null) {
				sb.append(URLEncoder.encode(String.valueOf(pair.value), charset));
			}
		}
		return sb.toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
