package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Endpoints of accounts: tokens, login, registration, SMS codes, passwords, the app version and the address lookup. */
class Account {

	private static final Random RANDOM = new Random();

	static void register(StubServer s) {
		s.route("/mjapi/getDxCode", true, p -> getDxCode(s, p));
		s.route("/mjapi/userRegister", true, p -> userRegister(s, p));
		s.route("/mjapi/bindcy", true, p -> bindcy(s, p));
		s.route("/mjapi/userChangePWDByWJ", true, p -> userChangePWDByWJ(s, p));
		s.rawRoute("/Api/Ots/Get_Ads.ashx", p -> getAds(s, p));
		// the update package that state "app" names
		s.rawRoute("/download/meijing.apk", p -> "meijing apk 1.1");
	}

	/** "Sends" a 6-digit code to the phone: kept in state "dxcodes" (phone -> code) and returned as [Verify]. */
	@SuppressWarnings("unchecked")
	static Object getDxCode(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		String phone = p.get("phone");
		if (phone == null || phone.isEmpty()) {
			throw new StubServer.Refusal("手机号不能为空");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		((Map<String, Object>) s.state().computeIfAbsent("dxcodes", k -> new LinkedHashMap<String, Object>())).put(phone, code);
		Map<String, Object> verify = StubServer.obj("dxcode", code);
		verify.put("enddate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 5 * 60000)));
		return StubServer.one(verify);
	}

	/** A new account (its own mid) with the address as its house. */
	static Object userRegister(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		Map<String, Object> u = newUser(s, p.get("phone"), p.get("pwd"), String.valueOf(s.nextId()), "true");
		u.put("fh", p.get("address"));
		Map<String, Object> house = StubServer.obj("fhid", String.valueOf(s.nextId()));
		house.put("mid", u.get("mid"));
		house.put("cid", u.get("cid"));
		house.put("sjnames", p.get("address"));
		house.put("count", 1);
		s.list("houses").add(house);
		return null;
	}

	/** Registers the invited phone as a member of the inviter's household (state "invites": {phone, mid, codes}). */
	static Object bindcy(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		List<Map<String, Object>> invites = s.list("invites");
		for (Map<String, Object> invite : invites) {
			if (StubServer.eq(invite.get("codes"), p.get("codes")) && StubServer.eq(invite.get("phone"), p.get("phone"))) {
				newUser(s, p.get("phone"), p.get("pwd"), String.valueOf(invite.get("mid")), "false");
				invites.remove(invite);
				return null;
			}
		}
		throw new StubServer.Refusal("邀请码错误");
	}

	/** Sets a new password for username; the SMS code is checked by the app only. */
	static Object userChangePWDByWJ(StubServer s, Map<String, String> p) throws StubServer.Refusal {
		for (Map<String, Object> u : s.users()) {
			if (StubServer.eq(u.get("username"), p.get("username"))) {
				u.put("pwd", p.get("newpwd"));
				return null;
			}
		}
		throw new StubServer.Refusal("该手机号未注册");
	}

	/** The house address of a phone (state "addresses": {phone, address}), as the outside service answers it. */
	static Object getAds(StubServer s, Map<String, String> p) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		for (Map<String, Object> a : s.list("addresses")) {
			if (StubServer.eq(a.get("phone"), p.get("key"))) {
				answer.put("Status", "true");
				answer.put("JData", StubServer.one(StubServer.obj("房号", a.get("address"))));
				return answer;
			}
		}
		answer.put("Status", "false");
		answer.put("JData", new ArrayList<Object>());
		return answer;
	}

	private static Map<String, Object> newUser(StubServer s, String phone, String pwd, String mid, String manager)
			throws StubServer.Refusal {
		if (phone == null || phone.isEmpty() || pwd == null || pwd.isEmpty()) {
			throw new StubServer.Refusal("手机号和密码不能为空");
		}
		for (Map<String, Object> u : s.users()) {
			if (StubServer.eq(u.get("username"), phone)) {
				throw new StubServer.Refusal("该手机号已注册");
			}
		}
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("cid", String.valueOf(s.nextId()));
		u.put("mid", mid);
		u.put("username", phone);
		u.put("pwd", pwd);
		u.put("lc", "");
		u.put("ismanager", manager);
		s.users().add(u);
		return u;
	}
}
