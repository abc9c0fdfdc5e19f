package com.galmera.meijing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.GetToken;
import com.galmera.meijing.model.HouseData;
import com.galmera.meijing.model.User;
import com.galmera.meijing.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

import stubserver.Json;
import stubserver.StubServer;

/**
 * Starts the server stand-in with its sample state for one test and points the app's HTTP
 * (the JVM proxy setting) and its socket at this machine.
 */
public class StandIn extends ExternalResource {

	public StubServer server;

	/** The screens opened, last first: closed after each test, so that their timers and polling end with it. */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Override
	protected void before() throws Throwable {
		clearSession();
		server = StubServer.start("stubs/server/sample-state.json");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("meijing.socket.host", "127.0.0.1");
	}

	@Override
	protected void after() {
		for (ActivityController<?> screen : opened) {
			if (!screen.get().isDestroyed()) {
				screen.pause().stop().destroy();
			}
		}
		opened.clear();
		server.stop();
		clearSession(); // for later tests without this rule
	}

	/** Has the screen closed after the test; returns it. */
	public static <C extends ActivityController<?>> C closeAfter(C screen) {
		opened.add(0, screen);
		return screen;
	}

	/** The app keeps its session in static fields, which outlive one test's application. */
	private static void clearSession() {
		try {
			for (String field : new String[] {"token", "user", "house", "mainInstance", "db"}) {
				java.lang.reflect.Field f = MyApplication.class.getDeclaredField(field);
				f.setAccessible(true);
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * What the splash and a login leave behind: a token from the stand-in, the sample user in
	 * the database and its first house as the current one.
	 */
	public User logIn() {
		return logIn("13800000000");
	}

	/** The same for the account with that phone. */
	public User logIn(String phone) {
		MyApplication.setToken(new GetToken(server.newToken()));
		Map<String, Object> account = server.users().stream().filter(u -> phone.equals(u.get("username"))).findFirst().get();
		User user = GsonTools.getVo(Json.write(StubServer.userView(account)), User.class);
		MyApplication.getDb().deleteAll(User.class); // as LoginActivity does: one stored user (it keeps its id)
		MyApplication.getDb().save(user);
		MyApplication.setUser(user);
		Map<String, Object> house = server.list("houses").stream().filter(h -> account.get("cid").equals(h.get("cid"))).findFirst().get();
		MyApplication.setCurrentHouse(GsonTools.getVo(Json.write(house), HouseData.class));
		return user;
	}

	/** The SMS code the stand-in has sent to the phone (state "dxcodes"). */
	@SuppressWarnings("unchecked")
	public String smsCode(String phone) {
		return (String) ((Map<String, Object>) server.state().get("dxcodes")).get(phone);
	}

	/** Runs the main looper until the condition holds (the requests answer on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
