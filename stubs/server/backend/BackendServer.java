// Stands in for the app's backend server (for tests and the start command): HTTP transport, parameters and dispatch.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: 127.0.0.1:8082, paths /route.html, /Service/route.html and /App/route.html, the route number in the
 * "opt" header, the user by the token in the "tk" header (or a tk parameter or cookie); answers {"rs":"100","msg":"","dt":...}.
 * Uploaded images are served back under /img/NAME.
 */
public class BackendServer {
	public static final int PORT = 8082;
	/** Absolute address of the uploaded images (the app's host names map to 127.0.0.1). */
	public static final String IMG_BASE = "http://api.app.example:" + PORT + "/img/";

	/** One route: reads the request, changes the store, returns the dt part of the answer. */
	public interface Route {
		Object run(Req r) throws Fail;
	}

	/** An error answer: rs and msg. */
	public static class Fail extends Exception {
		private static final long serialVersionUID = 1L;
		public final String rs;

		public Fail(String rs, String msg) {
			super(msg);
			this.rs = rs;
		}
	}

	/** Free-text parameters that the app URL-encodes once more (StringCodeUtils.toUTF8) before sending. */
	static final Map<String, Set<String>> UTF8 = new HashMap<String, Set<String>>();

	static {
		String t = "1000:nn;1015:ct;1019:dc,pn,ctn,tgc;1023:dc,pn;1027:dc;1031:sct,ect,dc,ctn,tgc;1042:nn,sg,hb,sc,job,cp;"
				+ "1044:ct;1053:iw;1061:iw;1062:iw;1095:iw;1096:iw;1098:iw;1123:iw,pg;1136:pn,pcn,ctn,ad;1138:iw;1177:an,dc;"
				+ "1193:iw;1194:iw;1195:iw;1097:iw";
		for (String e : t.split(";")) {
			String[] kv = e.split(":");
			Set<String> s = new HashSet<String>();
			for (String k : kv[1].split(",")) s.add(k);
			UTF8.put(kv[0], s);
		}
	}

	/** Routes that need no user (register, log-in, verification codes, password reset, catalogue data): they ignore the token. */
	static final Set<String> NO_USER = new HashSet<String>(
			Arrays.asList("1000", "1001", "1024", "1025", "1026", "1112", "1119", "1082", "1083", "1084", "1113", "1134", "1171"));

	private static BackendServer instance;

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store = new Store();
	private final Map<String, Route> routes = new HashMap<String, Route>();

	private BackendServer() throws IOException {
		store.loadSeed();
		Routes.register(routes, store);
		http = HttpServer.create(new InetSocketAddress(address(), PORT), 50);
		HttpHandler api = new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				api(ex);
			}
		};
		http.createContext("/route.html", api);
		http.createContext("/Service/route.html", api);
		http.createContext("/App/route.html", api);
		http.createContext("/img/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				image(ex);
			}
		});
		pool = Executors.newFixedThreadPool(8);
		http.setExecutor(pool);
		http.start();
	}

	/** Where the app's host names point (the hosts file given to the JVM), 127.0.0.1 when they don't resolve. */
	static InetAddress address() {
		return address("api.app.example");
	}

	/** Where the hosts file given to the JVM puts the host name, 127.0.0.1 when it doesn't resolve. */
	public static InetAddress address(String host) {
		try {
			return InetAddress.getByName(host);
		} catch (IOException e) {
			return InetAddress.getLoopbackAddress();
		}
	}

	/** Starts the server once per JVM; later calls return the same instance. */
	public static synchronized BackendServer start() {
		mapsearch.MapSearchServer.start();
		if (instance == null) {
			try {
				instance = new BackendServer();
			} catch (IOException e) {
				throw new RuntimeException("backend: cannot listen on " + address() + ":" + PORT, e);
			}
		}
		return instance;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend listening on " + address() + ":" + PORT + ", map search on port " + mapsearch.MapSearchServer.PORT);
		Thread.currentThread().join();
	}

	public void stop() {
		synchronized (BackendServer.class) {
			http.stop(0);
			pool.shutdownNow();
			if (instance == this) instance = null;
		}
	}

	public Store store() {
		return store;
	}

	/** Route numbers that answer. */
	public Set<String> routeNumbers() {
		return routes.keySet();
	}

	// ---- transport ----

	private void api(HttpExchange ex) throws IOException {
		String answer;
		String opt = ex.getRequestHeaders().getFirst("opt");
		try {
			Req r = new Req(store, opt == null ? "" : opt.trim());
			r.cookie = ex.getRequestHeaders().getFirst("Cookie");
			r.headerToken = ex.getRequestHeaders().getFirst("tk");
			r.parseQuery(ex.getRequestURI().getRawQuery());
			r.parseBody(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
			r.decodeUtf8(UTF8.get(r.opt));
			Route route = routes.get(r.opt);
			Object dt;
			synchronized (store) {
				r.resolveUser();
				if (route == null) throw new Fail("-1002", "unknown opt " + r.opt);
				dt = route.run(r);
			}
			if (r.setToken != null) ex.getResponseHeaders().add("Set-Cookie", "tk=" + r.setToken + "; Path=/");
			answer = Json.write(Json.obj("rs", "100", "msg", "", "dt", dt == null ? "" : dt));
		} catch (Fail f) {
			answer = Json.write(Json.obj("rs", f.rs, "msg", f.getMessage() == null ? "" : f.getMessage(), "dt", ""));
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = Json.write(Json.obj("rs", "-1002", "msg", "server error: " + e, "dt", ""));
		}
		byte[] b = answer.getBytes(Charset.forName("UTF-8"));
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/img/".length());
		Store.Image img;
		synchronized (store) {
			img = store.image(name);
		}
		readAll(ex.getRequestBody());
		if (img == null || img.bytes == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", img.contentType);
		ex.sendResponseHeaders(200, img.bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(img.bytes);
		os.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) bo.write(b, 0, n);
		in.close();
		return bo.toByteArray();
	}

	/** One request: its merged parameters, its files and the user it comes from. */
	public static class Req {
		public final Store store;
		public final String opt;
		public final Map<String, String> p = new LinkedHashMap<String, String>();
		/** part name (img.img1, ...) -> file bytes and name. */
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new LinkedHashMap<String, String>();
		String cookie, headerToken, setToken;
		/** The user whose token the request carries, or null. */
		public Store.User me;

		Req(Store store, String opt) {
			this.store = store;
			this.opt = opt;
		}

		public String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		public boolean has(String k) {
			return p.containsKey(k);
		}

		public int i(String k, int def) {
			try {
				return Integer.parseInt(s(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The id of the session's user, "" when none. */
		public String uid() {
			return me == null ? "" : me.id;
		}

		/** The session's user; -1003 (not logged in) when there is none. */
		public Store.User need() throws Fail {
			if (me == null) throw new Fail("-1003", "请先登录");
			return me;
		}

		public void login(Store.User u) {
			me = u;
			setToken = u.tk;
		}

		void resolveUser() throws Fail {
			String tk = headerToken;
			if (tk == null && p.containsKey("tk")) tk = p.get("tk");
			if (tk == null && cookie != null) {
				for (String c : cookie.split(";")) {
					c = c.trim();
					if (c.startsWith("tk=")) tk = c.substring(3);
				}
			}
			if (tk != null && tk.length() > 0 && !NO_USER.contains(opt)) {
				me = store.userByToken(tk);
				// a token that is no longer the user's (he logged in elsewhere): the session is gone
				if (me == null) throw new Fail("-1035", "您的帐号已在其他设备上登录");
			}
		}

		void parseQuery(String raw) {
			if (raw == null || raw.length() == 0) return;
			for (String kv : raw.split("&")) {
				if (kv.length() == 0) continue;
				int eq = kv.indexOf('=');
				String k = dec(eq < 0 ? kv : kv.substring(0, eq));
				String v = eq < 0 ? "" : dec(kv.substring(eq + 1));
				p.put(k, v);
			}
		}

		void parseBody(String ctype, byte[] body) {
			if (body.length == 0) return;
			String ct = ctype == null ? "" : ctype.toLowerCase();
			if (ct.startsWith("multipart/")) {
				int bi = ctype.toLowerCase().indexOf("boundary=");
				if (bi < 0) return;
				String boundary = ctype.substring(bi + 9).split(";")[0].trim();
				if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
				multipart(body, ("--" + boundary).getBytes(Charset.forName("ISO-8859-1")));
			} else {
				parseQuery(new String(body, Charset.forName("UTF-8")));
			}
		}

		private void multipart(byte[] body, byte[] delim) {
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
				start += 2; // CRLF
				int next = indexOf(body, delim, start);
				if (next < 0) break;
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
				if (headEnd < 0 || headEnd > next) break;
				String head = new String(body, start, headEnd - start, Charset.forName("UTF-8"));
				int dataStart = headEnd + 4, dataEnd = next - 2;
				if (dataEnd < dataStart) dataEnd = dataStart;
				String name = attr(head, "name"), filename = attr(head, "filename");
				byte[] data = new byte[dataEnd - dataStart];
				System.arraycopy(body, dataStart, data, 0, data.length);
				if (name != null) {
					if (filename != null) {
						files.put(name, data);
						fileNames.put(name, filename);
					} else {
						p.put(name, new String(data, Charset.forName("UTF-8")));
					}
				}
				pos = next;
			}
		}

		private static String attr(String head, String a) {
			for (String line : head.split("\r\n")) {
				if (!line.toLowerCase().startsWith("content-disposition")) continue;
				for (String part : line.split(";")) {
					part = part.trim();
					if (part.startsWith(a + "=")) {
						String v = part.substring(a.length() + 1);
						if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
						return v;
					}
				}
			}
			return null;
		}

		private static int indexOf(byte[] h, byte[] n, int from) {
			outer: for (int i = Math.max(0, from); i <= h.length - n.length; i++) {
				for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
				return i;
			}
			return -1;
		}

		/** The second decoding of the fields the app passed through StringCodeUtils.toUTF8. */
		void decodeUtf8(Set<String> keys) {
			if (keys == null) return;
			for (String k : keys) {
				String v = p.get(k);
				if (v != null && (v.indexOf('%') >= 0 || v.indexOf('+') >= 0)) p.put(k, dec(v));
			}
		}

		static String dec(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return s;
			} catch (IllegalArgumentException e) {
				return s;
			}
		}

		/** The uploaded files, in part order (img.img1, img.img2, ...), stored and given URLs. */
		public List<Store.Image> saveImages() {
			List<Store.Image> l = new java.util.ArrayList<Store.Image>();
			for (Map.Entry<String, byte[]> e : files.entrySet()) {
				l.add(Routes.saveImage(store, uid(), e.getValue(), fileNames.get(e.getKey())));
			}
			return l;
		}
	}
}
