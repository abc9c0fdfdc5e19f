package stubserver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Water purifiers (dev_type 6): their kinds, and the reset of a filter (binding: Binding.java). */
class Purifier {

	/** The purifier kinds the app tells apart: 65 (with TDS, counts ysll), 75 (jsll), 85 softener (rsll); 6 as just bound. */
	static final List<String> MEMBERS = Arrays.asList("6", "65", "75", "85");

	static void register(StubServer s) {
		s.route("/mjapi/reset", true, p -> reset(s, p));
	}

	/**
	 * Filter number (from 1) of the purifier mac is new again: its life js_lxsm is 100%, min_sm the least
	 * life left, and device_status "true" once every filter is above the warning line js_jgx.
	 */
	@SuppressWarnings("unchecked")
	static Object reset(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> d = Devices.device(s, p.get("mac"));
		List<Map<String, Object>> filters = (List<Map<String, Object>>) d.get("js_detail");
		int n;
		try {
			n = Integer.parseInt(p.get("number"));
		} catch (NumberFormatException e) {
			n = 0;
		}
		if (filters == null || n < 1 || n > filters.size()) {
			throw new StubServer.Refusal("滤芯不存在");
		}
		filters.get(n - 1).put("js_lxsm", "100%");
		int least = 100;
		for (Map<String, Object> f : filters) {
			least = Math.min(least, percent(f.get("js_lxsm")));
		}
		d.put("min_sm", least + "%");
		d.put("device_status", String.valueOf(least > percent(d.get("js_jgx"))));
		return null;
	}

	/** "80%" → 80 (0 when absent). */
	private static int percent(Object v) {
		return v == null ? 0 : Integer.parseInt(String.valueOf(v).replace("%", ""));
	}
}
