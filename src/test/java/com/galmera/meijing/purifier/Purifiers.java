package com.galmera.meijing.purifier;

import com.galmera.meijing.Ui;
import com.galmera.meijing.StandIn;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the purifier tests share: the sample purifier, the stand-in's record of it, and a user's touches. */
final class Purifiers {

	/** The sample state's purifier: kind 65, kitchen, online, filters PP棉 80% and 活性炭 8% (warning line 10%). */
	static final String MAC = "ACCF23000006";

	private Purifiers() {
	}

	static Object field(StandIn standIn, String mac, String key) {
		synchronized (standIn.server) {
			return Ui.device(standIn, mac).get(key);
		}
	}

	/** The life left (js_lxsm) of the filter at index, as the stand-in holds it. */
	@SuppressWarnings("unchecked")
	static Object filterLife(StandIn standIn, int index) {
		synchronized (standIn.server) {
			return ((List<Map<String, Object>>) field(standIn, MAC, "js_detail")).get(index).get("js_lxsm");
		}
	}

	/** Adds another purifier of the given kind in the bedroom, after the sample one. */
	static Map<String, Object> add(StandIn standIn, String mac, String kind, String state) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("dev_mac", mac);
		d.put("dev_type", kind);
		d.put("dev_name", "软水机");
		d.put("mid", "20001");
		d.put("areaid", "2");
		d.put("areaname", "主卧");
		d.put("dev_state", state);
		synchronized (standIn.server) {
			standIn.server.list("devices").add(d);
		}
		return d;
	}
}
