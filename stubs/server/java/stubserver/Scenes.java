package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of the settings tab: scenes, quick switches, one-key presets, scene timing. */
class Scenes {

	/** The systems a scene and a one-key preset hold settings for, with their default command code. */
	private static final String[][] SYSTEMS = {{"8", "temp_heat"}, {"92", "0"}, {"100", "set_mode"}};

	static void register(StubServer s) {
		s.route("/mjapi/getCuserQJModel", true, p -> Devices.matching(s.list("scenes"), "mid", p.get("mid")));
		s.route("/mjapi/executeQjModel", true, p -> executeQjModel(s, p));
		s.route("/mjapi/closeUserTiming", true, p -> {
			for (Map<String, Object> sc : Devices.matching(s.list("scenes"), "mid", p.get("mid"))) {
				sc.put("isc", "0");
			}
			return null;
		});
		s.route("/mjapi/getInstall", true, p -> Devices.matching(s.list("install"), "mid", p.get("mid")));
		s.route("/mjapi/openOrCloseLJHJ", true, p -> setInstall(s, p, "hjlj_isstart", p.get("isstart")));
		s.route("/mjapi/getHour", true, p -> StubServer.one(StubServer.obj("hour", scene(s, p.get("qjid")).get("hour"))));
		s.route("/mjapi/setHour", true, p -> {
			scene(s, p.get("qjid")).put("hour", p.get("hour"));
			return null;
		});
		s.route("/mjapi/getQjModel", true, p -> getQjModel(s, p));
		s.route("/mjapi/updateQjModel", true, p -> updateQjModel(s, p));
		s.route("/mjapi/getOnekeyComfort", true, p -> StubServer.one(onekey(s, p.get("mid"), p.get("dev_type"))));
		s.route("/mjapi/setOnekeyComfort", true, p -> {
			Map<String, Object> o = onekey(s, p.get("mid"), p.get("dev_type"));
			o.put("commandcode", p.get("commandcode"));
			o.put("commandvalue", p.get("commandvalue"));
			if (p.get("fan") != null) {
				o.put("fan", p.get("fan"));
			}
			return null;
		});
		s.route("/mjapi/AddCuserQJModel", true, p -> addScene(s, p));
		s.route("/mjapi/delCuserQJModel", true, p -> {
			Map<String, Object> sc = scene(s, p.get("id"));
			if (!StubServer.eq(sc.get("cid"), p.get("cid"))) {
				throw new StubServer.Refusal("无权删除该场景");
			}
			s.list("scenes").remove(sc);
			return null;
		});
		s.route("/ktapi/getMySetAction", true, p -> getMySetAction(s, p));
		s.route("/ktapi/addUserTiming", true, p -> addUserTiming(s, p, "92"));
		s.route("/mjapi/addUserTiming", true, p -> addUserTiming(s, p, "8"));
	}

	/** The scene runs: it alone of the user's scenes is marked current (isc "1"). */
	static Object executeQjModel(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> run = scene(s, p.get("qjid"));
		for (Map<String, Object> sc : Devices.matching(s.list("scenes"), "mid", p.get("mid"))) {
			sc.put("isc", "0");
		}
		run.put("isc", "1");
		return null;
	}

	/** Sets one flag of the user's quick-switch entry for dev_type. */
	static Object setInstall(StubServer s, Map<String, String> p, String key, String value) throws StubServer.Refusal {
		for (Map<String, Object> f : s.list("install")) {
			if (StubServer.eq(f.get("dev_type"), p.get("dev_type")) && user(s, p).get("mid").equals(f.get("mid"))) {
				f.put(key, value);
				return null;
			}
		}
		throw new StubServer.Refusal("没有该系统");
	}

	/** One entry per system; a system the scene holds nothing for comes as an unset default. */
	static Object getQjModel(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		scene(s, p.get("qjid"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String[] sys : SYSTEMS) {
			out.add(qjModel(s, p.get("qjid"), sys[0]));
		}
		return out;
	}

	static Object updateQjModel(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> sc = scene(s, p.get("qjid"));
		Map<String, Object> m = qjModel(s, p.get("qjid"), p.get("dev_type"));
		if (!s.list("qjmodels").contains(m)) {
			m.put("id", String.valueOf(s.nextId()));
			s.list("qjmodels").add(m);
		}
		for (String key : new String[] {"isstart", "commandcode", "commandvalue", "fan"}) {
			if (p.get(key) != null) {
				m.put(key, p.get(key));
			}
		}
		m.put("isset", "true");
		sc.put("isset", "true");
		return null;
	}

	/** The stored settings of a scene for one system, else a new unset record (not yet stored). */
	static Map<String, Object> qjModel(StubServer s, String qjid, String devType) {
		List<Map<String, Object>> stored = Devices.matching(Devices.matching(s.list("qjmodels"), "qjid", qjid), "dev_type", devType);
		if (!stored.isEmpty()) {
			return stored.get(0);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("qjid", qjid);
		m.put("dev_type", devType);
		m.put("isstart", "0");
		m.put("commandcode", defaultCode(devType));
		m.put("commandvalue", "");
		m.put("fan", "");
		m.put("isset", "false");
		m.put("isc", "0");
		return m;
	}

	/** The user's one-key preset for a system; created on first use. */
	static Map<String, Object> onekey(StubServer s, String mid, String devType) throws StubServer.Refusal {
		if (defaultCode(devType) == null) {
			throw new StubServer.Refusal("没有该系统");
		}
		for (Map<String, Object> o : Devices.matching(s.list("onekey"), "mid", mid)) {
			if (StubServer.eq(o.get("dev_type"), devType)) {
				return o;
			}
		}
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("mid", mid);
		o.put("dev_type", devType);
		o.put("commandcode", defaultCode(devType));
		o.put("commandvalue", "");
		o.put("fan", "");
		s.list("onekey").add(o);
		return o;
	}

	static String defaultCode(String devType) {
		for (String[] sys : SYSTEMS) {
			if (sys[0].equals(devType)) {
				return sys[1];
			}
		}
		return null;
	}

	/** A new scene of the user with cid, holding one device's on/off and temperature. */
	static Object addScene(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> device = Devices.device(s, p.get("mac"));
		if (p.get("types") == null || p.get("types").isEmpty()) {
			throw new StubServer.Refusal("请输入场景名称");
		}
		Map<String, Object> sc = new LinkedHashMap<String, Object>();
		sc.put("id", String.valueOf(s.nextId()));
		sc.put("cid", p.get("cid"));
		sc.put("mid", user(s, p).get("mid"));
		sc.put("types", p.get("types"));
		sc.put("img", p.get("img"));
		sc.put("isset", "false");
		sc.put("isc", "0");
		sc.put("istart", p.get("istart"));
		sc.put("dis_temp", p.get("dis_temp"));
		sc.put("mac", device.get("dev_mac"));
		sc.put("hour", "1");
		s.list("scenes").add(sc);
		return null;
	}

	/** The scene's dated time windows per system (heating 8, AC 92); an unset system comes as isset "false". */
	static Object getMySetAction(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		scene(s, p.get("qjid"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String devType : new String[] {"8", "92"}) {
			Map<String, Object> t = timing(s, p.get("qjid"), devType);
			if (t == null) {
				t = new LinkedHashMap<String, Object>();
				t.put("qjid", p.get("qjid"));
				t.put("dev_type", devType);
				t.put("isset", "false");
			}
			out.add(t);
		}
		return out;
	}

	/** Sets a scene's dated time window and temperature for a system (the AC unit's, dev_type 9, is the AC system's 92). */
	static Object addUserTiming(StubServer s, Map<String, String> p, String devType) throws StubServer.Refusal {
		scene(s, p.get("qjid"));
		if (p.get("startdate") == null || p.get("enddate") == null || p.get("startdate").compareTo(p.get("enddate")) > 0) {
			throw new StubServer.Refusal("时间段无效");
		}
		Map<String, Object> t = timing(s, p.get("qjid"), devType);
		if (t == null) {
			t = new LinkedHashMap<String, Object>();
			t.put("qjid", p.get("qjid"));
			t.put("dev_type", devType);
			s.list("scenetimings").add(t);
		}
		t.put("commandcode", p.get("commandcode") != null ? p.get("commandcode") : "temp_heat");
		t.put("commandvalue", p.get("wd"));
		t.put("stime", p.get("startdate"));
		t.put("etime", p.get("enddate"));
		t.put("isset", "true");
		return null;
	}

	static Map<String, Object> timing(StubServer s, String qjid, String devType) {
		List<Map<String, Object>> stored = Devices.matching(Devices.matching(s.list("scenetimings"), "qjid", qjid), "dev_type", devType);
		return stored.isEmpty() ? null : stored.get(0);
	}

	static Map<String, Object> scene(StubServer s, String id) throws StubServer.Refusal {
		List<Map<String, Object>> sc = Devices.matching(s.list("scenes"), "id", id);
		if (sc.isEmpty()) {
			throw new StubServer.Refusal("场景不存在");
		}
		return sc.get(0);
	}

	/** The user named by mid, else by cid. */
	static Map<String, Object> user(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		for (Map<String, Object> u : s.users()) {
			if (StubServer.eq(u.get("mid"), p.get("mid")) || StubServer.eq(u.get("cid"), p.get("cid"))) {
				return u;
			}
		}
		throw new StubServer.Refusal("用户不存在");
	}
}
