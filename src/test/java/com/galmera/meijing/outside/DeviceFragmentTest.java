/*
 * Hosts DeviceFragment in MainActivity through OldHomeTab and checks its heating grid against the
 * StandIn server's device list. It also checks the going-home and leaving-home prompts that come
 * from the location_type preference and from LocationService. Helpers set the GPS last known
 * location, build the service from the intent the tab starts, find a showing prompt dialog and
 * consume stopped-service intents. close destroys the service before the tab in any test that
 * created them.
 */
package com.galmera.meijing.outside;

import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.HeatingDeviceActivity;
import com.galmera.meijing.service.LocationService;
import com.galmera.meijing.utils.SharedPreUtil;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old home tab: the heating grid and its switches, and the going-home / leaving-home prompts of the location service. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Shared by the preference helpers and by the shadows that record started and stopped
	 * services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private OldHomeTab tab;
	private ServiceController<LocationService> service;

	@Before
	public void logIn() {
		standIn.logIn();
	}

	@After
	public void close() {
		if (service != null) {
			// service is set only once serviceStarted has run.
			service.destroy();
		}
		if (tab != null) {
			tab.close();
		}
	}

	private GridView grid() {
		GridView grid = tab.fragment.getView().findViewById(R.id.device_gridview);
		// The sample list has seven devices; the grid's children exist only after populateItems
		// lays them out, so getChildAt works afterwards.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 7);
		shadowOf(grid).populateItems();
		return grid;
	}

	private Map<String, Object> device(int i) {
		synchronized (standIn.server) {
			// The map is fetched under the server's monitor but is read after the lock is
			// released.
			return standIn.server.list("devices").get(i);
		}
	}

	@Test
	public void heatingGridOpensAndSwitchesDevices() {
		tab = new OldHomeTab();
		GridView grid = grid();
		View living = grid.getChildAt(0);
		assertEquals("客厅", text(living, R.id.name));
		assertEquals("采暖", text(living, R.id.t_title));
		assertEquals("21", text(living, R.id.current_temp));
		assertEquals("制热", text(living, R.id.status));
		assertEquals("已关闭", text(grid.getChildAt(1), R.id.status));

		grid.performItemClick(living, 0, 0);
		Intent open = shadowOf(tab.controller.get()).getNextStartedActivity();
		assertEquals(HeatingDeviceActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("ACCF23000008", open.getStringExtra("mac"));
		// A tile whose device is off starts nothing, so the next started activity stays null.
		grid.performItemClick(grid.getChildAt(1), 1, 1); // a device that is off opens nothing
		assertNull(shadowOf(tab.controller.get()).getNextStartedActivity());

		living.findViewById(R.id.image_switch).performClick();
		StandIn.waitFor(() -> "已关闭".equals(text(living, R.id.status)));
		// Grid position 0 and server list index 0 are the same device, so its status_onoff can be
		// read directly.
		assertEquals("0", device(0).get("status_onoff"));

		// The click must come after MainActivity's getWokingList is non-null; the confirmation
		// dialog below is expected from that click.
		StandIn.waitFor(() -> tab.controller.get().getWokingList() != null);
		grid.getChildAt(1).findViewById(R.id.image_switch).performClick();
		Dialog ask = prompt(); // the sample's AC unit runs: switching heating on asks first
		assertEquals(app.getString(R.string.isopen_2), text(ask.getWindow().getDecorView(), R.id.t_show));
		ask.findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> "1".equals(device(1).get("status_onoff")));
		StandIn.waitFor(() -> "制热".equals(text(grid.getChildAt(1), R.id.status)));
	}

	private void at(double lat) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(116.404);
		l.setTime(System.currentTimeMillis());
		// Only latitude varies; longitude 116.404 and a current timestamp give a fresh fix.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** The tab starts the location service half a second after it opens; the service is created from that intent. */
	private void serviceStarted() {
		StandIn.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
		// Start id 1; a later startCommand with id 2 is a second start of the same service.
		service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
	}

	private static Dialog prompt() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null for a dismissed dialog or one without the t_show view, so waitFor can poll
		// it until the prompt is up.
		return d != null && d.isShowing() && d.findViewById(R.id.t_show) != null ? d : null;
	}

	private boolean stopped() {
		// getNextStoppedService removes the intent it returns, so each call looks at the next stop
		// request, and null means none is pending.
		Intent stop = shadowOf(app).getNextStoppedService();
		return stop != null && LocationService.class.getName().equals(stop.getComponent().getClassName());
	}

	@Test
	public void leavingHomeIsPromptedAndConfirmed() {
		SharedPreUtil.saveInt(app, "location_type", 99); // a home point is set
		at(40.005); // 10 km from home
		tab = new OldHomeTab();
		serviceStarted();
		StandIn.waitFor(() -> prompt() != null);
		Dialog ask = prompt();
		assertEquals("检测到您已离家，是否开启离家模式？", text(ask.getWindow().getDecorView(), R.id.t_show));
		ask.findViewById(R.id.confirm).performClick();
		// Confirming runs leaving-home on the server, which sets the first house's hjlj to "2" and
		// location_type to 222.
		StandIn.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", standIn.server.list("houses").get(0).get("hjlj"));
		assertEquals(222, SharedPreUtil.getInt(app, "location_type"));
		// The service keeps running while the feature is on.
		assertFalse(stopped());

		// going home / leaving home switched off: the tab stops the service at its next start
		standIn.server.list("install").forEach(f -> f.put("hjlj_isstart", "关"));
		// A second start after every install entry's hjlj_isstart has been changed.
		service.startCommand(0, 2);
		StandIn.waitFor(this::stopped);
	}

	@Test
	public void aStoredPromptAndAServiceWithoutAFix() {
		// 444 is the value LocationService leaves after detecting a return home; the tab shows the
		// going-home prompt from it with no fix yet.
		SharedPreUtil.saveInt(app, "location_type", 444);
		tab = new OldHomeTab();
		StandIn.waitFor(() -> prompt() != null);
		Dialog ask = prompt();
		assertEquals("检测到您已回家，是否开启回家模式？", text(ask.getWindow().getDecorView(), R.id.t_show));
		// Cancel only closes the dialog: hjlj stays null and location_type keeps 444.
		ask.findViewById(R.id.cancle).performClick();
		assertFalse(ask.isShowing());

		// no location known: the service asks the tab to stop it
		serviceStarted();
		// No last known location is set here, so the stop request comes from the service itself.
		StandIn.waitFor(this::stopped);
		assertNull(standIn.server.list("houses").get(0).get("hjlj"));
		assertEquals(444, SharedPreUtil.getInt(app, "location_type"));
	}
}
