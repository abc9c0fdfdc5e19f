package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Minimal JSON reader/writer for the stand-in server. Objects are LinkedHashMap&lt;String,Object&gt;,
 * arrays ArrayList&lt;Object&gt;, numbers Long or Double, plus String, Boolean and null.
 */
public final class Json {

	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	public static Object parse(String text) {
		Json p = new Json(text);
		p.ws();
		Object v = p.value();
		p.ws();
		if (p.i != p.s.length()) {
			throw p.error("trailing text");
		}
		return v;
	}

	public static String write(Object v) {
		StringBuilder sb = new StringBuilder();
		write(v, sb);
		return sb.toString();
	}

	private Object value() {
		if (i >= s.length()) {
			throw error("unexpected end");
		}
		char c = s.charAt(i);
		switch (c) {
			case '{': return object();
			case '[': return array();
			case '"': return string();
			case 't': return word("true", Boolean.TRUE);
			case 'f': return word("false", Boolean.FALSE);
			case 'n': return word("null", null);
			default: return number();
		}
	}

	private Map<String, Object> object() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		i++;
		ws();
		if (peek() == '}') {
			i++;
			return m;
		}
		while (true) {
			ws();
			if (peek() != '"') {
				throw error("expected a key");
			}
			String k = string();
			ws();
			expect(':');
			ws();
			m.put(k, value());
			ws();
			char c = next();
			if (c == '}') {
				return m;
			}
			if (c != ',') {
				throw error("expected , or }");
			}
		}
	}

	private List<Object> array() {
		List<Object> l = new ArrayList<Object>();
		i++;
		ws();
		if (peek() == ']') {
			i++;
			return l;
		}
		while (true) {
			ws();
			l.add(value());
			ws();
			char c = next();
			if (c == ']') {
				return l;
			}
			if (c != ',') {
				throw error("expected , or ]");
			}
		}
	}

	private String string() {
		i++;
		StringBuilder sb = new StringBuilder();
		while (true) {
			char c = next();
			if (c == '"') {
				return sb.toString();
			}
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			c = next();
			switch (c) {
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'n': sb.append('\n'); break;
				case 'r': sb.append('\r'); break;
				case 't': sb.append('\t'); break;
				case 'u':
					if (i + 4 > s.length()) {
						throw error("bad \\u escape");
					}
					sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
					i += 4;
					break;
				// An unknown escape such as \q keeps just the character after the backslash, where
				// the JSON grammar rejects it.
				default: sb.append(c);
			}
		}
	}

	private Object number() {
		int start = i;
		// A leading plus is taken, so +5 reads as 5 though JSON forbids it; a bad run such as
		// 1.2.3 fails in Double.valueOf with a NumberFormatException that carries no position.
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
			i++;
		}
		String n = s.substring(start, i);
		if (n.isEmpty()) {
			throw error("unexpected character");
		}
		if (n.indexOf('.') >= 0 || n.indexOf('e') >= 0 || n.indexOf('E') >= 0) {
			return Double.valueOf(n);
		}
		return Long.valueOf(n);
	}

	private Object word(String w, Object v) {
		if (!s.startsWith(w, i)) {
			throw error("unexpected word");
		}
		i += w.length();
		return v;
	}

	private void ws() {
		// Character.isWhitespace also skips form feed and vertical tab, more than the four
		// whitespace characters JSON allows.
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
	}

	private char peek() {
		return i < s.length() ? s.charAt(i) : 0;
	}

	private char next() {
		if (i >= s.length()) {
			throw error("unexpected end");
		}
		return s.charAt(i++);
	}

	private void expect(char c) {
		if (next() != c) {
			throw error("expected " + c);
		}
	}

	private IllegalArgumentException error(String msg) {
		return new IllegalArgumentException("JSON: " + msg + " at " + i);
	}

	private static void write(Object v, StringBuilder sb) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof String) {
			quote((String) v, sb);
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(String.valueOf(e.getKey()), sb);
				sb.append(':');
				write(e.getValue(), sb);
			}
			sb.append('}');
		} else if (v instanceof Iterable) {
			sb.append('[');
			boolean first = true;
			for (Object o : (Iterable<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(o, sb);
			}
			sb.append(']');
		} else {
			quote(v.toString(), sb);
		}
	}

	private static void quote(String str, StringBuilder sb) {
		sb.append('"');
		for (int k = 0; k < str.length(); k++) {
			char c = str.charAt(k);
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		sb.append('"');
	}
}
