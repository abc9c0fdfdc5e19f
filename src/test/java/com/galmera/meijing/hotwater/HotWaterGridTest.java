/*
 * Opens CircleWaterGridActivity with no extras after StandIn logs in, and waits until it shows the
 * expected number of pump tiles. It checks tile text for on, off and offline pumps, and which
 * tiles start CircleWaterActivity. It also drags a tile with touch events through Ui.touch. Both
 * tests add a second, offline pump first; pumpOrder reads the type 5 devices' macs back from the
 * server to see the saved order. The screen polls on a timer, so leave destroys it after each
 * test.
 */
package com.galmera.meijing.hotwater;

import static com.galmera.meijing.hotwater.Pump.MAC;
import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.CircleWaterActivity;
import com.galmera.meijing.activity.CircleWaterGridActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J24: the hot-water grid (the home tab's system row opens it with no extras). */
@RunWith(RobolectricTestRunner.class)
public class HotWaterGridTest {

	@Rule
	public StandIn standIn = new StandIn();

	private ActivityController<CircleWaterGridActivity> controller;
	private CircleWaterGridActivity grid;
	private RecyclerView tiles;

	private void openGrid(int count) {
		standIn.logIn();
		controller = Robolectric.buildActivity(CircleWaterGridActivity.class, new Intent()).setup();
		grid = controller.get();
		tiles = grid.findViewById(R.id.recycler_view);
		// Tiles appear only once the device request answers, so the count marks the end of
		// loading.
		StandIn.waitFor(() -> tiles.getChildCount() == count);
	}

	/** Leaving the screen stops its polling timer. */
	@After
	public void leave() {
		// This assumes openGrid ran and set controller; every test here calls it.
		controller.pause().stop().destroy();
	}

	/**
	 * Returns the type 5 device macs in server list order, which is where a drag's new order is
	 * saved.
	 */
	private List<String> pumpOrder() {
		List<String> macs = new ArrayList<String>();
		synchronized (standIn.server) {
			for (Map<String, Object> d : standIn.server.list("devices")) {
				if ("5".equals(d.get("dev_type"))) {
					macs.add((String) d.get("dev_mac"));
				}
			}
		}
		return macs;
	}

	@Test
	public void tilesShowPumpsOpenOneAndReorderByDragging() {
		// The second pump is added before the grid opens, so it becomes tile 1; its mac is kept to
		// check the order.
		String other = Pump.addOfflinePump(standIn);
		openGrid(2);
		View pump = tiles.getChildAt(0);
		assertEquals("厨房", text(pump, R.id.name));
		assertEquals("42", text(pump, R.id.current_temp));
		assertEquals("45", text(pump, R.id.set_temp));
		assertEquals(grid.getString(R.string.circle_modle_1), text(pump, R.id.status));

		pump.performClick();
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(CircleWaterActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(MAC, open.getStringExtra("mac"));

		// long press, then drag the pump past the tile on its right
		float x = pump.getLeft() + pump.getWidth() / 2f;
		float y = pump.getTop() + pump.getHeight() / 2f;
		// The step reaches from the pump's left edge to the right edge of tile 1, so the finger
		// ends past that tile.
		float step = tiles.getChildAt(1).getRight() - pump.getLeft();
		Ui.touch(tiles, MotionEvent.ACTION_DOWN, x, y);
		// The long click after ACTION_DOWN starts the drag that the following moves carry.
		pump.performLongClick();
		// Moves in quarter steps: x plus step times 1/4, 2/4, 3/4 and 4/4.
		for (int i = 1; i <= 4; i++) {
			Ui.touch(tiles, MotionEvent.ACTION_MOVE, x + step * i / 4, y);
		}
		Ui.touch(tiles, MotionEvent.ACTION_UP, x + step, y);
		// The new order is saved by request, hence the wait until the other pump is first.
		StandIn.waitFor(() -> pumpOrder().get(0).equals(other));
		assertEquals(MAC, pumpOrder().get(1));
	}

	@Test
	public void offlineTileShowsDashesAndDoesNotOpenAndSwitchedOffTileSaysSo() {
		Pump.addOfflinePump(standIn);
		// The sample pump is set to off before opening, so tile 0 shows the switched-off texts.
		Ui.set(standIn, MAC, "status_onoff", "0");
		openGrid(2);
		View off = tiles.getChildAt(0);
		assertEquals(grid.getString(R.string.circle_), text(off, R.id.t_title));
		assertEquals(grid.getString(R.string.close_), text(off, R.id.status));

		View offline = tiles.getChildAt(1);
		assertEquals("--", text(offline, R.id.current_temp));
		assertEquals(grid.getString(R.string.offline), text(offline, R.id.status));
		offline.performClick();
		// Nothing is recorded for the offline tile: it starts no screen.
		assertNull(shadowOf(grid).getNextStartedActivity());
	}
}
