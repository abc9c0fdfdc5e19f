package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of hot-water circulation (dev_type 5): pump state, going home / leaving home. */
class HotWater {

	static void register(StubServer s) {
		// the same routes are written generic in FreshAir.java (state "leaveHome", same record shape)
		s.route("/mjapi/getUserDeviceRSXFJL", true, p -> getLeaveHome(s, p));
		s.route("/mjapi/setUserDeviceRSXFJL", true, p -> setLeaveHome(s, p));
	}

	/** The device field a setUserDevice command code changes: a pump keeps on/off and mode as status fields. */
	static String field(Map<String, Object> device, String code) {
		if (!"5".equals(String.valueOf(device.get("dev_type")))) {
			return code;
		}
		if ("set_onoff".equals(code)) {
			return "status_onoff";
		}
		return "set_mode".equals(code) ? "status_mode" : code;
	}

	/** [record] of the device's going-home/leaving-home settings. */
	static Object getLeaveHome(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Devices.device(s, p.get("mac"));
		List<Map<String, Object>> r = Devices.matching(s.list("leaveHome"), "mac", p.get("mac"));
		if (r.isEmpty()) {
			throw new StubServer.Refusal("暂无离家返家设置");
		}
		return r;
	}

	/** Sets the going-home (hj as hjwd, hjcode, hjvalue) and/or leaving-home (lj…) half, and isstart. */
	static Object setLeaveHome(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Devices.device(s, p.get("mac"));
		if (!(s.state().get("leaveHome") instanceof List)) {
			s.state().put("leaveHome", new ArrayList<Object>());
		}
		List<Map<String, Object>> records = s.list("leaveHome");
		List<Map<String, Object>> old = Devices.matching(records, "mac", p.get("mac"));
		Map<String, Object> r = old.isEmpty() ? new LinkedHashMap<String, Object>() : old.get(0);
		if (old.isEmpty()) {
			r.put("mac", p.get("mac"));
			records.add(r);
		}
		for (String half : new String[] {"hj", "lj"}) {
			if (p.get(half) != null) {
				r.put(half + "wd", p.get(half));
			}
			for (String key : new String[] {"code", "value", "onoff"}) {
				if (p.get(half + key) != null) {
					r.put(half + key, p.get(half + key));
				}
			}
		}
		if (p.get("isstart") != null) {
			r.put("isstart", p.get("isstart"));
		}
		return null;
	}
}
