package stubserver;

import java.util.Map;

/** Hot-water circulation (dev_type 5): the pump state that setUserDevice changes (going home / leaving home: FreshAir.java). */
class HotWater {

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
}
