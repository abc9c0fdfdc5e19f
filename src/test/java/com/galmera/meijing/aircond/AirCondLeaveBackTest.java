/*
 * Tests the going-home and leaving-home settings screen of the sample unit against the first
 * record of the server's ac_leaveback list. The screen writes the going-home settings to fields
 * prefixed hj and the leaving-home settings to fields prefixed lj. Each test opens
 * AirCondSetActivity, taps view_go, picks t_back or t_leave in the dialog and builds the screen
 * from the intent that was started, so its extras are those the settings screen sends. Values are
 * changed through pickers and dialogs, saved with function, and then checked in the server record.
 */
package com.galmera.meijing.aircond;

import static com.galmera.meijing.Ui.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AirCondLeaveBackActivity;
import com.galmera.meijing.activity.AirCondSetActivity;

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

/** J33: what an air conditioner does when the family comes home or leaves. */
@RunWith(RobolectricTestRunner.class)
public class AirCondLeaveBackTest {

	static final String MAC = AirCondGridTest.MAC;

	@Rule
	public StandIn standIn = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	private AirCondLeaveBackActivity screen;

	@Before
	public void logIn() {
		standIn.logIn();
	}

	/**
	 * The first record, which the screen updates; throws if the list is empty, so
	 * aUnitWithoutARecordSavesItsFirstSetting calls it only after saving.
	 */
	private Map<String, Object> saved() {
		return standIn.server.list("ac_leaveback").get(0);
	}

	/** Opens going home (t_back) or leaving home (t_leave) the way AirCondSet's view_go does. */
	private void open(int choice) {
		AirCondSetActivity set = Robolectric.buildActivity(AirCondSetActivity.class, new Intent().putExtra("mac", MAC)).setup().get();
		set.findViewById(R.id.view_go).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		// open has to run before text() or any test reads this field.
		screen = Robolectric.buildActivity(AirCondLeaveBackActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void goingHomeShowsAndSavesTemperatureAndPower() {
		open(R.id.t_back);
		assertEquals(app.getString(R.string.go_home), text(R.id.text_title));
		StandIn.waitFor(() -> text(R.id.t_temp).equals("26" + app.getString(R.string.temp_mark)));
		assertEquals(app.getString(R.string.on), text(R.id.t_onoff));
		assertEquals(app.getString(R.string.modle_0), text(R.id.t_modle));

		screen.findViewById(R.id.view_temp).performClick();
		// Picks position 8 in the temperature picker, which the next line shows to be 24.
		pick(8);
		assertEquals("24" + app.getString(R.string.temp_mark), text(R.id.t_temp));
		screen.findViewById(R.id.view_onoff).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.t_off).performClick();
		screen.findViewById(R.id.function).performClick();
		StandIn.waitFor(screen::isFinishing);
		assertEquals(app.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
		// Temperatures are stored with a c prefix: going home becomes c24, while leaving home
		// keeps its c28.
		assertEquals("c24", saved().get("hjwd"));
		assertEquals("0", saved().get("hjonoff"));
		assertEquals("1", saved().get("hjvalue"));
		assertEquals("c28", saved().get("ljwd"));
	}

	@Test
	public void leavingHomeInAModeWithoutTemperatureSendsNone() {
		open(R.id.t_leave);
		assertEquals(app.getString(R.string.leave_home), text(R.id.text_title));
		StandIn.waitFor(() -> text(R.id.t_temp).equals("28" + app.getString(R.string.temp_mark)));
		assertEquals(app.getString(R.string.modle_1), text(R.id.t_modle));

		screen.findViewById(R.id.view_modle).performClick();
		// Position 3 picks the huanqi mode, which carries no temperature, so t_temp changes to --.
		pick(3);
		assertEquals(app.getString(R.string.huanqi), text(R.id.t_modle));
		assertEquals("--", text(R.id.t_temp));
		// This toggle turns the leaving-home setting off, which is saved as isstart 0.
		screen.findViewById(R.id.i_modle_switch).performClick();
		screen.findViewById(R.id.function).performClick();
		StandIn.waitFor(screen::isFinishing);
		// A mode without a temperature saves an empty ljwd, and the going-home c26 is kept.
		assertEquals("", saved().get("ljwd"));
		assertEquals("4", saved().get("ljvalue"));
		assertEquals("0", saved().get("isstart"));
		assertEquals("c26", saved().get("hjwd"));
	}

	@Test
	public void aUnitWithoutARecordSavesItsFirstSetting() {
		standIn.server.list("ac_leaveback").clear(); // as for a unit bound through the app
		open(R.id.t_back);
		StandIn.waitFor(() -> text(R.id.t_temp).equals("26" + app.getString(R.string.temp_mark)));
		assertEquals(app.getString(R.string.on), text(R.id.t_onoff));
		screen.findViewById(R.id.function).performClick();
		StandIn.waitFor(screen::isFinishing);
		// With no record to update, saving creates one holding the screen's defaults and the
		// unit's MAC.
		assertEquals("c26", saved().get("hjwd"));
		assertEquals("1", saved().get("hjvalue"));
		assertEquals(MAC, saved().get("mac"));
	}

	@Test
	public void coolingWithoutTemperatureIsRefusedBeforeAnyRequest() {
		// Clearing the going-home temperature makes the screen show -- in t_temp.
		saved().put("hjwd", "");
		open(R.id.t_back);
		StandIn.waitFor(() -> text(R.id.t_onoff).equals(app.getString(R.string.on)));
		assertEquals("--", text(R.id.t_temp));
		screen.findViewById(R.id.function).performClick();
		assertEquals(app.getString(R.string.choose_temp), ShadowToast.getTextOfLatestToast());
		// Refused on the click: the screen stays open and the record keeps hjonoff 1.
		assertTrue(!screen.isFinishing() && "1".equals(saved().get("hjonoff")));
	}
}
