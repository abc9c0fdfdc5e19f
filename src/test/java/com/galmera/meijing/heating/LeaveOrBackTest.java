/*
 * Robolectric tests for the going-home and leaving-home temperature screen of a thermostat. The
 * open helper builds the heating settings screen for a mac, taps view_go and picks a choice in the
 * dialog, then returns the screen that choice starts. The first test saves going-home values and
 * checks the server fields, then opens the leaving-home side to read its own values back. The
 * second test uses a mac whose read is refused and checks that saving is blocked.
 */
package com.galmera.meijing.heating;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.Ui.device;
import static com.galmera.meijing.heating.HeatingSettingsTest.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.HeatingSetActivity;
import com.galmera.meijing.activity.LeaveOrBackActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30 going home / leaving home temperatures of a thermostat. */
@RunWith(RobolectricTestRunner.class)
public class LeaveOrBackTest {

	@Rule
	public StandIn standIn = new StandIn();

	@Before
	public void logIn() {
		standIn.logIn();
	}

	/** Heating settings' view_go, then the dialog's choice (t_back or t_leave). */
	private LeaveOrBackActivity open(String mac, int choice) {
		// Starts the settings screen directly with the mac extra, skipping the main and thermostat
		// screens that HeatingSettingsTest walks through.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeatingSetActivity.class).putExtra("mac", mac);
		HeatingSetActivity set = Robolectric.buildActivity(HeatingSetActivity.class, intent).setup().get();
		set.findViewById(R.id.view_go).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		return next(set, LeaveOrBackActivity.class);
	}

	@Test
	public void goingHomeTemperatureSwitchAndLinkageAreSaved() {
		LeaveOrBackActivity home = open("ACCF23000008", R.id.t_back);
		assertEquals(home.getString(R.string.go_home), text(home, R.id.text_title));
		// Values load asynchronously; the temperature is the signal to wait on before reading the
		// status and switch.
		StandIn.waitFor(() -> text(home, R.id.t_temp).equals("22℃"));
		assertEquals("开", text(home, R.id.t_status));
		assertEquals(R.drawable.switch_on, image(home, R.id.i_modle_switch));

		home.findViewById(R.id.view_back_temp).performClick();
		// Wheel index 20 is expected to give 25℃, matching the preset wheel on the advanced
		// settings screen.
		pick(20);
		assertEquals("25℃", text(home, R.id.t_temp));
		home.findViewById(R.id.view_device_satus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.t_off).performClick();
		// The switch flips locally at once; nothing reaches the server until function is pressed
		// below.
		home.findViewById(R.id.i_modle_switch).performClick();
		assertEquals(R.drawable.switch_off, image(home, R.id.i_modle_switch));
		home.findViewById(R.id.function).performClick();
		// The screen finishes only after a successful save, so waiting on isFinishing also waits
		// for the server write.
		StandIn.waitFor(home::isFinishing);
		assertEquals(home.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
		Map<String, Object> d = device(standIn, "ACCF23000008");
		assertEquals("c25", d.get("hjwd"));
		assertEquals("0", d.get("hjonoff"));
		assertEquals("0", d.get("jl_isstart"));
		// ljwd is left untouched, which shows that saving the going-home side does not overwrite
		// the leaving-home temperature.
		assertEquals("c16", d.get("ljwd"));

		LeaveOrBackActivity leave = open("ACCF23000008", R.id.t_leave);
		assertEquals(leave.getString(R.string.leave_home), text(leave, R.id.text_title));
		StandIn.waitFor(() -> text(leave, R.id.t_temp).equals("16℃"));
		assertEquals("关", text(leave, R.id.t_status));
		// The switch shows off here too, after being turned off on the going-home side; that
		// matches the shared jl_isstart field saved as "0".
		assertEquals(R.drawable.switch_off, image(leave, R.id.i_modle_switch));
	}

	@Test
	public void unreadSettingsAreNotSaved() {
		// This mac's read is refused, so no settings are loaded.
		LeaveOrBackActivity home = open("ACCF230000FF", R.id.t_back);
		StandIn.waitFor(() -> text(home, R.id.t_status).equals("--")); // the refusal's placeholders (t_temp shows "--" from the start)
		assertEquals("--", text(home, R.id.t_temp));
		home.findViewById(R.id.function).performClick();
		waitForToast(home.getString(R.string.all_not_empty));
		// With nothing loaded, saving is refused with all_not_empty and the screen stays open.
		assertFalse(home.isFinishing());
	}
}
