/*
 * Robolectric tests for a thermostat's settings screen, reached the way a user reaches it: through
 * the main screen, the thermostat screen and its function button. The shared setup in openSettings
 * leaves `set` open for each test. Each test drives a follow-on screen or popup, then checks two
 * things: what the screen shows, and the device record that standIn's server holds for that mac.
 * The rename test also hands the settings screen's result back to the thermostat. That shows the
 * result code and intent are what retitle it.
 */
package com.galmera.meijing.heating;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.Ui.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.webkit.WebView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.HeatingDeviceActivity;
import com.galmera.meijing.activity.HeatingHighSetActivty;
import com.galmera.meijing.activity.HeatingSetActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.MyRoomActivity;
import com.galmera.meijing.activity.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J28 advanced settings (and their dead outdoor / energy-saving temperatures), J45 rename, J46 move room, J47 temperature curve. */
@RunWith(RobolectricTestRunner.class)
public class HeatingSettingsTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Built so that StandIn.closeAfter can close the main screen when the test ends; no test reads
	 * it directly.
	 */
	private ActivityController<MainActivity> mainScreen;
	private ActivityController<HeatingDeviceActivity> thermostatScreen;
	private HeatingDeviceActivity thermostat;
	private Intent setIntent;
	private HeatingSetActivity set;

	/**
	 * Order matters: log in first, then the main screen, then the thermostat, so the thermostat
	 * screen has a session and a device to load.
	 */
	@Before
	public void openSettings() {
		standIn.logIn();
		mainScreen = StandIn.closeAfter(Robolectric.buildActivity(MainActivity.class).setup());
		thermostatScreen = ThermostatTest.open("ACCF23000008", "地暖");
		thermostat = thermostatScreen.get();
		thermostat.findViewById(R.id.function).performClick();
		// The started intent is kept, not just used to build `set`, because the rename test passes
		// it back to the thermostat as the request that produced the result.
		setIntent = shadowOf(thermostat).getNextStartedActivity();
		set = Robolectric.buildActivity(HeatingSetActivity.class, setIntent).setup().get();
	}

	/**
	 * Returns the drawable resource id that Robolectric recorded for the ImageView, so a switch's
	 * on or off state can be compared against R.drawable ids. Only images inflated from a resource
	 * id report a useful value.
	 */
	static int image(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void programModeAndPresetTemperaturesReadBack() {
		set.findViewById(R.id.view_high_set).performClick();
		HeatingHighSetActivty high = next(set, HeatingHighSetActivty.class);
		// Waits on the first preset because the values arrive asynchronously; once it reads 20℃,
		// the other three presets and the switch are expected to be filled in too.
		StandIn.waitFor(() -> text(high, R.id.t_model_1).equals("20℃"));
		assertEquals("22℃", text(high, R.id.t_model_2));
		assertEquals("24℃", text(high, R.id.t_model_3));
		assertEquals("16℃", text(high, R.id.t_model_4));
		assertEquals(R.drawable.switch_off, image(high, R.id.i_switch));

		high.findViewById(R.id.i_switch).performClick();
		StandIn.waitFor(() -> image(high, R.id.i_switch) == R.drawable.switch_on);
		// The switch drawable only changes after the server accepts the change, so pro_isstart is
		// already "1" once the wait above ends.
		assertEquals("1", device(standIn, "ACCF23000008").get("pro_isstart"));

		high.findViewById(R.id.view_model_2).performClick();
		// Wheel index 20 is expected to give 25℃ for this preset; the screen updates at once, but
		// the server value is only checked after the success toast.
		pick(20);
		assertEquals("25℃", text(high, R.id.t_model_2));
		waitForToast(high.getString(R.string.set_success));
		assertEquals("c25", device(standIn, "ACCF23000008").get("ssmswd"));

		// A second, freshly built screen that reads everything from the server shows the saved
		// preset and switch survive a reload, not just the first screen's local state.
		HeatingHighSetActivty again = Robolectric.buildActivity(HeatingHighSetActivty.class, new Intent(set, HeatingHighSetActivty.class).putExtra("mac", "ACCF23000008")).setup().get();
		StandIn.waitFor(() -> text(again, R.id.t_model_2).equals("25℃"));
		assertEquals(R.drawable.switch_on, image(again, R.id.i_switch));
	}

	/** The outdoor and energy-saving temperature popups that no button opens (setJT). */
	@Test
	public void outdoorAndEnergySavingTemperatures() throws Exception {
		set.findViewById(R.id.view_high_set).performClick();
		HeatingHighSetActivty high = next(set, HeatingHighSetActivty.class);
		// Reflection is the only way in, since the popup method is private and no view opens it.
		java.lang.reflect.Method out = HeatingHighSetActivty.class.getDeclaredMethod("showOutPopup");
		out.setAccessible(true);
		out.invoke(high);
		pick(5);
		waitForToast(high.getString(R.string.set_success));
		assertEquals("c15", device(standIn, "ACCF23000018").get("dtemp_out"));

		java.lang.reflect.Method energy = HeatingHighSetActivty.class.getDeclaredMethod("showJienengPopup");
		energy.setAccessible(true);
		energy.invoke(high);
		// Cleared after the first popup so the wait below cannot be satisfied by the earlier
		// success toast.
		ShadowToast.reset();
		// Wheel index 2 is expected to store c16 as dtemp_energy.
		pick(2);
		waitForToast(high.getString(R.string.set_success));
		assertEquals("c16", device(standIn, "ACCF23000008").get("dtemp_energy"));
		assertEquals("c15", device(standIn, "ACCF23000008").get("dtemp_out"));
	}

	@Test
	public void renameRefusesAnEmptyNameThenRenamesAndTitlesTheThermostat() {
		set.findViewById(R.id.t_reset_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming with the name field still empty must leave the dialog open, which is how the
		// refusal shows.
		dialog.findViewById(R.id.confirm).performClick();
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.e_name)).setText("客厅地暖");
		dialog.findViewById(R.id.confirm).performClick();
		waitForToast(set.getString(R.string.set_success));
		assertEquals("客厅地暖", device(standIn, "ACCF23000008").get("dev_name"));
		// Result code 101 marks a rename; the next line forwards it so the thermostat screen can
		// take the new name as its title.
		assertEquals(101, shadowOf(set).getResultCode());
		shadowOf(thermostat).receiveResult(setIntent, 101, shadowOf(set).getResultIntent());
		assertEquals("客厅地暖", ThermostatTest.title(thermostat));
	}

	@Test
	public void moveToAnotherRoomOrGoAddRooms() {
		set.findViewById(R.id.t_reset_room).performClick();
		// The room popup is filled from a server call, so the wait checks both that it exists and
		// that it is showing.
		StandIn.waitFor(() -> popup() != null && popup().isShowing());
		// Item 1 is expected to be the second room, with areaid 2, and result code 102 signals a
		// room move rather than a rename.
		pick(1);
		waitForToast(set.getString(R.string.operate_success));
		assertEquals("2", device(standIn, "ACCF23000008").get("areaid"));
		assertEquals("主卧", device(standIn, "ACCF23000008").get("areaname"));
		assertEquals(102, shadowOf(set).getResultCode());

		set.findViewById(R.id.t_reset_room).performClick();
		StandIn.waitFor(() -> popup().isShowing());
		// Item 3 is expected to be the entry that opens room management instead of moving the
		// device.
		pick(3);
		assertEquals(MyRoomActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void temperatureCurvePage() {
		set.findViewById(R.id.view_temp_line).performClick();
		WebActivity web = next(set, WebActivity.class);
		assertEquals(set.getString(R.string.temp_line), text(web, R.id.text_title));
		WebView page = web.findViewById(R.id.webview);
		// The curve page is a remote chart address that carries the thermostat's mac as a query
		// parameter.
		assertEquals("http://heating-api.example:2018/cnapi/logchart?mac=ACCF23000008", shadowOf(page).getLastLoadedUrl());
		// The page is fetched separately and expected to hold the device name and its recorded
		// temperatures.
		String readings = page(shadowOf(page).getLastLoadedUrl());
		assertTrue(readings.contains("<h1>地暖</h1>") && readings.contains("21℃") && readings.contains("24℃"));
	}
}
