/*
 * Opens CircleLeaveActivity with the sample pump's mac after StandIn logs in. open waits for the
 * going-home temperature label, which signals that loading is done. The tests check both halves
 * shown from the server's leaveHome record, and what a single save writes back. The second test
 * empties leaveHome first, so the screen shows "--" and saving is refused until every value is
 * picked.
 */
package com.galmera.meijing.hotwater;

import static com.galmera.meijing.hotwater.Pump.MAC;
import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.CircleLeaveActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old going-home/leaving-home screen, which no button opens, started with the mac it reads. */
@RunWith(RobolectricTestRunner.class)
public class CircleLeaveTest {

	@Rule
	public StandIn standIn = new StandIn();

	@Before
	public void logIn() {
		standIn.logIn();
	}

	private CircleLeaveActivity open(String loaded) {
		CircleLeaveActivity screen = Robolectric.buildActivity(CircleLeaveActivity.class, new Intent().putExtra("mac", MAC)).setup().get();
		// The label shows "--" when there is no record, so the expected text tells open which load
		// to wait for.
		StandIn.waitFor(() -> loaded.equals(text(screen, R.id.t_go_speed)));
		return screen;
	}

	@Test
	public void showsBothHalvesAndSavesThemTogether() {
		CircleLeaveActivity screen = open("45℃");
		assertEquals("30℃", text(screen, R.id.t_leave_speed));
		assertEquals(screen.getString(R.string.circle_modle_2), text(screen, R.id.t_go_modle));
		assertEquals(screen.getString(R.string.circle_modle_3), text(screen, R.id.t_leave_modle));
		assertEquals("1", text(screen, R.id.t_switch));

		screen.findViewById(R.id.view_go_speed).performClick();
		// Temperature item 3 gives 28℃, as in the other pump screens, where the item plus 25 is
		// the temperature.
		Pump.chooseInPopup(3);
		assertEquals("28℃", text(screen, R.id.t_go_speed));
		screen.findViewById(R.id.view_leave_modle).performClick();
		Pump.chooseInPopup(0);
		assertEquals(screen.getString(R.string.circle_modle_1), text(screen, R.id.t_leave_modle));
		screen.findViewById(R.id.view_switch).performClick();
		// The switch is chosen in a dialog; the saved isstart is the text of R.string.off, not a
		// digit.
		ShadowDialog.getLatestDialog().findViewById(R.id.t_off).performClick();
		screen.findViewById(R.id.function).performClick();
		Ui.waitForToast(screen, R.string.set_success);
		assertTrue(screen.isFinishing());
		Map<String, Object> r = Pump.leaveHome(standIn);
		// Temperatures are saved with a c prefix, and modes as item minus one: circle_modle_2
		// gives "1", circle_modle_1 gives "0".
		assertEquals("c28", r.get("hjwd"));
		assertEquals("1", r.get("hjvalue"));
		assertEquals("c30", r.get("ljwd"));
		assertEquals("0", r.get("ljvalue"));
		assertEquals(screen.getString(R.string.off), r.get("isstart"));
	}

	@Test
	public void withoutSettingsNothingIsSavedUntilAllArePicked() {
		// Locks the server as Pump's helpers do, since the app's requests read the same lists.
		synchronized (standIn.server) {
			standIn.server.list("leaveHome").clear();
		}
		CircleLeaveActivity screen = open("--");
		screen.findViewById(R.id.view_go_speed).performClick();
		Pump.chooseInPopup(0);
		screen.findViewById(R.id.function).performClick();
		// Only the going-home temperature was picked, so the save is refused and no record is
		// created.
		Ui.waitForToast(screen, R.string.all_not_empty);
		assertEquals(null, Pump.leaveHome(standIn));
	}
}
