/*
 * Opens a fresh-air unit's settings, picks leaving home in its dialog, and drives the leaving-home
 * screen this starts. Each save is checked against the server's leaveHome records. openLeaving
 * also logs in, so each test calls it first. pick turns the speed and mode wheels through the
 * shared choose helper, giving it the popup that was current before each tap so it can spot the
 * new one. record reads the list under the server's lock, and the second test clears it under the
 * same lock.
 */
package com.galmera.meijing.freshair;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.freshair.AirSysSetTest.choose;
import static com.galmera.meijing.freshair.FreshAirGridTest.UNIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AirSysLeaveActivity;
import com.galmera.meijing.activity.AirSysSetActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J36: going-home and leaving-home settings of a fresh-air unit. */
@RunWith(RobolectricTestRunner.class)
public class AirSysLeaveTest {

	@Rule
	public StandIn standIn = new StandIn();

	private AirSysLeaveActivity leave;

	/** Opens the settings of the unit mac and picks leaving home in its dialog. */
	private void openLeaving(String mac) {
		standIn.logIn();
		Intent intent = new Intent().putExtra("mac", mac).putExtra("type", "12").putExtra("room", "1");
		AirSysSetActivity set = Robolectric.buildActivity(AirSysSetActivity.class, intent).setup().get();
		set.findViewById(R.id.view_ljhj).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.t_leave).performClick();
		// The leaving-home screen is built from the intent that the dialog choice started.
		leave = Robolectric.buildActivity(AirSysLeaveActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
	}

	private String text(int id) {
		return ((TextView) leave.findViewById(id)).getText().toString();
	}

	private Map<String, Object> record(String mac) {
		// Iterates while holding the server's lock, so the walk does not overlap other code that
		// holds it.
		synchronized (standIn.server) {
			for (Map<String, Object> r : standIn.server.list("leaveHome")) {
				if (mac.equals(r.get("mac"))) {
					return r;
				}
			}
		}
		// Returns null when no record matches the mac, as after the list has been cleared.
		return null;
	}

	/** Picks the fan speed and mode at these wheel positions. */
	private void pick(int speed, int mode) {
		PopupWindow before = popup();
		leave.findViewById(R.id.view_speed).performClick();
		choose(before, speed);
		// The popup is captured again before the second tap, because the speed wheel is now the
		// latest one.
		before = popup();
		leave.findViewById(R.id.view_modle).performClick();
		choose(before, mode);
	}

	@Test
	public void leavingHomeSettingsLoadAndSave() {
		openLeaving(UNIT);
		// Waiting for the speed label covers the load of the existing record.
		StandIn.waitFor(() -> text(R.id.t_speed).equals(leave.getString(R.string.air_sys_speed_0)));
		assertEquals(leave.getString(R.string.leave_home), text(R.id.text_title));
		assertEquals(leave.getString(R.string.air_sys_modle_2), text(R.id.t_modle));
		assertEquals(leave.getString(R.string.off), text(R.id.t_ll_switch));

		pick(2, 0);
		assertEquals(leave.getString(R.string.air_sys_speed_2), text(R.id.t_speed));
		assertEquals(leave.getString(R.string.air_sys_modle_1), text(R.id.t_modle));
		leave.findViewById(R.id.view_switch_onoff).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.t_on).performClick();
		leave.findViewById(R.id.i_modle_switch).performClick();
		leave.findViewById(R.id.function).performClick();
		// Saving shows set_success and closes the screen.
		waitForToast(leave, R.string.set_success);
		assertTrue(leave.isFinishing());
		Map<String, Object> r = record(UNIT);
		// Speed entry 2 is stored as ljwd "2". Mode entry 0 is stored as ljvalue "1" with ljcode
		// set_mode.
		assertEquals("2", r.get("ljwd"));
		assertEquals("1", r.get("ljvalue"));
		assertEquals("set_mode", r.get("ljcode"));
		assertEquals("1", r.get("ljonoff"));
		assertEquals("0", r.get("isstart"));
		assertEquals("2", r.get("hjwd")); // going home untouched
	}

	@Test
	public void withoutSettingsSpeedAndModeMustBePickedFirst() {
		synchronized (standIn.server) {
			standIn.server.list("leaveHome").clear();
		}
		openLeaving(UNIT);
		// With no record, the labels show "--" until something is picked.
		StandIn.waitFor(() -> text(R.id.t_speed).equals("--"));
		leave.findViewById(R.id.function).performClick();
		waitForToast(leave, R.string.all_not_empty);
		// The refused save created no record.
		assertEquals(null, record(UNIT));

		pick(1, 1);
		leave.findViewById(R.id.function).performClick();
		waitForToast(leave, R.string.set_success);
		Map<String, Object> r = record(UNIT);
		// Speed entry 1 and mode entry 1 are stored as ljwd "1" and ljvalue "0".
		assertEquals("1", r.get("ljwd"));
		assertEquals("0", r.get("ljvalue"));
		assertEquals("1", r.get("hjwd")); // a new record starts with both halves alike
	}
}
