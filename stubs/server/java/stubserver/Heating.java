package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of heating (dev_type 8): thermostat state, preset temperatures, program mode, going home / leaving home. */
class Heating {

	static void register(StubServer s) {
		s.route("/mjapi/OnekeyComfort", true, p -> onekeyComfort(s, p));
		s.route("/cnapi/getWD", true, p -> getWD(s, p));
		s.route("/mjapi/openOrCloseProModel", true, p -> openOrCloseProModel(s, p));
		s.route("/cnapi/replaceDeviceInfo", true, p -> copy(p, Devices.device(s, p.get("mac")), "bzmswd", "ssmswd", "jhmswd", "jlmswd"));
		s.route("/mjapi/getUserDeviceJL", true, p -> getUserDeviceJL(s, p));
		s.route("/mjapi/setUserDeviceJL", true, p -> setUserDeviceJL(s, p));
		s.route("/cnapi/setJT", true, p -> setJT(s, p));
		// screens that no button opens
		s.route("/cnapi/getNewTiming", true, p -> Devices.matching(s.list("heatingPrograms"), "mac", p.get("mac")));
		s.route("/cnapi/SetNewTiming", true, p -> setProgram(s, p));
		s.route("/cnapi/DelNewTiming", true, p -> {
			s.list("heatingPrograms").removeIf(t -> StubServer.eq(t.get("id"), p.get("id")));
			return null;
		});
		s.route("/mjapi/getTiming", true, p -> dayTiming(s, p));
		s.route("/mjapi/SetTiming", true, p -> setTiming(s, p));
	}

	/**
	 * The user's devices of dev_type: switched on, with the one-key presets stored for that type applied to the
	 * fields their screens read (an AC preset's commandcode is the mode, its value "c26" the temperature of
	 * cooling 1 or heating 2).
	 */
	static Object onekeyComfort(StubServer s, Map<String, String> p) {
		List<Map<String, Object>> presets = Devices.matching(Devices.matching(s.list("onekey"), "mid", p.get("mid")), "dev_type", p.get("dev_type"));
		for (Map<String, Object> d : Devices.ofType(Devices.matching(s.list("devices"), "mid", p.get("mid")), p.get("dev_type"))) {
			if (!d.containsKey("status_onoff")) {
				continue; // a sensor
			}
			d.put("status_onoff", "1");
			for (Map<String, Object> preset : presets) {
				String code = String.valueOf(preset.get("commandcode"));
				if ("92".equals(p.get("dev_type"))) {
					d.put("status", code);
					if ("1".equals(code) || "2".equals(code)) {
						d.put("1".equals(code) ? "temp_cool" : "temp_heat", String.valueOf(preset.get("commandvalue")).replace("c", ""));
					}
				} else {
					d.put(FreshAir.field(d, code), preset.get("commandvalue"));
				}
				if (preset.get("fan") != null && !"".equals(preset.get("fan"))) {
					d.put(FreshAir.field(d, "set_fan"), preset.get("fan"));
				}
			}
		}
		return null;
	}

	/** [HeatingTempControl]: the preset temperatures ("c20"), program mode as the on/off text. */
	static Object getWD(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> d = Devices.device(s, p.get("mac"));
		Map<String, Object> t = new LinkedHashMap<String, Object>();
		for (String key : new String[] {"bzmswd", "ssmswd", "jhmswd", "jlmswd", "dis_temp", "temp_heat", "temp_out", "dtemp_out", "dtemp_energy"}) {
			t.put(key, d.get(key));
		}
		t.put("isstart", "1".equals(d.get("pro_isstart")) ? "开" : "关");
		return StubServer.one(t);
	}

	/** Program mode on/off (isstart 0|1) for the device mac, or without mac for the user's devices of dev_type. */
	static Object openOrCloseProModel(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		List<Map<String, Object>> devices = p.get("mac") != null ? Collections.singletonList(Devices.device(s, p.get("mac")))
				: Devices.ofType(Devices.matching(s.list("devices"), "mid", mid(s, p.get("cid"))), p.get("dev_type"));
		for (Map<String, Object> d : devices) {
			d.put("pro_isstart", p.get("isstart"));
		}
		if (p.get("mac") == null) {
			// a whole system (J58): also what the quick switches show, as the on/off text
			Scenes.setInstall(s, p, "pro_isstart", "1".equals(p.get("isstart")) ? "开" : "关");
		}
		return null;
	}

	/** [LeaveBack] of the device: the going-home and leaving-home temperatures and switches. */
	static Object getUserDeviceJL(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> d = Devices.device(s, p.get("mac"));
		Map<String, Object> lb = new LinkedHashMap<String, Object>();
		lb.put("mac", p.get("mac"));
		lb.put("hjwd", d.getOrDefault("hjwd", "c22"));
		lb.put("ljwd", d.getOrDefault("ljwd", "c16"));
		lb.put("hjonoff", d.getOrDefault("hjonoff", "0"));
		lb.put("ljonoff", d.getOrDefault("ljonoff", "0"));
		lb.put("isstart", d.getOrDefault("jl_isstart", "0"));
		return StubServer.one(lb);
	}

	/** Stores the pair of the mode ljhj names (hjwd/hjonoff or ljwd/ljonoff) and the linkage switch. */
	static Object setUserDeviceJL(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> d = Devices.device(s, p.get("mac"));
		copy(p, d, "hjwd", "hjonoff", "ljwd", "ljonoff");
		d.put("jl_isstart", p.get("isstart"));
		return null;
	}

	/** Outdoor (temp_out) and energy-saving (temp_energy) temperatures of the user's heating; an empty value is left as it was. */
	static Object setJT(StubServer s, Map<String, String> p) {
		for (Map<String, Object> d : Devices.matching(Devices.matching(s.list("devices"), "mid", p.get("mid")), "dev_type", "8")) {
			if (p.get("temp_out") != null && !p.get("temp_out").isEmpty()) {
				d.put("dtemp_out", p.get("temp_out"));
			}
			if (p.get("temp_energy") != null && !p.get("temp_energy").isEmpty()) {
				d.put("dtemp_energy", p.get("temp_energy"));
			}
		}
		return null;
	}

	/** Adds a four-period program (sj1..4 HHmm, wd1..4), or replaces the one with the given id. */
	static Object setProgram(StubServer s, Map<String, String> p) {
		List<Map<String, Object>> programs = s.list("heatingPrograms");
		List<Map<String, Object>> old = Devices.matching(programs, "id", p.get("id"));
		Map<String, Object> t = old.isEmpty() ? new LinkedHashMap<String, Object>() : old.get(0);
		if (old.isEmpty()) {
			t.put("id", String.valueOf(s.nextId()));
			programs.add(t);
		}
		copy(p, t, "mac", "sj1", "sj2", "sj3", "sj4", "wd1", "wd2", "wd3", "wd4", "week");
		return null;
	}

	/** [WeekTemp] of day num (1..7), empty when that day has none. */
	static Object dayTiming(StubServer s, Map<String, String> p) {
		return Devices.matching(Devices.matching(s.list("weekTimings"), "mac", p.get("mac")), "num", p.get("num"));
	}

	/**
	 * tvalue = four times HHmm, each followed by its temperature (5..30, not padded: two digits
	 * start with 1-3, one digit is 5-9), e.g. "073022120018180021230016".
	 */
	static Object setTiming(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		String v = p.get("tvalue");
		Map<String, Object> day = new LinkedHashMap<String, Object>();
		day.put("mac", p.get("mac"));
		day.put("num", p.get("num"));
		int i = 0;
		for (int k = 1; k <= 4; k++) {
			if (i + 5 > v.length()) {
				throw new StubServer.Refusal("时间格式错误");
			}
			day.put("t" + k, v.substring(i, i + 4));
			int len = "123".indexOf(v.charAt(i + 4)) >= 0 ? 2 : 1;
			day.put("t" + k + "c", "c" + v.substring(i + 4, Math.min(i + 4 + len, v.length())));
			i += 4 + len;
		}
		List<Map<String, Object>> days = s.list("weekTimings");
		days.removeAll(Devices.matching(Devices.matching(days, "mac", p.get("mac")), "num", p.get("num")));
		days.add(day);
		return null;
	}

	/** Copies the given keys that p holds onto m. */
	static Object copy(Map<String, String> p, Map<String, Object> m, String... keys) {
		for (String key : keys) {
			if (p.get(key) != null) {
				m.put(key, p.get(key));
			}
		}
		return null;
	}

	static String mid(StubServer s, String cid) {
		List<Map<String, Object>> u = Devices.matching(s.users(), "cid", cid);
		return u.isEmpty() ? null : String.valueOf(u.get(0).get("mid"));
	}
}
