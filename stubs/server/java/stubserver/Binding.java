package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of adding devices: device types, brands, models, binding and the device's own Wi-Fi page. */
class Binding {

	static void register(StubServer s) {
		s.route("/mjapi/getUserDeviceType", true, p -> s.list("deviceTypes"));
		// brands of a device type (all of them when the caller knows no type, as after a QR scan)
		s.route("/mjapi/getUserDevicePP", true, p -> p.get("dev_type") == null ? s.list("brands")
				: Devices.matching(s.list("brands"), "dev_type", p.get("dev_type")));
		s.route("/mjapi/getUserDeviceXH", true, p -> Devices.matching(s.list("models"), "ppcode", p.get("ppcode")));
		s.route("/mjapi/addUserDevice", true, p -> addUserDevice(s, p));
		s.route("/mjapi/bindLivingWater", true, p -> bindLivingWater(s, p));
		s.route("/mjapi/bindUserDevice", true, p -> bindUserDevice(s, p));
		// the fresh-air auxiliary unit's own page on its hotspot: it takes the home Wi-Fi
		s.rawRoute("/index.html", p -> {
			Map<String, Object> unit = hotspotUnit(s);
			unit.put("ssid", p.get("__SL_P_U.A"));
			unit.put("pass", p.get("__SL_P_U.C"));
			return "<html><body>OK</body></html>";
		});
	}

	/** Binds a device into one of the rooms: {dev_mac, areaid, dev_pp, dev_xh, dev_type, mid}. */
	static Object addUserDevice(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		List<Map<String, Object>> room = Devices.matching(s.list("rooms"), "areaid", p.get("areaid"));
		if (room.isEmpty()) {
			throw new StubServer.Refusal("房间不存在");
		}
		String type = p.get("dev_type");
		if (type == null) { // a scanned device: its type is its brand's
			List<Map<String, Object>> brand = Devices.matching(s.list("brands"), "code_num", p.get("dev_pp"));
			type = brand.isEmpty() ? null : (String) brand.get(0).get("dev_type");
		}
		if ("92".equals(type)) {
			type = "9"; // an air conditioner bound under its system (92) is a unit (9), as Devices.ofType lists them
		}
		List<Map<String, Object>> named = Devices.matching(s.list("deviceTypes"), "typecode", type);
		Map<String, Object> d = newDevice(s, p.get("dev_mac"), type,
				named.isEmpty() ? p.get("dev_mac") : named.get(0).get("code_name"), p.get("mid"));
		d.put("areaid", p.get("areaid"));
		d.put("areaname", room.get(0).get("areaname"));
		d.put("dev_pp", p.get("dev_pp"));
		d.put("dev_xh", p.get("dev_xh"));
		return null;
	}

	/** Binds a water purifier by its mac to the user with the given cid. */
	static Object bindLivingWater(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		newDevice(s, p.get("mac"), "6", "净水器", mid(s, p.get("cid")));
		return null;
	}

	/** Binds the auxiliary unit that took the Wi-Fi settings on its page. */
	static Object bindUserDevice(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> unit = hotspotUnit(s);
		if (unit.get("ssid") == null) {
			throw new StubServer.Refusal("附机未联网，请先与附机交互");
		}
		newDevice(s, (String) unit.get("dev_mac"), (String) unit.get("dev_type"), unit.get("dev_name"), p.get("mid"));
		return null;
	}

	/** Adds an online, switched-off, idle device; refuses a mac that is bound already. */
	static Map<String, Object> newDevice(StubServer s, String mac, String type, Object name, String mid)
			throws StubServer.Refusal {
		if (mac == null || !Devices.matching(s.list("devices"), "dev_mac", mac).isEmpty()) {
			throw new StubServer.Refusal("该设备已被绑定");
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("dev_mac", mac);
		d.put("dev_type", type);
		d.put("dev_name", name);
		d.put("dev_id", String.valueOf(s.nextId()));
		d.put("mid", mid);
		d.put("dev_state", "在线");
		d.put("status_onoff", "0");
		d.put("status", "1");
		s.list("devices").add(d);
		return d;
	}

	static String mid(StubServer s, String cid) {
		List<Map<String, Object>> u = Devices.matching(s.users(), "cid", cid);
		return u.isEmpty() ? null : (String) u.get(0).get("mid");
	}

	/** The unit whose hotspot the phone is on (state "hotspot"). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> hotspotUnit(StubServer s) {
		return (Map<String, Object>) s.state().get("hotspot");
	}
}
