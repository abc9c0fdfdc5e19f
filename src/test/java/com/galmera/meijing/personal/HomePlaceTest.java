/*
 * Tests the home-location screen. A location fix is handed to the LocationManager shadow, the main
 * screen is opened and polled until it has a location, and the home-place row opens
 * AddressSetActivity. There the test types an address, taps the map, picks a distance from a wheel
 * in a popup and confirms. It then checks the server user, the local database and shared
 * preferences. The last test opens without simulating a fix and expects a toast and no started
 * activity.
 */
package com.galmera.meijing.personal;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AddressSetActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.User;
import com.galmera.meijing.utils.SharedPreUtil;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J54: the home location and the leave-home distance on the map. */
@RunWith(RobolectricTestRunner.class)
public class HomePlaceTest {

	@Rule
	public StandIn standIn = new StandIn();

	/** The personal tab once the home tab has its location fix (none without a fix of the phone). */
	private MainActivity openWithFix() {
		standIn.logIn();
		MainActivity main = open();
		// The location arrives asynchronously, so it is polled before the home-place row is used.
		StandIn.waitFor(() -> main.getLocation() != null);
		return main;
	}

	/** The address screen with the phone's fix at 31.23, 121.47. */
	private AddressSetActivity openAtFix() {
		// The fix is given to the LocationManager shadow before the main screen opens, so the
		// screen's location request receives it.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		fix.setTime(System.currentTimeMillis());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		return click(openWithFix(), R.id.view_home_place, AddressSetActivity.class);
	}

	/**
	 * Opens the distance popup; this needs an address already set, since before that confirm only
	 * shows the click_address toast.
	 */
	private static View distancePopup(AddressSetActivity place) {
		place.findViewById(R.id.view_confirm).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void setsHomeOnMapWithDistance() {
		AddressSetActivity place = openAtFix();
		assertEquals("美景花园1期1栋1单元101", text(place, R.id.t_family_address));
		// Before any change the screen shows the stored address and a distance of 5km.
		assertEquals("5km", text(place, R.id.t_set_distance));
		place.findViewById(R.id.view_confirm).performClick();
		waitForToast(place, R.string.click_address);

		// a tap on the middle of the map (centred on the fix) chooses that point; the address
		// found for it (none: no geocoding service here) replaces what is typed
		type(place, R.id.t_address, "美景花园");
		View map = place.findViewById(R.id.bmapView);
		long now = SystemClock.uptimeMillis();
		// A single ACTION_UP at the map's centre, where the fix is, acts as a tap choosing that
		// point.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		// No address comes back for the tapped point, so the typed text is cleared.
		StandIn.waitFor(() -> text(place, R.id.t_address).isEmpty());
		type(place, R.id.t_address, "美景花园2期");

		View popup = distancePopup(place);
		((WheelView) ((ViewGroup) popup.findViewById(R.id.vie_temp)).getChildAt(0)).setCurrentItem(2);
		popup.findViewById(R.id.t_confirm).performClick();
		assertEquals("3km", text(place, R.id.t_set_distance));
		waitForToast(place, R.string.set_success);

		// After set_success the screen finishes, and the server user's fh, jl, x and y and the
		// local User's fh all hold the new values, with location_type 99 in preferences.
		assertTrue(place.isFinishing());
		Map<String, Object> user = standIn.server.users().get(0);
		assertEquals("美景花园2期", user.get("fh"));
		assertEquals("3", user.get("jl"));
		// Coordinates are stored as strings, so they are parsed and compared within 1e-6.
		assertEquals(31.23, Double.parseDouble((String) user.get("x")), 1e-6);
		assertEquals(121.47, Double.parseDouble((String) user.get("y")), 1e-6);
		assertEquals("美景花园2期", MyApplication.getDb().findAll(User.class).get(0).getFh());
		assertEquals(99, SharedPreUtil.getInt(place, "location_type"));
	}

	@Test
	public void withoutAStoredPointTheFixIsTakenAndEachPopupStartsAtItsFirstDistance() {
		// Clearing the stored x leaves no stored point, so the screen takes the phone's fix, as
		// the later x check shows.
		standIn.server.users().get(0).put("x", "");
		AddressSetActivity place = openAtFix();
		type(place, R.id.t_address, "美景花园2期");
		View popup = distancePopup(place);
		((WheelView) ((ViewGroup) popup.findViewById(R.id.vie_temp)).getChildAt(0)).setCurrentItem(2);
		// Cancel drops the wheel choice; the next popup starts again at its first item, which
		// saves jl "1".
		popup.findViewById(R.id.t_cancle).performClick();
		distancePopup(place).findViewById(R.id.t_confirm).performClick();
		waitForToast(place, R.string.set_success);

		Map<String, Object> user = standIn.server.users().get(0);
		assertEquals("1", user.get("jl"));
		assertEquals(31.23, Double.parseDouble((String) user.get("x")), 1e-6);
	}

	@Test
	public void withoutFixOfThePhoneMapDoesNotOpen() {
		// No fix is simulated here; the click shows no_location_permission and starts no activity.
		MainActivity main = openWithFix();
		main.findViewById(R.id.view_home_place).performClick();
		waitForToast(main, R.string.no_location_permission);
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
