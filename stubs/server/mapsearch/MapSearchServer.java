// Stands in for AMap's map search web service (restapi.amap.com, v3 JSON), which the AMap search package
// (com.amap.api:search) calls for nearby places, keyword search, input tips and (reverse) geocoding: for tests and the start command.
package mapsearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import backend.BackendServer;
import backend.Json;

/**
 * The server: port 80 where src/test/hosts puts restapi.amap.com, paths /v3/place/around, /v3/place/text,
 * /v3/assistant/inputtips, /v3/geocode/regeo and /v3/geocode/geo, fields as a form-urlencoded body or a query string.
 * Every answer is worked out from the request and the places below.
 */
public class MapSearchServer {
	public static final int PORT = 80;
	/** The service's host name, which the search package calls. */
	static final String HOST = "restapi.amap.com";

	/** name, type, typecode, address, "lat,lng", province, city, district, citycode, adcode. */
	static final String[][] PLACES = {
			{ "外滩", "风景名胜;风景名胜;观景点", "110209", "上海市黄浦区中山东一路", "31.240027,121.490164", "上海市", "上海", "黄浦区", "021", "310101" },
			{ "和平饭店", "住宿服务;宾馆酒店;五星级宾馆", "100102", "上海市黄浦区南京东路20号", "31.241380,121.488190", "上海市", "上海", "黄浦区", "021", "310101" },
			{ "南京路步行街", "购物服务;特色商业街;步行街", "061001", "上海市黄浦区南京东路", "31.237720,121.480810", "上海市", "上海", "黄浦区", "021", "310101" },
			{ "东方明珠", "风景名胜;风景名胜;国家级景点", "110202", "上海市浦东新区世纪大道1号", "31.239702,121.499769", "上海市", "上海", "浦东新区", "021", "310115" },
			{ "豫园", "风景名胜;风景名胜;国家级景点", "110202", "上海市黄浦区福佑路168号", "31.227303,121.492046", "上海市", "上海", "黄浦区", "021", "310101" },
			{ "人民广场", "风景名胜;公园广场;城市广场", "110105", "上海市黄浦区人民大道", "31.232780,121.475580", "上海市", "上海", "黄浦区", "021", "310101" },
			{ "鼓浪屿", "风景名胜;风景名胜;国家级景点", "110202", "厦门市思明区鼓浪屿", "24.447906,118.067394", "福建省", "厦门", "思明区", "0592", "350203" },
			{ "宽窄巷子", "购物服务;特色商业街;步行街", "061001", "成都市青羊区长顺上街127号", "30.669540,104.059204", "四川省", "成都", "青羊区", "028", "510105" },
			{ "武侯祠", "风景名胜;风景名胜;纪念馆", "110204", "成都市武侯区武侯祠大街231号", "30.646103,104.047915", "四川省", "成都", "武侯区", "028", "510107" },
	};

	private static HttpServer http;

	/** Starts the server once per JVM. */
	public static synchronized void start() {
		if (http != null) return;
		try {
			http = HttpServer.create(new InetSocketAddress(BackendServer.address(HOST), PORT), 50);
		} catch (IOException e) {
			throw new RuntimeException("mapsearch: cannot listen on " + BackendServer.address(HOST) + ":" + PORT, e);
		}
		http.createContext("/v3/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> p = new HashMap<String, String>();
				fields(ex.getRequestURI().getRawQuery(), p);
				fields(new String(readAll(ex.getRequestBody()), Charset.forName("UTF-8")), p);
				byte[] b = Json.write(answer(ex.getRequestURI().getPath(), p)).getBytes(Charset.forName("UTF-8"));
				ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
				ex.sendResponseHeaders(200, b.length);
				OutputStream os = ex.getResponseBody();
				os.write(b);
				os.close();
			}
		});
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	/**
	 * Results come only from the nine places in PLACES, never from the real service's full place
	 * data. No key field is read, while the real service refuses a request that lacks a valid key.
	 */
	static Map<String, Object> answer(String path, Map<String, String> p) {
		String word = s(p, "keywords").length() > 0 ? s(p, "keywords") : s(p, "address");
		double[] at = s(p, "location").length() > 0 ? point(s(p, "location"), true) : null;
		List<String[]> found = new ArrayList<String[]>();
		for (String[] pl : PLACES) {
			if (path.endsWith("/around") && distance(pl, at) > num(p, "radius", 3000)) continue;
			if (path.endsWith("/around") || path.endsWith("/regeo") || (ofCity(pl, s(p, "city")) && (pl[0].contains(word) || pl[3].contains(word))))
				if (ofTypes(pl, s(p, "types"))) found.add(pl);
		}
		if (at != null) Collections.sort(found, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Double.compare(distance(a, at), distance(b, at));
			}
		});
		// The status is always "1". The real service answers "0" with an error info when a field
		// is missing or wrong.
		Map<String, Object> out = Json.obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(found.size()));
		List<Object> items = new ArrayList<Object>();
		// The address is the nearest of the nine places however far the location lies, and pois
		// are filled whatever extensions asks. The real service builds the address from the
		// location itself and returns pois only with extensions=all.
		if (path.endsWith("/regeo")) {
			String[] pl = found.get(0);
			out.remove("count");
			out.put("regeocode", Json.obj("formatted_address", pl[3], "addressComponent", Json.obj("country", "中国", "province", pl[5], "city", pl[6],
					"citycode", pl[8], "district", pl[7], "adcode", pl[9], "township", "", "towncode", "",
					"streetNumber", Json.obj("street", "", "number", "", "location", "", "direction", "", "distance", "")), "pois", items));
			List<String[]> near = new ArrayList<String[]>();
			for (String[] n : found) if (distance(n, at) <= num(p, "radius", 1000)) near.add(n);
			found = near;
		} else if (path.endsWith("/geo")) {
			out.put("geocodes", items);
		} else if (path.endsWith("/inputtips")) {
			out.put("tips", items);
		} else {
			out.put("pois", items);
			int size = num(p, "offset", 20), page = Math.max(1, num(p, "page", 1));
			found = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
		}
		for (String[] pl : found) {
			double[] lngLatOf = point(pl[4], false);
			String lngLat = lngLatOf[0] + "," + lngLatOf[1], id = "B0MAP" + Arrays.asList(PLACES).indexOf(pl);
			if (path.endsWith("/geo")) {
				items.add(Json.obj("formatted_address", pl[3], "country", "中国", "province", pl[5], "city", pl[6], "citycode", pl[8], "district", pl[7],
						"adcode", pl[9], "location", lngLat, "level", "兴趣点"));
			} else if (path.endsWith("/inputtips")) {
				items.add(Json.obj("id", id, "name", pl[0], "district", pl[5] + (pl[5].startsWith(pl[6]) ? "" : pl[6] + "市") + pl[7], "adcode", pl[9], "location", lngLat,
						"address", pl[3], "typecode", pl[2]));
			} else {
				items.add(Json.obj("id", id, "name", pl[0], "type", pl[1], "typecode", pl[2], "address", pl[3], "location", lngLat,
						"distance", at == null ? "" : String.valueOf(Math.round(distance(pl, at))), "tel", "", "pcode", pl[9].substring(0, 2) + "0000",
						"pname", pl[5], "citycode", pl[8], "cityname", pl[6] + "市", "adcode", pl[9], "adname", pl[7]));
			}
		}
		return out;
	}

	/** "lat,lng" (lngFirst false) or "lng,lat" (true) -> {lng, lat}. */
	static double[] point(String s, boolean lngFirst) {
		String[] v = s.split(",");
		double a = Double.parseDouble(v[0].trim()), b = Double.parseDouble(v[1].trim());
		return lngFirst ? new double[] { a, b } : new double[] { b, a };
	}

	/** Metres from the place to {lng, lat}. */
	static double distance(String[] pl, double[] at) {
		double[] q = point(pl[4], false);
		double la1 = Math.toRadians(q[1]), la2 = Math.toRadians(at[1]);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(at[0] - q[0]) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** The city given as a name (with or without 市), a city code or an area code; "" = any. */
	static boolean ofCity(String[] pl, String city) {
		city = city.replace("市", "");
		return city.length() == 0 || city.equals(pl[6]) || city.equals(pl[8]) || city.equals(pl[9]) || city.equals(pl[5].replace("市", ""));
	}

	/** "|"-separated type names (a part of the place's type) or typecode prefixes; "" = all. */
	static boolean ofTypes(String[] pl, String types) {
		if (types.length() == 0) return true;
		for (String t : types.split("\\|")) {
			if (t.length() > 0 && (pl[2].startsWith(t) || pl[1].contains(t))) return true;
		}
		return false;
	}

	static String s(Map<String, String> p, String k) {
		return p.containsKey(k) ? p.get(k) : "";
	}

	static int num(Map<String, String> p, String k, int def) {
		try {
			return Integer.parseInt(s(p, k).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static void fields(String raw, Map<String, String> p) throws IOException {
		if (raw == null) return;
		for (String kv : raw.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) bo.write(b, 0, n);
		in.close();
		return bo.toByteArray();
	}
}
