package stubserver;

import java.util.Map;

/** Endpoints of the other registered parts: the forecast service, the geofence switches. */
class Outside {

	static void register(StubServer s) {
		// the forecast service (WeatherHttp): a showapi answer, showapi_res_code 0 with now and f1..f5
		s.rawRoute("/weather", p -> forecast(s, p));
		// going home (1) / leaving home (2) when the geofence confirms it: marks the house as exeHJLJ does
		s.route("/mjapi/setHJLJ", true, p -> {
			if (!"1".equals(p.get("type")) && !"2".equals(p.get("type"))) {
				throw new StubServer.Refusal("类型错误");
			}
			Home.current(s, p.get("cid")).put("hjlj", p.get("type"));
			return null;
		});
		s.route("/mjapi/getIsOpenHjLj", true, p -> getIsOpenHjLj(s, p));
		s.route("/mjapi/getDeviceOpenOrClose", true, p -> null);
	}

	/** The answer of state "forecasts" ({lat, lng, answer}) whose place is nearest to the request's lat/lng. */
	static Object forecast(StubServer s, Map<String, String> p) {
		double lat = Double.parseDouble(p.get("lat"));
		double lng = Double.parseDouble(p.get("lng"));
		Map<String, Object> nearest = null;
		double best = Double.MAX_VALUE;
		for (Map<String, Object> f : s.list("forecasts")) {
			double dLat = Double.parseDouble(String.valueOf(f.get("lat"))) - lat;
			double dLng = (Double.parseDouble(String.valueOf(f.get("lng"))) - lng) * Math.cos(Math.toRadians(lat));
			double distance = dLat * dLat + dLng * dLng;
			if (distance < best) {
				best = distance;
				nearest = f;
			}
		}
		return nearest.get("answer");
	}

	/** Status "true" while going home / leaving home is switched on (hjlj_isstart 开) for any system of the user. */
	static Object getIsOpenHjLj(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Object mid = Home.user(s, "cid", p.get("cid")).get("mid");
		for (Map<String, Object> f : s.list("install")) {
			if (StubServer.eq(mid, String.valueOf(f.get("mid"))) && "开".equals(f.get("hjlj_isstart"))) {
				return null;
			}
		}
		throw new StubServer.Refusal("未开启回家离家模式");
	}
}
