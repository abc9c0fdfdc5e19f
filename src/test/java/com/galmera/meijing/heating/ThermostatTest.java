/*
 * Robolectric tests for the thermostat screen: power, set temperature, preset mode and the
 * per-room tabs. The screen shows one pager page per thermostat, so the helpers find the page
 * currently scrolled into view and read or click views inside it. After each action the tests wait
 * until standIn's server record for the mac holds the expected value, because writes are
 * asynchronous. The static open and title helpers are shared with HeatingSettingsTest.
 */
package com.galmera.meijing.heating;

import static com.galmera.meijing.Ui.device;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.HeatingDeviceActivity;
import com.galmera.meijing.activity.MainActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J27 the thermostat: power, set temperature, preset mode, rooms. */
@RunWith(RobolectricTestRunner.class)
public class ThermostatTest {

	@Rule
	public StandIn standIn = new StandIn();

	private ActivityController<MainActivity> mainScreen;
	private ActivityController<HeatingDeviceActivity> thermostat;
	/**
	 * Kept because HeatingGridTest.acWorking reads the main screen to learn whether the air
	 * conditioner is running.
	 */
	private MainActivity main;
	private HeatingDeviceActivity screen;
	/**
	 * Set by each test after opening the thermostat; page() reads it.
	 */
	private ViewPager pager;

	@Before
	public void logIn() {
		standIn.logIn();
		mainScreen = StandIn.closeAfter(Robolectric.buildActivity(MainActivity.class).setup());
		main = mainScreen.get();
	}

	/** Opens the thermostat as the grid does, once its device and preset temperatures are shown. */
	static ActivityController<HeatingDeviceActivity> open(String mac, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeatingDeviceActivity.class).putExtra("mac", mac);
		ActivityController<HeatingDeviceActivity> screen = StandIn.closeAfter(Robolectric.buildActivity(HeatingDeviceActivity.class, intent).setup());
		// Waiting for the title means the device list has loaded and the wanted thermostat is
		// selected; the name must match the server's device name exactly, or this wait never ends.
		StandIn.waitFor(() -> title(screen.get()).equals(name));
		return screen;
	}

	static String title(HeatingDeviceActivity screen) {
		return ((TextView) screen.findViewById(R.id.text_title)).getText().toString();
	}

	/** The page the pager shows. */
	private View page() {
		// Idling the main looper first runs pending layout and scroll work so child positions are
		// current.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The shown page is the child whose left edge equals the pager's scroll offset; for
			// example, with 1080-pixel pages and scrollX 1080, the child at left 1080 (item 1) is
			// chosen.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		// No match means the pager is mid-scroll or empty.
		throw new AssertionError("no page");
	}

	private String shown(int id) {
		return ((TextView) page().findViewById(id)).getText().toString();
	}

	private void click(int id) {
		page().findViewById(id).performClick();
	}

	private void waitForServer(String mac, String key, String value) {
		// Compares with value.equals so a missing key or missing device reads as not yet, rather
		// than throwing.
		StandIn.waitFor(() -> value.equals(device(standIn, mac).get(key)));
	}

	@Test
	public void setTemperaturePresetModePowerAndRoom() throws Exception {
		thermostat = open("ACCF23000008", "地暖");
		screen = thermostat.get();
		pager = screen.findViewById(R.id.pager);
		// preset mode 1 (标准) shows its preset temperature from getWD
		StandIn.waitFor(() -> shown(R.id.current_temp).equals("20"));
		assertEquals("标准", shown(R.id.t_modle));
		assertEquals("21", ((TextView) screen.findViewById(R.id.t_set_temp)).getText().toString());
		assertEquals("客厅", ((TextView) screen.findViewById(R.id.t_room)).getText().toString());

		// One step up goes from 20 to 21; the next lines expect it sent as c21.0, with modelnum
		// reset to "0" because a manual temperature leaves the preset mode.
		click(R.id.v_add);
		assertEquals("21", shown(R.id.current_temp));
		waitForServer("ACCF23000008", "temp_heat", "c21.0");
		assertEquals("0", device(standIn, "ACCF23000008").get("modelnum"));

		click(R.id.view_modle);
		GridView modes = page().findViewById(R.id.gridview);
		assertEquals(View.VISIBLE, modes.getVisibility());
		// Grid item 1 is expected to be preset mode 2, which carries 22 and is sent as modelnum
		// "2" together with temp_heat c22.0.
		modes.performItemClick(modes.getChildAt(1), 1, 1);
		assertEquals("22", shown(R.id.current_temp));
		waitForServer("ACCF23000008", "modelnum", "2");
		assertEquals("c22.0", device(standIn, "ACCF23000008").get("temp_heat"));

		click(R.id.view_close);
		waitForServer("ACCF23000008", "status_onoff", "0");
		// Switching off hides the centre controls once the server reports status_onoff "0".
		StandIn.waitFor(() -> page().findViewById(R.id.v_center).getVisibility() == View.GONE);
		// switching on while the AC runs asks first
		StandIn.waitFor(() -> HeatingGridTest.acWorking(main, "1"));
		click(R.id.view_close);
		Dialog ask = ShadowDialog.getLatestDialog();
		// Powering on while the air conditioner runs shows the isopen_2 warning, and only
		// confirming it sends status_onoff "1".
		assertEquals(screen.getString(R.string.isopen_2), ((TextView) ask.findViewById(R.id.t_show)).getText().toString());
		ask.findViewById(R.id.confirm).performClick();
		waitForServer("ACCF23000008", "status_onoff", "1");

		// the second room's tab
		((ViewGroup) screen.findViewById(R.id.view_linear)).getChildAt(1).performClick();
		StandIn.waitFor(() -> title(screen).equals("卧室地暖"));
		// Tapping the second tab scrolls the pager to item 1 and switches title and room to that
		// thermostat.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("主卧", ((TextView) screen.findViewById(R.id.t_room)).getText().toString());
	}

	@Test
	public void setTemperatureIsSentAsCTemperatureAndStopsAt30() {
		Map<String, Object> d = device(standIn, "ACCF23000018");
		// Seeded under the server lock, before the screen opens, so the first read already returns
		// on and c30.
		synchronized (standIn.server) {
			d.put("status_onoff", "1");
			d.put("temp_heat", "c30");
		}
		thermostat = open("ACCF23000018", "卧室地暖");
		screen = thermostat.get();
		pager = screen.findViewById(R.id.pager);
		StandIn.waitFor(() -> shown(R.id.current_temp).equals("30"));
		// At 30 the plus button has no effect, leaving 30 shown.
		click(R.id.v_add);
		assertEquals("30", shown(R.id.current_temp));
		click(R.id.v_minus);
		// One step down from 30 sends c29.0, the same c-prefixed decimal form as a step up.
		waitForServer("ACCF23000018", "temp_heat", "c29.0");
	}
}
