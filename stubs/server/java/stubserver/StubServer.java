package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain in-memory stand-in for the app's backend, JDK only. The app keeps its own URLs and reaches
 * this server through the JVM proxy properties (http.proxyHost/http.proxyPort), so requests are
 * dispatched on the path alone, whatever the host. Answers use the envelope HttpUtil.handleInfo
 * reads: {"status":"true","reslut":[...],"messages":"..."}, or status "false" with a message.
 */
public class StubServer {

	/** One endpoint: form parameters in, the "reslut" value out; throw Refusal for status "false". */
	interface Endpoint {
		Object call(Map<String, String> p) throws Refusal;
	}

	/** A status "false" answer carrying its message. */
	static class Refusal extends Exception {
		Refusal(String message) {
			super(message);
		}
	}

	private final Map<String, Object> state;
	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private final Set<String> openRoutes = new LinkedHashSet<String>();
	private final Set<String> rawRoutes = new LinkedHashSet<String>();
	private final Set<String> tokens = new LinkedHashSet<String>();
	private int lastId = 1000;
	private final HttpServer server;
	private final ExecutorService executor;

	private StubServer(Map<String, Object> state, int port) throws IOException {
		this.state = state;

		// path -> endpoint; "false" = no accesstoken needed
		route("/mjapi/getAccessToken", false, this::getAccessToken);
		route("/mjapi/userLogin", true, this::userLogin);
		route("/mjapi/getApplist", true, this::getApplist);
		Devices.register(this);
		Account.register(this);
		Home.register(this);
		Binding.register(this);
		Heating.register(this);
		AirCond.register(this);
		FreshAir.register(this);
		Purifier.register(this);
		Personal.register(this);
		Scenes.register(this);
		Outside.register(this);

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "StubServer");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts on a free port of 127.0.0.1 with the state read from stateFile (a JSON object). */
	public static StubServer start(String stateFile) throws IOException {
		return start(stateFile, 0);
	}

	/** Starts on the given port of 127.0.0.1 (0 = a free one). */
	@SuppressWarnings("unchecked")
	public static StubServer start(String stateFile, int port) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(stateFile)), StandardCharsets.UTF_8);
		return new StubServer((Map<String, Object>) Json.parse(text), port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The live state (the parsed state file as changed by requests). Lock on this server while reading it. */
	public synchronized Map<String, Object> state() {
		return state;
	}

	/** The live list under key (e.g. "users", "houses", "rooms", "devices"); empty if absent. */
	@SuppressWarnings("unchecked")
	public synchronized List<Map<String, Object>> list(String key) {
		Object o = state.get(key);
		return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
	}

	public List<Map<String, Object>> users() {
		return list("users");
	}

	/** A JSON snapshot of the whole state. */
	public synchronized String stateJson() {
		return Json.write(state);
	}

	/** The access tokens issued so far. */
	public synchronized Set<String> tokens() {
		return new LinkedHashSet<String>(tokens);
	}

	/** A fresh id for a new record. */
	synchronized int nextId() {
		return ++lastId;
	}

	/** Issues a fresh access token (what getAccessToken does). */
	public synchronized String newToken() {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.add(t);
		return t;
	}

	// ---- endpoints ----

	private Object getAccessToken(Map<String, String> p) {
		return one(obj("accessToken", newToken()));
	}

	private Object userLogin(Map<String, String> p) throws Refusal {
		for (Map<String, Object> u : users()) {
			if (eq(u.get("username"), p.get("username")) && eq(u.get("pwd"), p.get("pwd"))) {
				return one(userView(u));
			}
		}
		throw new Refusal("用户名或密码错误");
	}

	/** [{version, url, content}] from state "app"; state "applistAsked" counts the checks. */
	private Object getApplist(Map<String, String> p) {
		state.merge("applistAsked", 1, (a, b) -> (Integer) a + 1);
		return one(state.get("app"));
	}

	// ---- helpers for endpoints ----

	void route(String path, boolean needsToken, Endpoint e) {
		routes.put(path, e);
		if (!needsToken) {
			openRoutes.add(path);
		}
	}

	/**
	 * An outside service's endpoint or a page: no token, its value is the whole answer (a String as it is, as HTML
	 * when it starts with a tag, else as JSON; no envelope); a Refusal answers 404.
	 */
	void rawRoute(String path, Endpoint e) {
		route(path, false, e);
		rawRoutes.add(path);
	}

	/** A user record as sent to the app: without its password. */
	public static Map<String, Object> userView(Map<String, Object> u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(u);
		m.remove("pwd");
		m.put("id", u.get("cid")); // the user's id, the key of the app's stored copy
		return m;
	}

	static List<Object> one(Object o) {
		List<Object> l = new ArrayList<Object>();
		l.add(o);
		return l;
	}

	static Map<String, Object> obj(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(key, value);
		return m;
	}

	static boolean eq(Object a, String b) {
		return a != null && b != null && String.valueOf(a).equals(b);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Endpoint e = routes.get(path);
			if (e == null) {
				send(ex, 404, "text/plain; charset=UTF-8", "no stand-in for " + path);
				return;
			}
			Map<String, String> p = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			synchronized (this) {
				try {
					if (!openRoutes.contains(path) && !tokens.contains(p.get("accesstoken"))) {
						throw new Refusal("accesstoken无效");
					}
					Object result = e.call(p);
					if (rawRoutes.contains(path)) {
						if (result instanceof String) {
							send(ex, 200, ((String) result).startsWith("<") ? "text/html; charset=UTF-8" : "application/octet-stream", (String) result);
						} else {
							send(ex, 200, "application/json; charset=UTF-8", Json.write(result));
						}
						return;
					}
					reply.put("status", "true");
					reply.put("reslut", result == null ? Collections.emptyList() : result);
					reply.put("messages", "操作成功");
				} catch (Refusal r) {
					if (rawRoutes.contains(path)) {
						send(ex, 404, "text/plain; charset=UTF-8", r.getMessage());
						return;
					}
					reply.put("status", "false");
					reply.put("reslut", Collections.emptyList());
					reply.put("messages", r.getMessage());
				}
			}
			send(ex, 200, "application/json; charset=UTF-8", Json.write(reply));
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	/** Adds the pairs of an application/x-www-form-urlencoded (UTF-8) text to p. */
	private static void parseForm(String text, Map<String, String> p) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** args: [state file (default stubs/server/sample-state.json)] [port (default: a free one)]. */
	public static void main(String[] args) throws IOException {
		String file = args.length > 0 ? args[0] : "stubs/server/sample-state.json";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		StubServer s = start(file, port);
		System.out.println(s.port());
	}
}
