package com.galmera.meijing.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.service.LocationService;
import com.galmera.meijing.utils.SharedPreUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The geofence: the service compares each fix (Android's last known location, every two minutes)
 * with the user's home point and radius (sample user: 39.915/116.404, 5 km), prompts, and after
 * a confirmation runs going home or leaving home on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	private static final double HOME_LAT = 39.915, LNG = 116.404;
	private static final double FAR = 40.005; // 10 km north
	private static final double EDGE = 39.96; // 5 km north: within 500 m of the radius

	@Rule
	public StandIn standIn = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<LocationService> controller;

	/** The home-place screen leaves location_type 99 once a home point is set. */
	@Before
	public void homePointSet() {
		standIn.logIn();
		SharedPreUtil.saveInt(app, "location_type", 99);
	}

	@After
	public void close() {
		if (controller != null) {
			controller.destroy();
		}
	}

	/** Started as the home tab starts it. */
	private void start() {
		controller = Robolectric.buildService(LocationService.class, new Intent(app, LocationService.class)).create().startCommand(0, 1);
	}

	private void at(double lat) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(LNG);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** Two minutes on: the next fix. */
	private static void nextFix() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
	}

	/**
	 * The broadcasts sent, the position report once: onCreate and onStartCommand each start a
	 * client, so it may come twice, depending on how soon the first client answers.
	 */
	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (!("location".equals(i.getAction()) && actions.contains("location"))) {
				actions.add(i.getAction());
			}
		}
		return actions;
	}

	private String notice() {
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	private int type() {
		return SharedPreUtil.getInt(app, "location_type");
	}

	private Object field(String name) {
		try {
			java.lang.reflect.Field f = LocationService.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(controller.get());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The five-minute confirmation is a java.util.Timer, which the test's clock does not drive:
	 * once it is armed, its message is sent as the timer sends it.
	 */
	private void confirmationDue() {
		StandIn.waitFor(() -> field("timer") != null);
		((Handler) field("h")).sendEmptyMessage(1);
	}

	private Object hjlj() {
		synchronized (standIn.server) {
			return standIn.server.list("houses").get(0).get("hjlj");
		}
	}

	@Test
	public void leavingHomeAndComingBack() {
		at(FAR);
		start();
		StandIn.waitFor(() -> type() == 333);
		assertEquals("检测到您目前已处于离家位置，是否去执行离家模式？", notice());
		assertEquals(List.of("location", "exeleaveback"), broadcasts());
		BDLocation position = shadowOf(app).getBroadcastIntents().get(0).getParcelableExtra("position");
		assertEquals(FAR, position.getLatitude(), 1e-9);
		assertNull(field("timer")); // the confirmation is armed by a later fix

		nextFix();
		confirmationDue();
		StandIn.waitFor(() -> type() == 222);
		assertEquals("2", hjlj());
		assertEquals("已经执行了离家模式", notice());
		assertEquals(3, broadcasts().size());

		at(HOME_LAT);
		nextFix();
		StandIn.waitFor(() -> type() == 444);
		assertEquals("检测到您目前已处于回家位置，是否去执行回家模式？", notice());
		nextFix();
		confirmationDue();
		StandIn.waitFor(() -> type() == 111);
		assertEquals("1", hjlj());
		assertEquals("已经执行了回家模式", notice());
		assertEquals(List.of("location", "exeleaveback", "exeleaveback", "exeleaveback", "exeleaveback"), broadcasts());
	}

	@Test
	public void nearTheRadiusNothingChangesAndARefusalSettlesQuietly() throws InterruptedException {
		at(EDGE);
		start();
		StandIn.waitFor(() -> broadcasts().contains("location"));
		assertEquals(99, type());
		assertEquals(List.of("location"), broadcasts());

		// leaving home while the server has no house for the user
		standIn.server.list("houses").clear();
		at(FAR);
		nextFix();
		StandIn.waitFor(() -> type() == 333);
		nextFix();
		confirmationDue();
		StandIn.waitFor(() -> type() == 222);
		assertEquals("检测到您目前已处于离家位置，是否去执行离家模式？", notice());
		assertEquals(List.of("location", "exeleaveback"), broadcasts());

		// a stopped service locates no more
		controller.destroy();
		controller = null;
		at(HOME_LAT);
		nextFix();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(222, type());
	}

	@Test
	public void withoutAFixOrAHomePointItAsksToBeStopped() {
		start();
		StandIn.waitFor(() -> broadcasts().contains("stopservice"));
		assertEquals(List.of("stopservice"), broadcasts());
		controller.destroy();

		MyApplication.getUser_2().setX("0"); // no home point
		at(FAR);
		start();
		StandIn.waitFor(() -> broadcasts().size() == 3);
		assertEquals(List.of("stopservice", "location", "stopservice"), broadcasts());
		assertEquals(99, type());
	}
}
