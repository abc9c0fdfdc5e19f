package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices, rooms and timers that every system screen shares: device lists and commands,
 * renaming and moving devices, rooms, sorting, timer programs and temperature pages.
 */
class Devices {

	/** The temperature fields of the devices, with their labels. */
	private static final String[][] TEMPERATURES = {{"dis_temp", "当前温度"}, {"temp_heat", "制热温度"}, {"temp_cool", "制冷温度"},
			{"set_temp", "设定温度"}, {"temp_out", "室外温度"}};

	static void register(StubServer s) {
		s.route("/mjapi/getUserDevice", true, p -> getUserDevice(s, p));
		s.route("/mjapi/setUserDevice", true, p -> setUserDevice(s, p));
		s.route("/mjapi/updateDevInfo", true, p -> updateDevInfo(s, p));
		s.route("/ktapi/updateDevInfo", true, p -> updateDevInfo(s, p));
		s.route("/mjapi/getUserArea", true, p -> getUserArea(s, p));
		s.route("/ktapi/getUserArea", true, p -> getUserArea(s, p));
		s.route("/mjapi/devSort", true, p -> devSort(s, p));
		// the temperature curve pages of heating, AC, fresh air and hot water (the purifier shares the last)
		for (String api : new String[] {"cnapi", "ktapi", "xfapi", "rsapi"}) {
			s.rawRoute("/" + api + "/logchart", p -> logchart(s, p));
		}
		s.route("/mjapi/getNewTiming", true, p -> matching(s.list("timers"), "mac", p.get("mac")));
		s.route("/mjapi/setNewTiming", true, p -> setNewTiming(s, p));
		s.route("/mjapi/delNewTiming", true, p -> {
			s.list("timers").removeIf(t -> StubServer.eq(t.get("id"), p.get("id")));
			return null;
		});
	}

	/** The devices of family mid: those with the given mac and of the given dev_type, or the heating devices of the room. */
	static List<Map<String, Object>> getUserDevice(StubServer s, Map<String, String> p) {
		List<Map<String, Object>> devices = matching(s.list("devices"), "mid", p.get("mid"));
		if (p.get("mac") != null) {
			devices = matching(devices, "dev_mac", p.get("mac"));
		}
		if (p.get("dev_type") != null) {
			devices = ofType(devices, p.get("dev_type"));
		}
		if (p.get("areaid") != null) {
			// only the heating room screen (DeviceDetailActivity) asks by room
			devices = matching(matching(devices, "areaid", p.get("areaid")), "dev_type", "8");
		}
		return devices;
	}

	/** The rooms of house fhid, else of the current house of family mid. */
	static List<Map<String, Object>> getUserArea(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		String fhid = p.get("fhid");
		if (fhid == null || fhid.isEmpty()) {
			fhid = String.valueOf(Home.current(s, String.valueOf(Home.user(s, "mid", p.get("mid")).get("cid"))).get("fhid"));
		}
		return matching(s.list("rooms"), "fhid", fhid);
	}

	/** The temperature page of device mac: its name and the temperatures it reports (a "c" prefix left out). */
	static Object logchart(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> d = device(s, p.get("mac"));
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>温度曲线</title></head><body><h1>");
		page.append(d.get("dev_name")).append("</h1><table>");
		for (String[] t : TEMPERATURES) {
			if (d.get(t[0]) != null) {
				page.append("<tr><td>").append(t[1]).append("</td><td>").append(String.valueOf(d.get(t[0])).replace("c", "")).append("℃</td></tr>");
			}
		}
		return page.append("</table></body></html>").toString();
	}

	/** Sets the device's field named by commandcode (see FreshAir.field, HotWater.field) to commandvalue, and the preset mode modelnum when sent. */
	static Object setUserDevice(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		if ("force_close_boiler".equals(p.get("commandcode"))) {
			return Home.forceCloseBoiler(s, p);
		}
		Map<String, Object> d = device(s, p.get("dev_mac"));
		String value = p.get("commandvalue");
		if (("9".equals(d.get("dev_type")) || "2".equals(d.get("dev_type"))) && value.startsWith("c")) {
			value = value.substring(1); // an air conditioner is sent "c26" and reads back "26"
		}
		d.put(FreshAir.field(d, HotWater.field(d, p.get("commandcode"))), value);
		Heating.copy(p, d, "modelnum");
		return null;
	}

	/** Renames a device (dev_name) or moves it to another room (area_id). */
	static Object updateDevInfo(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> d = device(s, p.get("dev_mac"));
		if (p.get("dev_name") != null) {
			d.put("dev_name", p.get("dev_name"));
		}
		if (p.get("area_id") != null) {
			List<Map<String, Object>> room = matching(s.list("rooms"), "areaid", p.get("area_id"));
			if (room.isEmpty()) {
				throw new StubServer.Refusal("房间不存在");
			}
			d.put("areaid", p.get("area_id"));
			d.put("areaname", room.get(0).get("areaname"));
		}
		return null;
	}

	/** para = "mac,index,mac,index,...": the devices are listed in that order. */
	static Object devSort(StubServer s, Map<String, String> p) {
		String[] para = p.get("para").split(",");
		for (int i = 0; i + 1 < para.length; i += 2) {
			for (Map<String, Object> d : matching(s.list("devices"), "dev_mac", para[i])) {
				d.put("sort", Integer.parseInt(para[i + 1]));
			}
		}
		s.list("devices").sort(Comparator.comparingInt(d -> d.get("sort") == null ? Integer.MAX_VALUE : ((Number) d.get("sort")).intValue()));
		return null;
	}

	/** Adds a timer program, or replaces the one with the given id. */
	static Object setNewTiming(StubServer s, Map<String, String> p) {
		List<Map<String, Object>> timers = s.list("timers");
		Map<String, Object> t = null;
		if (p.get("id") != null) {
			List<Map<String, Object>> old = matching(timers, "id", p.get("id"));
			t = old.isEmpty() ? null : old.get(0);
		}
		if (t == null) {
			t = new LinkedHashMap<String, Object>();
			t.put("id", String.valueOf(s.nextId()));
			timers.add(t);
		}
		for (String key : new String[] {"mac", "dev_type", "sjwd", "week"}) {
			t.put(key, p.get(key));
		}
		return null;
	}

	/** The devices of a system: 92 stands for the air-conditioner units (9 and 2), 100 for the fresh-air members, 6 for the purifiers. */
	static List<Map<String, Object>> ofType(List<Map<String, Object>> devices, String devType) {
		List<String> types = "92".equals(devType) ? Arrays.asList("9", "2") : "100".equals(devType) ? FreshAir.MEMBERS
				: "6".equals(devType) ? Purifier.MEMBERS : Arrays.asList(devType);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : devices) {
			if (types.contains(String.valueOf(d.get("dev_type")))) {
				out.add(d);
			}
		}
		return out;
	}

	static Map<String, Object> device(StubServer s, String mac) throws StubServer.Refusal {
		List<Map<String, Object>> d = matching(s.list("devices"), "dev_mac", mac);
		if (d.isEmpty()) {
			throw new StubServer.Refusal("设备不存在");
		}
		return d.get(0);
	}

	static List<Map<String, Object>> matching(List<Map<String, Object>> list, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : list) {
			if (StubServer.eq(m.get(key), value)) {
				out.add(m);
			}
		}
		return out;
	}
}
