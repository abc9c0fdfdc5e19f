/*
 * Exercises the fresh-air grid screen, where each member device is a tile in a RecyclerView,
 * against the StandIn server's sample devices. openGrid logs in, builds the screen and waits for
 * exactly two tiles, the unit first and the sensor second, before any test runs; leave ends the
 * screen afterwards. Tests tap, long-press and drag tiles or press the function button, then check
 * started intents, tile text and the server's device fields. UNIT and SENSOR are the macs the
 * other fresh-air tests import from here.
 */
package com.galmera.meijing.freshair;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AirSystemActivity;
import com.galmera.meijing.activity.AirSystemGridActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J24–J26: the fresh-air grid, one-key comfort and a tile's on/off. */
@RunWith(RobolectricTestRunner.class)
public class FreshAirGridTest {

	/**
	 * Macs of the sample fresh-air unit and air sensor, shared by the other tests in this package.
	 */
	static final String UNIT = "ACCF23000100";
	static final String SENSOR = "ACCF23000099";

	@Rule
	public StandIn standIn = new StandIn();

	private ActivityController<AirSystemGridActivity> controller;
	private AirSystemGridActivity grid;
	private RecyclerView tiles;

	@Before
	public void openGrid() {
		standIn.logIn();
		controller = Robolectric.buildActivity(AirSystemGridActivity.class, new Intent()).setup();
		grid = controller.get();
		tiles = grid.findViewById(R.id.recycler_view);
		// The tests index the tiles as 0 for the unit and 1 for the sensor, so both must be laid
		// out first.
		StandIn.waitFor(() -> tiles.getChildCount() == 2);
	}

	/** Leaving the screen stops its polling timer. */
	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	/**
	 * Lists the two macs in the order the server's "devices" list holds them, skipping all other
	 * devices, so a drag can be checked by which one comes first; the list is read under the
	 * server's lock.
	 */
	private List<String> memberOrder() {
		List<String> macs = new ArrayList<String>();
		synchronized (standIn.server) {
			for (Map<String, Object> d : standIn.server.list("devices")) {
				// Each device entry must have a dev_mac, since equals is called on the stored
				// value.
				if (d.get("dev_mac").equals(UNIT) || d.get("dev_mac").equals(SENSOR)) {
					macs.add((String) d.get("dev_mac"));
				}
			}
		}
		return macs;
	}

	@Test
	public void tilesShowMembersOpenTheUnitAndReorderByDragging() {
		View unit = tiles.getChildAt(0);
		assertEquals("客厅", ((TextView) unit.findViewById(R.id.name)).getText().toString());
		// In the sample state the unit's tile shows the air_sys_modle_1 mode text and the sensor's
		// tile shows a PM2.5 of 28.
		assertEquals(grid.getString(R.string.air_sys_modle_1), ((TextView) unit.findViewById(R.id.status)).getText().toString());
		assertEquals("28", ((TextView) tiles.getChildAt(1).findViewById(R.id.t_pm25)).getText().toString());

		unit.performClick();
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(AirSystemActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(UNIT, open.getStringExtra("mac"));
		// The unit screen receives the mac and dev_type "12" of the tapped tile.
		assertEquals("12", open.getStringExtra("dev_type"));

		// long press, then drag the unit past the sensor tile on its right
		float x = unit.getLeft() + unit.getWidth() / 2f;
		float y = unit.getTop() + unit.getHeight() / 2f;
		// The DOWN reaches the RecyclerView before the long press, giving the drag a start point;
		// the moves then start from the same point.
		touch(tiles, MotionEvent.ACTION_DOWN, x, y);
		unit.performLongClick();
		// step runs from the unit's left edge to the sensor's right edge: tiles at 0–300 and
		// 300–600 give 600, covered in four moves of 150, with the UP at x + 600.
		float step = tiles.getChildAt(1).getRight() - unit.getLeft();
		for (int i = 1; i <= 4; i++) {
			touch(tiles, MotionEvent.ACTION_MOVE, x + step * i / 4, y);
		}
		touch(tiles, MotionEvent.ACTION_UP, x + step, y);
		// The drop must reorder the server's devices, with the sensor first and the unit second.
		StandIn.waitFor(() -> memberOrder().get(0).equals(SENSOR));
		assertEquals(UNIT, memberOrder().get(1));
	}

	@Test
	public void oneKeyComfortSwitchesTheSystemOn() {
		set(standIn, UNIT, "status_onoff", "0");
		// The unit was switched off just before this click, so the change to status_onoff comes
		// from one-key comfort.
		grid.findViewById(R.id.function).performClick();
		// Waits on the toast text itself, since the request completes after the click returns.
		StandIn.waitFor(() -> grid.getString(R.string.operate_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", field(standIn, UNIT, "status_onoff"));
		// the preset (mode 0, fan 3) in the fields the unit's tile and screen read
		assertEquals("0", field(standIn, UNIT, "in_or_out"));
		assertEquals("3", field(standIn, UNIT, "status_fan"));
	}

	@Test
	public void tileSwitchTurnsTheUnitOffAndOn() {
		View unit = tiles.getChildAt(0);
		unit.findViewById(R.id.image_switch).performClick();
		// The switch sends the change first; the tile text, re-read each time through getChildAt,
		// later shows not_make_worm.
		StandIn.waitFor(() -> "0".equals(field(standIn, UNIT, "status_onoff")));
		StandIn.waitFor(() -> grid.getString(R.string.not_make_worm).equals(((TextView) tiles.getChildAt(0).findViewById(R.id.status)).getText().toString()));
		// a tile that is off is not opened
		tiles.getChildAt(0).performClick();
		// The tile is off now, so tapping it starts no activity.
		assertEquals(null, shadowOf(grid).getNextStartedActivity());

		// The child is fetched again rather than reusing unit, since the tile may have been
		// rebound after the refresh.
		tiles.getChildAt(0).findViewById(R.id.image_switch).performClick();
		StandIn.waitFor(() -> "1".equals(field(standIn, UNIT, "status_onoff")));
	}
}
