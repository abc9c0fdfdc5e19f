package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Endpoints of the personal centre: family members, phone, password, personal info, rooms, home location, messages. */
class Personal {

	static void register(StubServer s) {
		s.route("/mjapi/delUserDevice", true, p -> {
			s.list("devices").remove(Devices.device(s, p.get("dev_mac")));
			return null;
		});
		s.route("/mjapi/getCYlist", true, p -> getCYlist(s, p));
		s.route("/mjapi/getMyNewCode", true, p -> getMyNewCode(s, p));
		s.route("/mjapi/delCY", true, p -> delCY(s, p));
		s.route("/mjapi/rePhone", true, p -> rePhone(s, p));
		s.route("/mjapi/userChangePWD", true, p -> userChangePWD(s, p));
		s.route("/mjapi/editUser", true, p -> editUser(s, p));
		s.route("/mjapi/addUserArea", true, p -> addUserArea(s, p));
		s.route("/mjapi/updateUserArea", true, p -> {
			Map<String, Object> r = room(s, p.get("areaid"));
			r.put("areaname", p.get("areaname"));
			if (p.get("fhid") != null) {
				r.put("fhid", p.get("fhid"));
			}
			return null;
		});
		s.route("/mjapi/delUserArea", true, p -> {
			s.list("rooms").remove(room(s, p.get("areaid")));
			return null;
		});
		s.route("/mjapi/setJT", true, p -> setJT(s, p));
		s.route("/mjapi/getMessage", true, p -> Devices.matching(s.list("messages"), "cid", p.get("cid")));
	}

	/** The members of family mid, the manager first: [{cid, lc, userid}]. */
	static Object getCYlist(StubServer s, Map<String, String> p) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : Devices.matching(s.users(), "mid", p.get("mid"))) {
			Map<String, Object> m = StubServer.obj("cid", u.get("cid"));
			m.put("lc", u.get("lc"));
			m.put("userid", u.get("username"));
			out.add("true".equals(u.get("ismanager")) ? 0 : out.size(), m);
		}
		return out;
	}

	/** Invites a phone number into family mid: an invitation code for that number. */
	static Object getMyNewCode(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		if (!Devices.matching(s.users(), "username", p.get("phone")).isEmpty()) {
			throw new StubServer.Refusal("该手机号已注册");
		}
		Map<String, Object> invite = StubServer.obj("phone", p.get("phone"));
		invite.put("mid", p.get("mid"));
		invite.put("codes", String.valueOf(s.nextId()));
		FreshAir.live(s, "invites").add(invite);
		return null;
	}

	/** Removes member cid from family mid; the manager stays. */
	static Object delCY(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		for (Map<String, Object> u : Devices.matching(s.users(), "cid", p.get("cid"))) {
			if (StubServer.eq(u.get("mid"), p.get("mid")) && !"true".equals(u.get("ismanager"))) {
				s.users().remove(u);
				return null;
			}
		}
		throw new StubServer.Refusal("成员不存在");
	}

	/** Moves the account of number phone to newphone. */
	static Object rePhone(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		if (!Devices.matching(s.users(), "username", p.get("newphone")).isEmpty()) {
			throw new StubServer.Refusal("该手机号已注册");
		}
		Home.user(s, "username", p.get("phone")).put("username", p.get("newphone"));
		return null;
	}

	static Object userChangePWD(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> u = Home.user(s, "username", p.get("username"));
		if (!StubServer.eq(u.get("pwd"), p.get("oldpwd"))) {
			throw new StubServer.Refusal("原密码错误");
		}
		u.put("pwd", p.get("newpwd"));
		return null;
	}

	/** Sets whichever of lc (nickname), sr (birthday) and qq is sent. */
	static Object editUser(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> u = Home.user(s, "cid", p.get("cid"));
		for (String key : new String[] {"lc", "sr", "qq"}) {
			if (p.get(key) != null) {
				u.put(key, p.get(key));
			}
		}
		return null;
	}

	static Object addUserArea(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		for (Map<String, Object> r : Devices.matching(s.list("rooms"), "fhid", p.get("fhid"))) {
			if (StubServer.eq(r.get("areaname"), p.get("areaname"))) {
				throw new StubServer.Refusal("房间已存在");
			}
		}
		Map<String, Object> r = StubServer.obj("areaid", String.valueOf(s.nextId()));
		r.put("areaname", p.get("areaname"));
		r.put("mid", p.get("mid"));
		r.put("fhid", p.get("fhid"));
		s.list("rooms").add(r);
		return null;
	}

	/** The home of family mid: address fh, leave-home distance jl (km), point x (lat), y (lng). */
	static Object setJT(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		List<Map<String, Object>> family = Devices.matching(s.users(), "mid", p.get("mid"));
		if (family.isEmpty()) {
			throw new StubServer.Refusal("用户不存在");
		}
		for (Map<String, Object> u : family) {
			for (String key : new String[] {"fh", "jl", "x", "y"}) {
				u.put(key, p.get(key));
			}
		}
		return null;
	}

	static Map<String, Object> room(StubServer s, String areaid) throws StubServer.Refusal {
		List<Map<String, Object>> r = Devices.matching(s.list("rooms"), "areaid", areaid);
		if (r.isEmpty()) {
			throw new StubServer.Refusal("房间不存在");
		}
		return r.get(0);
	}
}
