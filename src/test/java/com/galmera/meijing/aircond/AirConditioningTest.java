/*
 * Drives one air conditioner's control screen under Robolectric and checks each tap against the
 * unit's device record on the StandIn server. open() builds the screen from a mac extra and waits
 * until the pager holds its single page and the temperature ring has been laid out. After that,
 * lookups through pager find measured views. Some tests edit the record through unit() before
 * open(), so the screen starts in another state. leave tears down the screen and, where a test
 * opened it, the home screen, because both poll and would otherwise reach the next test.
 */
package com.galmera.meijing.aircond;

import static com.galmera.meijing.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AirConditioningActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.view.MyViewPager;
import com.galmera.meijing.view.ViewAirSpeed;
import com.galmera.meijing.view.ViewAirTemp;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J31: one air conditioner's screen: power, mode, temperature and fan. */
@RunWith(RobolectricTestRunner.class)
public class AirConditioningTest {

	static final String MAC = AirCondGridTest.MAC;

	@Rule
	public StandIn standIn = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by open(), which every test here calls; leave relies on that.
	 */
	private ActivityController<AirConditioningActivity> controller;
	/**
	 * Only the tests that open the home screen set this; otherwise it stays null and leave skips
	 * it.
	 */
	private ActivityController<MainActivity> home;
	private AirConditioningActivity screen;
	private MyViewPager pager;

	@Before
	public void logIn() {
		standIn.logIn();
	}

	/** Leaving the screen stops its polling, which would otherwise reach the next test's screen. */
	@After
	public void leave() {
		controller.pause().stop().destroy();
		if (home != null) {
			home.pause().stop().destroy();
		}
	}

	private Map<String, Object> unit() {
		// Returns the map held in the server's list, so a put() on it changes what the server
		// reports. get() throws once the record is gone.
		return standIn.server.list("devices").stream().filter(d -> MAC.equals(d.get("dev_mac"))).findFirst().get();
	}

	/** Opens the unit's screen the way its grid tile does and waits for its page. */
	private void open() {
		controller = Robolectric.buildActivity(AirConditioningActivity.class, new Intent().putExtra("mac", MAC)).setup();
		screen = controller.get();
		pager = screen.findViewById(R.id.pager);
		// A width above zero on v_cir means layout has run, so the ring and the slider math have
		// real sizes to work with.
		StandIn.waitFor(() -> pager.getChildCount() == 1 && pager.findViewById(R.id.v_cir).getWidth() > 0);
	}

	private String text(int id) {
		// Looks the id up inside the pager's page only.
		return ((TextView) pager.findViewById(id)).getText().toString();
	}

	@Test
	public void powerModeAndTemperature() {
		home = AirCondGridTest.openHome();
		open();
		assertEquals("主卧", ((TextView) screen.findViewById(R.id.t_room)).getText().toString());
		// The header shows the room temperature, 25 with the mark. The page's t_temp shows the
		// setpoint, 26, which is a separate value.
		assertEquals("25" + app.getString(R.string.temp_mark), ((TextView) screen.findViewById(R.id.t_temp)).getText().toString());
		assertEquals(app.getString(R.string.modle_0), text(R.id.t_modle));
		assertEquals("26", text(R.id.t_temp));

		pager.findViewById(R.id.i_add).performClick();
		// One tap raises the shown setpoint from 26 to 27 at once. The server's temp_cool follows
		// asynchronously, hence the wait.
		assertEquals("27", text(R.id.t_temp));
		StandIn.waitFor(() -> "27".equals(unit().get("temp_cool")));

		pager.findViewById(R.id.view_modle).performClick();
		GridView modes = pager.findViewById(R.id.gridview);
		// The mode grid fills asynchronously; six children means every mode is laid out before one
		// is tapped.
		StandIn.waitFor(() -> modes.getChildCount() == 6);
		// Position 2 shows modle_1 and sets the server's status to "2", as the next two lines
		// check.
		modes.performItemClick(modes.getChildAt(2), 2, 2);
		assertEquals(app.getString(R.string.modle_1), text(R.id.t_modle));
		StandIn.waitFor(() -> "2".equals(unit().get("status")));

		pager.findViewById(R.id.view_close).performClick();
		StandIn.waitFor(() -> "0".equals(unit().get("status_onoff")));
		// Once the unit is off, the off icon shows and the temperature block is gone.
		StandIn.waitFor(() -> pager.findViewById(R.id.i_close).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, pager.findViewById(R.id.liear_temp).getVisibility());

		// heating runs: switching on asks first
		pager.findViewById(R.id.view_close).performClick();
		// With the unit off, the second tap opens a confirmation instead of sending the command at
		// once.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.isopen_1), ((TextView) ask.findViewById(R.id.t_show)).getText().toString());
		ask.findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> "1".equals(unit().get("status_onoff")));
		StandIn.waitFor(() -> pager.findViewById(R.id.liear_temp).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, pager.findViewById(R.id.i_close).getVisibility());
	}

	@Test
	public void fanUnitAlsoAsksFirstWhileHeatingRuns() {
		// Editing the record before open() makes the screen load a type-2 unit that is switched
		// off.
		unit().put("dev_type", "2");
		unit().put("status_onoff", "0");
		home = AirCondGridTest.openHome();
		open();
		pager.findViewById(R.id.view_close).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.isopen_1), ((TextView) ask.findViewById(R.id.t_show)).getText().toString());
	}

	@Test
	public void fanGoesThreeSecondsAfterTheSliderIsReleased() {
		open();
		pager.findViewById(R.id.view_speed).performClick();
		ViewAirSpeed slider = pager.findViewById(R.id.cir_speed);
		StandIn.waitFor(() -> slider.getWidth() > 0);
		// from the marker (lowest speed, lower right) round to the lower left quarter
		float x = slider.getXFromAngle() + 1, y = slider.getYFromAngle() + 1;
		// The integer halves round down before becoming floats, so for odd sizes the centre is
		// half a pixel off.
		float cx = slider.getMeasuredWidth() / 2, cy = slider.getMeasuredHeight() / 2;
		touch(slider, MotionEvent.ACTION_DOWN, x, y);
		touch(slider, MotionEvent.ACTION_MOVE, 2 * cx - x, y);
		long released = System.currentTimeMillis(); // the wall-clock timer starts at the release, not before
		touch(slider, MotionEvent.ACTION_UP, 2 * cx - x, y);
		// The label changes at release, while the server's fan_mod stays "0" until the delay
		// passes and then becomes "3".
		assertEquals(app.getString(R.string.air_cond_speed_1), text(R.id.t_speed_center));
		assertEquals("0", unit().get("fan_mod"));
		StandIn.waitFor(() -> "3".equals(unit().get("fan_mod")));
		// 2900 leaves 100 ms of slack on the three-second delay for timer granularity.
		assertTrue(System.currentTimeMillis() - released >= 2900);
	}

	@Test
	public void ringTakesThePinnedColourOfTheSetpoint() {
		open();
		ViewAirTemp ring = pager.findViewById(R.id.v_cir);
		// 26 is step 10 of 16..30: air_shadow_k, read by number (2131230791 + 10); 27 takes the next
		assertEquals(app.getColor(R.color.air_shadow_k), arcColour(ring));
		pager.findViewById(R.id.i_add).performClick();
		// One tap moves the setpoint to 27, which takes the next colour, air_shadow_l.
		assertEquals(app.getColor(R.color.air_shadow_l), arcColour(ring));
	}

	private static int arcColour(View ring) {
		Canvas canvas = new Canvas();
		ring.draw(canvas);
		// Reads the paint colour of the first arc drawn, which the ring draws in its current
		// colour.
		return shadowOf(canvas).getDrawnArc(0).paint.getColor();
	}

	@Test
	public void heatingSetpointGoesAsTempHeatAndStopsAt30() {
		// Status "2" is the mode the earlier test reached as modle_1, so the setpoint shown comes
		// from temp_heat.
		unit().put("status", "2");
		unit().put("temp_heat", "30");
		open();
		assertEquals("30", text(R.id.t_temp));
		pager.findViewById(R.id.i_add).performClick();
		// At 30 the add tap leaves the setpoint unchanged, because 30 is the top of the range.
		assertEquals("30", text(R.id.t_temp));
		pager.findViewById(R.id.i_minus).performClick();
		StandIn.waitFor(() -> "29".equals(unit().get("temp_heat")));
		// In heating mode only temp_heat is sent, so temp_cool keeps the sample's 26.
		assertEquals("26", unit().get("temp_cool"));
	}

	@Test
	public void offUnitIgnoresModeTaps() {
		unit().put("status_onoff", "0");
		open();
		assertEquals(View.VISIBLE, pager.findViewById(R.id.i_close).getVisibility());
		pager.findViewById(R.id.view_modle).performClick();
		// With the unit off, the mode tap does nothing and the grid stays hidden.
		assertEquals(View.GONE, pager.findViewById(R.id.gridview).getVisibility());
	}

	@Test
	public void refusedCommandShowsFailure() {
		open();
		// With the record removed, the next command is refused, and the screen reports this with
		// the failure toast.
		standIn.server.list("devices").remove(unit());
		pager.findViewById(R.id.i_add).performClick();
		StandIn.waitFor(() -> app.getString(R.string.operate_fail).equals(ShadowToast.getTextOfLatestToast()));
	}
}
