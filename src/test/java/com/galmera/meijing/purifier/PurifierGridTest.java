/*
 * Drives the purifier grid under Robolectric against the devices list that the StandIn rule's
 * server holds. Each test adds purifiers to that list, then calls openGrid, which logs in, builds
 * the activity and sets controller, grid and tiles, so every tile lookup has to come after it. The
 * drag test checks the new order by reading the server's device list back through purifierOrder
 * rather than the views.
 */
package com.galmera.meijing.purifier;

import static com.galmera.meijing.purifier.Purifiers.MAC;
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
import com.galmera.meijing.activity.PurifyWaterActivity;
import com.galmera.meijing.activity.PurifyWaterGridActivity;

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

/** J24: the purifier grid (the home tab's system row opens it with no extras). */
@RunWith(RobolectricTestRunner.class)
public class PurifierGridTest {

	/**
	 * JUnit makes a new instance of the test class, and with it a new StandIn, for each test
	 * method.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Set only by openGrid; leave uses it after every test, so each test has to call openGrid.
	 */
	private ActivityController<PurifyWaterGridActivity> controller;
	private PurifyWaterGridActivity grid;
	private RecyclerView tiles;

	/**
	 * count is the number of tiles to expect: the sample purifier plus those the test added, for
	 * example 1 + 1 = 2 in the drag test. Waiting for that child count keeps the checks that
	 * follow from running against a grid that is still filling in.
	 */
	private void openGrid(int count) {
		standIn.logIn();
		// An empty Intent, as the home tab opens it; setup brings the activity through create to
		// visible.
		controller = Robolectric.buildActivity(PurifyWaterGridActivity.class, new Intent()).setup();
		grid = controller.get();
		tiles = grid.findViewById(R.id.recycler_view);
		StandIn.waitFor(() -> tiles.getChildCount() == count);
	}

	/** Leaving the screen stops its polling timer. */
	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	/**
	 * Collects dev_mac in the order the server's list now holds it, keeping only entries whose
	 * dev_type is one of the four listed values. The lock matches every other access to the server
	 * in these tests.
	 */
	private List<String> purifierOrder() {
		List<String> macs = new ArrayList<String>();
		synchronized (standIn.server) {
			for (Map<String, Object> d : standIn.server.list("devices")) {
				// valueOf turns a missing dev_type into "null", which matches none of the
				// alternatives, so such an entry is skipped.
				if (String.valueOf(d.get("dev_type")).matches("6|65|75|85")) {
					macs.add((String) d.get("dev_mac"));
				}
			}
		}
		return macs;
	}

	@Test
	public void tilesShowPurifiersOpenOneAndReorderByDragging() {
		// add appends after the sample purifier, so tile 0 is MAC and tile 1 is this one.
		Purifiers.add(standIn, "ACCF23000066", "75", "在线");
		openGrid(2);
		View tile = tiles.getChildAt(0);
		assertEquals("厨房", text(tile, R.id.t_name));
		assertEquals("1200", text(tile, R.id.t_total_purity));
		assertEquals("95%", text(tile, R.id.t_purity_perc));
		assertEquals(grid.getString(R.string.fiter), text(tile, R.id.t_d_title));
		// The sample's 活性炭 filter is at 8%, under its 10% line, so the status reads warning.
		assertEquals(grid.getString(R.string.warning), text(tile, R.id.t_status));

		tile.performClick();
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(PurifyWaterActivity.class.getName(), open.getComponent().getClassName());
		// An online tile passes the tapped purifier's mac in the "mac" extra.
		assertEquals(MAC, open.getStringExtra("mac"));

		// long press, then drag the purifier past the tile on its right
		float x = tile.getLeft() + tile.getWidth() / 2f;
		float y = tile.getTop() + tile.getHeight() / 2f;
		// step runs from tile 0's left edge to tile 1's right edge. With two 100-wide tiles at 0
		// and 100, x is 50 and step is 200, so the touch ends at 250, past tile 1's centre at 150.
		float step = tiles.getChildAt(1).getRight() - tile.getLeft();
		Ui.touch(tiles, MotionEvent.ACTION_DOWN, x, y);
		tile.performLongClick();
		// Four moves of step/4 each end at x + step, so the drag passes through in-between
		// positions instead of jumping.
		for (int i = 1; i <= 4; i++) {
			Ui.touch(tiles, MotionEvent.ACTION_MOVE, x + step * i / 4, y);
		}
		Ui.touch(tiles, MotionEvent.ACTION_UP, x + step, y);
		// The new order reaches the server after the gesture, so the test waits for the added
		// purifier to come first, then checks that MAC moved to second.
		StandIn.waitFor(() -> purifierOrder().get(0).equals("ACCF23000066"));
		assertEquals(MAC, purifierOrder().get(1));
	}

	@Test
	public void offlineTileShowsDashesAndDoesNotOpenAndASoftenerShowsItsOwnFlow() {
		// Kind 85 with rsll 300 and device_status "true", placed at tile 1.
		Map<String, Object> softener = Purifiers.add(standIn, "ACCF23000068", "85", "在线");
		softener.put("rsll", "300");
		softener.put("device_status", "true");
		// An offline purifier, placed at tile 2.
		Purifiers.add(standIn, "ACCF23000069", "65", "离线");
		openGrid(3);

		View soft = tiles.getChildAt(1);
		assertEquals(grid.getString(R.string.total_ruanshui), text(soft, R.id.t_per_title));
		assertEquals("300", text(soft, R.id.t_total_purity));
		// INVISIBLE rather than GONE, so the hidden percentage still keeps its space in the tile.
		assertEquals(View.INVISIBLE, soft.findViewById(R.id.t_purity_perc).getVisibility());
		assertEquals(grid.getString(R.string.normal), text(soft, R.id.t_status));

		View offline = tiles.getChildAt(2);
		assertEquals(grid.getString(R.string.offline), text(offline, R.id.t_status));
		// An offline tile replaces both readings with "--".
		assertEquals("--", text(offline, R.id.t_total_purity));
		assertEquals("--", text(offline, R.id.t_purity_perc));
		offline.performClick();
		// Tapping an offline tile starts nothing, so there is no next activity.
		assertNull(shadowOf(grid).getNextStartedActivity());
	}
}
