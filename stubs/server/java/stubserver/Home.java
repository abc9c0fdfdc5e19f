package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of the home tab: user info, houses, working systems, sensor pages, going home / leaving home, service links, feedback, instructions. */
class Home {

	/** The systems of the home list, by the dev_type their devices carry. */
	private static final String[] SYSTEMS = {"8", "92", "6", "5", "100"};

	static void register(StubServer s) {
		s.route("/mjapi/getMyinfo", true, p -> StubServer.one(StubServer.userView(user(s, "cid", p.get("cid")))));
		s.route("/mjapi/refreshStatus", true, p -> null);
		s.route("/mjapi/getCurrentFh", true, p -> StubServer.one(house(s, current(s, p.get("cid")))));
		s.route("/mjapi/getUserWorkingDevType", true, p -> working(s, p));
		s.route("/mjapi/getNewUserDate", true, p -> Devices.matching(s.list("sensors"), "fhid", String.valueOf(current(s, p.get("cid")).get("fhid"))));
		s.route("/mjapi/getKhInfo", true, p -> {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> h : houses(s, String.valueOf(user(s, "username", p.get("phone")).get("cid")))) {
				out.add(house(s, h));
			}
			return out;
		});
		s.route("/mjapi/setCurrentFh", true, p -> setCurrentFh(s, p));
		s.route("/mjapi/exeHJLJ", true, p -> {
			current(s, p.get("cid")).put("hjlj", p.get("type"));
			return null;
		});
		s.route("/ktapi/closeAllKtDev", true, p -> {
			for (Map<String, Object> d : Devices.ofType(Devices.matching(s.list("devices"), "mid", p.get("mid")), "92")) {
				d.put("status_onoff", "0");
			}
			return null;
		});
		s.route("/mjapi/openOrCloseDevice", true, p -> {
			for (Map<String, Object> d : Devices.ofType(inHouse(s, p.get("mid"), p.get("fhid")), p.get("dev_type"))) {
				d.put("status_onoff", p.get("commandvalue"));
			}
			return null;
		});
		s.route("/mjapi/getUrl", true, p -> StubServer.one(StubServer.obj("url", s.state().get("managerUrl"))));
		s.route("/mjapi/addKhYj", true, p -> {
			Map<String, Object> f = new LinkedHashMap<String, Object>();
			f.put("mid", p.get("mid"));
			f.put("contents", p.get("contents"));
			s.list("feedback").add(f);
			return null;
		});
		s.route("/mjapi/getSMS", false, p -> Devices.matching(s.list("instructions"), "type", p.get("type")));
		s.route("/mjapi/getDevSxUrl", true, p -> {
			Devices.device(s, p.get("mac"));
			return StubServer.one(StubServer.obj("url", s.state().get("deviceInfoUrl") + p.get("mac")));
		});
	}

	/** force_close_boiler (setUserDevice with dev_mac "a"): value 1 switches all heating of khid off, 0 on. */
	static Object forceCloseBoiler(StubServer s, Map<String, String> p) {
		for (Map<String, Object> d : Devices.matching(Devices.matching(s.list("devices"), "mid", p.get("khid")), "dev_type", "8")) {
			d.put("status_onoff", "1".equals(p.get("commandvalue")) ? "0" : "1");
		}
		return null;
	}

	static Map<String, Object> user(StubServer s, String key, String value) throws StubServer.Refusal {
		List<Map<String, Object>> u = Devices.matching(s.users(), key, value);
		if (u.isEmpty()) {
			throw new StubServer.Refusal("用户不存在");
		}
		return u.get(0);
	}

	static List<Map<String, Object>> houses(StubServer s, String cid) {
		return Devices.matching(s.list("houses"), "cid", cid);
	}

	/** The house marked current for cid, else its first. */
	static Map<String, Object> current(StubServer s, String cid) throws StubServer.Refusal {
		List<Map<String, Object>> houses = houses(s, cid);
		if (houses.isEmpty()) {
			throw new StubServer.Refusal("没有房屋");
		}
		List<Map<String, Object>> marked = Devices.matching(houses, "current", "1");
		return marked.isEmpty() ? houses.get(0) : marked.get(0);
	}

	/** A house as sent to the app, with count = the number of houses of its owner. */
	private static Map<String, Object> house(StubServer s, Map<String, Object> h) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(h);
		m.remove("current");
		m.put("count", houses(s, String.valueOf(h.get("cid"))).size());
		return m;
	}

	private static Object setCurrentFh(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		List<Map<String, Object>> houses = houses(s, p.get("cid"));
		if (Devices.matching(houses, "fhid", p.get("fhid")).isEmpty()) {
			throw new StubServer.Refusal("房屋不存在");
		}
		for (Map<String, Object> h : houses) {
			h.put("current", StubServer.eq(h.get("fhid"), p.get("fhid")) ? "1" : "0");
		}
		return null;
	}

	/** The devices of mid whose room is in house fhid. */
	private static List<Map<String, Object>> inHouse(StubServer s, String mid, String fhid) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : Devices.matching(s.list("devices"), "mid", mid)) {
			for (Map<String, Object> room : Devices.matching(s.list("rooms"), "areaid", String.valueOf(d.get("areaid")))) {
				if (StubServer.eq(room.get("fhid"), fhid)) {
					out.add(d);
				}
			}
		}
		return out;
	}

	/** One row per system the current house has: isworking "1" while any of its devices is on; device_status "true" while every one is normal. */
	private static Object working(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		List<Map<String, Object>> devices = inHouse(s, p.get("mid"), String.valueOf(current(s, p.get("cid")).get("fhid")));
		List<Object> out = new ArrayList<Object>();
		for (String type : SYSTEMS) {
			List<Map<String, Object>> members = Devices.ofType(devices, type);
			if (members.isEmpty()) {
				continue;
			}
			boolean on = false;
			boolean normal = true;
			for (Map<String, Object> d : members) {
				on |= StubServer.eq(d.get("status_onoff"), "1");
				normal &= StubServer.eq(d.get("device_status"), "true");
			}
			Map<String, Object> w = new LinkedHashMap<String, Object>();
			w.put("dev_type", type);
			w.put("isworking", on ? "1" : "0");
			w.put("device_status", String.valueOf(normal));
			out.add(w);
		}
		return out;
	}
}
