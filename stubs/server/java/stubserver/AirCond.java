package stubserver;

import java.util.List;
import java.util.Map;

/** Endpoints of air conditioning (dev_type 92, units 9): unit state, timers, going home / leaving home. */
class AirCond {

	static void register(StubServer s) {
		s.route("/ktapi/getUserDeviceJL", true, p -> getUserDeviceJL(s, p));
		s.route("/ktapi/setUserDeviceJL", true, p -> setUserDeviceJL(s, p));
		s.route("/mjapi/getWD", true, p -> StubServer.one(Devices.device(s, p.get("mac"))));
		s.route("/mjapi/replaceDeviceInfo", true, p -> replaceDeviceInfo(s, p));
	}

	/** [LeaveBack] of the unit: its stored record, else the one a unit starts with. */
	static Object getUserDeviceJL(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Devices.device(s, p.get("mac"));
		List<Map<String, Object>> stored = Devices.matching(s.list("ac_leaveback"), "mac", p.get("mac"));
		return stored.isEmpty() ? StubServer.one(first(p.get("mac"))) : stored;
	}

	/** The record of a unit without one: going home switches it on cooling at 26, leaving home off; the linkage is off. */
	static Map<String, Object> first(String mac) {
		Map<String, Object> lb = StubServer.obj("mac", mac);
		lb.put("hjwd", "c26");
		lb.put("hjonoff", "1");
		lb.put("hjvalue", "1");
		lb.put("ljwd", "c26");
		lb.put("ljonoff", "0");
		lb.put("ljvalue", "1");
		lb.put("isstart", "0");
		return lb;
	}

	/** ljhj 0 sets the going-home values (hj*), 1 the leaving-home ones (lj*); commandvalue is the mode. */
	static Object setUserDeviceJL(StubServer s, Map<String, String> p) {
		List<Map<String, Object>> old = Devices.matching(s.list("ac_leaveback"), "mac", p.get("mac"));
		Map<String, Object> lb;
		if (old.isEmpty()) {
			lb = first(p.get("mac"));
			s.list("ac_leaveback").add(lb);
		} else {
			lb = old.get(0);
		}
		String side = "0".equals(p.get("ljhj")) ? "hj" : "lj";
		lb.put(side + "wd", p.get(side + "wd"));
		lb.put(side + "onoff", p.get(side + "onoff"));
		lb.put(side + "value", p.get("commandvalue"));
		lb.put("isstart", p.get("isstart"));
		return null;
	}

	/** Sets one preset temperature (bzmswd, ssmswd, jhmswd or jlmswd = "cNN"), kept as a number. */
	static Object replaceDeviceInfo(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> d = Devices.device(s, p.get("mac"));
		for (String key : new String[] {"bzmswd", "ssmswd", "jhmswd", "jlmswd"}) {
			if (p.get(key) != null) {
				d.put(key, p.get(key).replace("c", ""));
			}
		}
		return null;
	}
}
