// Stands in for the app's backend server (for tests and the start command): a small JSON writer and reader.
package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Writes Map/List/String/Number/Boolean/null as JSON text, and reads JSON text back into the same types. */
public final class Json {
	private Json() {
	}

	/** An ordered map: obj("k1", v1, "k2", v2, ...). */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	public static String write(Object o) {
		StringBuilder sb = new StringBuilder();
		write(o, sb);
		return sb.toString();
	}

	private static void write(Object o, StringBuilder sb) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (!first) sb.append(',');
				first = false;
				str(String.valueOf(e.getKey()), sb);
				sb.append(':');
				write(e.getValue(), sb);
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object x : (Collection<?>) o) {
				if (!first) sb.append(',');
				first = false;
				write(x, sb);
			}
			sb.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o.toString());
		} else {
			str(o.toString(), sb);
		}
	}

	private static void str(String s, StringBuilder sb) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
		}
		sb.append('"');
	}

	/** Reads JSON text: objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
	public static Object parse(String s) {
		int[] pos = { 0 };
		Object o = value(s, pos);
		return o;
	}

	private static void ws(String s, int[] p) {
		while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
	}

	private static Object value(String s, int[] p) {
		ws(s, p);
		char c = s.charAt(p[0]);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			p[0]++;
			ws(s, p);
			if (s.charAt(p[0]) == '}') { p[0]++; return m; }
			while (true) {
				ws(s, p);
				String k = (String) value(s, p);
				ws(s, p);
				p[0]++; // ':'
				m.put(k, value(s, p));
				ws(s, p);
				char d = s.charAt(p[0]++);
				if (d == '}') return m;
			}
		} else if (c == '[') {
			List<Object> l = new ArrayList<Object>();
			p[0]++;
			ws(s, p);
			if (s.charAt(p[0]) == ']') { p[0]++; return l; }
			while (true) {
				l.add(value(s, p));
				ws(s, p);
				char d = s.charAt(p[0]++);
				if (d == ']') return l;
			}
		} else if (c == '"') {
			StringBuilder sb = new StringBuilder();
			p[0]++;
			while (true) {
				char d = s.charAt(p[0]++);
				if (d == '"') return sb.toString();
				if (d == '\\') {
					char e = s.charAt(p[0]++);
					switch (e) {
					case 'n': sb.append('\n'); break;
					case 'r': sb.append('\r'); break;
					case 't': sb.append('\t'); break;
					case 'b': sb.append('\b'); break;
					case 'f': sb.append('\f'); break;
					case 'u': sb.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16)); p[0] += 4; break;
					default: sb.append(e);
					}
				} else {
					sb.append(d);
				}
			}
		} else if (s.startsWith("true", p[0])) {
			p[0] += 4;
			return Boolean.TRUE;
		} else if (s.startsWith("false", p[0])) {
			p[0] += 5;
			return Boolean.FALSE;
		} else if (s.startsWith("null", p[0])) {
			p[0] += 4;
			return null;
		}
		int st = p[0];
		while (p[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(p[0])) >= 0) p[0]++;
		String n = s.substring(st, p[0]);
		if (n.indexOf('.') >= 0 || n.indexOf('e') >= 0 || n.indexOf('E') >= 0) return Double.valueOf(n);
		return Long.valueOf(n);
	}
}
