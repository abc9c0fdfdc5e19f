package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of fresh air, air purifier and air sensors (dev_type 100): state, weather, filters, sensors, LEDs. */
class FreshAir {

	/** The member types of the fresh-air system 100: wall unit, air purifier, 风多, F1 (12, 13), air sensor. */
	static final List<String> MEMBERS = Arrays.asList("3", "4", "11", "12", "13", "99");

	static void register(StubServer s) {
		s.route("/mjapi/getWeather", true, p -> StubServer.one(s.state().get("weather")));
		s.route("/mjapi/getUserDeviceRSXFJL", true, p -> getLeaveHome(s, p));
		s.route("/mjapi/setUserDeviceRSXFJL", true, p -> setLeaveHome(s, p));
		s.route("/mjapi/resetWorking", true, p -> {
			Map<String, Object> d = Devices.device(s, p.get("dev_mac"));
			d.put("status_filter", "0");
			d.put("filter_warning", "0");
			return null;
		});
		s.route("/xfapi/getCgqDeviceBind", true, p -> {
			List<Object> out = new ArrayList<Object>();
			for (Object mac : bound(Devices.device(s, p.get("mac")))) {
				out.add(StubServer.obj("cgqmac", mac));
			}
			return out;
		});
		s.route("/xfapi/getUserCgqDevice", true, p -> userSensors(s, p));
		s.route("/xfapi/bindCgqDevice", true, p -> bindSensors(s, p));
		s.route("/xfapi/updateCgqBind", true, p -> {
			Map<String, Object> unit = Devices.device(s, p.get("dev_mac"));
			sensor(s, p.get("cgq_mac"));
			List<Object> macs = bound(unit);
			if (!macs.contains(p.get("cgq_mac"))) {
				macs.add(p.get("cgq_mac"));
			}
			unit.put("cgqmacs", macs);
			return null;
		});
		s.route("/xfapi/getUserDeviceByDevType", true, p -> devicesByType(s, p));
		s.route("/mjapi/getUserCgqLed", true, p -> StubServer.one(StubServer.obj("isstart", flag(sensor(s, p.get("mac")).get("led")))));
		s.route("/mjapi/setUserCgqLed", true, p -> {
			sensor(s, p.get("mac")).put("led", p.get("isstart"));
			return null;
		});
		s.route("/mjapi/getFkBind", true, p -> StubServer.one(StubServer.obj("fkbind", flag(Devices.device(s, p.get("mac")).get("fkbind")))));
	}

	/** The device field a setUserDevice command code changes: fresh-air units keep on/off, fan and mode as status fields. */
	static String field(Map<String, Object> device, String code) {
		if (!MEMBERS.contains(String.valueOf(device.get("dev_type")))) {
			return code;
		}
		switch (code) {
		case "set_onoff":
			return "status_onoff";
		case "set_fan":
			return "status_fan";
		case "set_mode":
			return "in_or_out";
		default:
			return code;
		}
	}

	/** The going-home/leaving-home record of a device (fresh air and hot water share it). */
	static Object getLeaveHome(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Devices.device(s, p.get("mac"));
		List<Map<String, Object>> r = Devices.matching(live(s, "leaveHome"), "mac", p.get("mac"));
		if (r.isEmpty()) {
			throw new StubServer.Refusal("暂无离家返家设置");
		}
		return r;
	}

	/**
	 * Sets the going-home (hj, hjcode, hjvalue, hjonoff) or leaving-home (lj…) half and isstart;
	 * hj/lj are kept as hjwd/ljwd. A new record starts with both halves alike.
	 */
	static Object setLeaveHome(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Devices.device(s, p.get("mac"));
		Map<String, Object> given = new LinkedHashMap<String, Object>();
		for (String half : new String[] {"hj", "lj"}) {
			if (p.get(half) != null) {
				given.put(half + "wd", p.get(half));
			}
			for (String key : new String[] {"code", "value", "onoff"}) {
				if (p.get(half + key) != null) {
					given.put(half + key, p.get(half + key));
				}
			}
		}
		if (given.isEmpty()) {
			throw new StubServer.Refusal("参数错误");
		}
		List<Map<String, Object>> records = live(s, "leaveHome");
		List<Map<String, Object>> old = Devices.matching(records, "mac", p.get("mac"));
		Map<String, Object> r;
		if (old.isEmpty()) {
			r = new LinkedHashMap<String, Object>();
			r.put("mac", p.get("mac"));
			for (Map.Entry<String, Object> e : given.entrySet()) {
				r.put((e.getKey().startsWith("hj") ? "lj" : "hj") + e.getKey().substring(2), e.getValue());
			}
			records.add(r);
		} else {
			r = old.get(0);
		}
		r.putAll(given);
		if (p.get("isstart") != null) {
			r.put("isstart", p.get("isstart"));
		}
		return null;
	}

	/** The user's air sensors (dev_type 99) as [{cgqmac}]. */
	static Object userSensors(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		List<Map<String, Object>> users = Devices.matching(s.users(), "cid", p.get("cid"));
		if (users.isEmpty()) {
			throw new StubServer.Refusal("用户不存在");
		}
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> d : Devices.matching(s.list("devices"), "dev_type", "99")) {
			if (StubServer.eq(d.get("mid"), String.valueOf(users.get(0).get("mid")))) {
				out.add(StubServer.obj("cgqmac", d.get("dev_mac")));
			}
		}
		return out;
	}

	/** Binds the chosen sensors (cgqmacs, comma-separated) to the unit, in place of those bound before. */
	static Object bindSensors(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> unit = Devices.device(s, p.get("mac"));
		String macs = p.get("cgqmacs");
		if (macs == null || macs.isEmpty()) {
			throw new StubServer.Refusal("请选择传感器");
		}
		List<Object> bound = new ArrayList<Object>();
		for (String mac : macs.split(",")) {
			sensor(s, mac);
			bound.add(mac);
		}
		unit.put("cgqmacs", bound);
		return null;
	}

	/** The sensors bound to a unit: its live list (kept as the unit's field cgqmacs). */
	@SuppressWarnings("unchecked")
	static List<Object> bound(Map<String, Object> unit) {
		Object o = unit.get("cgqmacs");
		return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
	}

	/** [{dev_mac}] of the user's devices of a dev_type in a room (areaid, or the room of dev_mac). */
	static Object devicesByType(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		String area = p.get("areaid");
		if (area == null && p.get("dev_mac") != null) {
			area = String.valueOf(Devices.device(s, p.get("dev_mac")).get("areaid"));
		}
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> d : Devices.ofType(s.list("devices"), p.get("dev_type"))) {
			if (StubServer.eq(d.get("mid"), p.get("mid")) && (area == null || StubServer.eq(d.get("areaid"), area))) {
				out.add(StubServer.obj("dev_mac", d.get("dev_mac")));
			}
		}
		return out;
	}

	static Map<String, Object> sensor(StubServer s, String mac) throws StubServer.Refusal {
		Map<String, Object> d = Devices.device(s, mac);
		if (!"99".equals(String.valueOf(d.get("dev_type")))) {
			throw new StubServer.Refusal("不是空气传感器");
		}
		return d;
	}

	static String flag(Object v) {
		return v == null ? "0" : String.valueOf(v);
	}

	/** The state's list under key, made when absent. */
	static List<Map<String, Object>> live(StubServer s, String key) {
		if (!(s.state().get(key) instanceof List)) {
			s.state().put(key, new ArrayList<Object>());
		}
		return s.list(key);
	}
}
