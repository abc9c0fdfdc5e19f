/*
 * Tests the heating grid against the StandIn server's sample, which has two heating devices,
 * ACCF23000008 and ACCF23000018, shown as tiles, plus an AC, ACCF23000092, whose running state the
 * grid reads from the main screen's working list. openGrid opens MainActivity before the grid and
 * keeps both controllers, each wrapped in StandIn.closeAfter. Tests drag tiles, use one-key
 * comfort and flip tile switches, then check the server's device fields, dialogs and toasts. The
 * main looper is idled by hand after steps whose effects are posted to it.
 */
package com.galmera.meijing.heating;

import static com.galmera.meijing.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.HeatingDeviceActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.WormGridActivity;
import com.galmera.meijing.adapter.WormDragAdapter;
import com.galmera.meijing.fragment.MainFragment;
import com.galmera.meijing.model.WorkingDevice;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J24 heating grid, J25 one-key comfort, J26 a tile's on/off. */
@RunWith(RobolectricTestRunner.class)
public class HeatingGridTest {

	@Rule
	public StandIn standIn = new StandIn();

	private ActivityController<MainActivity> mainScreen;
	private ActivityController<WormGridActivity> gridScreen;
	private MainActivity main;
	private WormGridActivity grid;
	private RecyclerView tiles;
	private WormDragAdapter adapter;

	@Before
	public void openGrid() {
		standIn.logIn();
		// The main screen opens first so its home tab loads the working list, which acWorking
		// reads and on which the switch test's dialog depends.
		mainScreen = StandIn.closeAfter(Robolectric.buildActivity(MainActivity.class).setup());
		main = mainScreen.get();
		gridScreen = StandIn.closeAfter(Robolectric.buildActivity(WormGridActivity.class).setup());
		grid = gridScreen.get();
		tiles = grid.findViewById(R.id.recycler_view);
		adapter = (WormDragAdapter) tiles.getAdapter();
		StandIn.waitFor(() -> adapter.getItemCount() == 2);
		// Idling runs any work the adapter posted, so later view holder lookups see the laid-out
		// tiles.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the main screen's working list, as the home tab last loaded it from the stand-in, has the AC (92) with that isworking. */
	static boolean acWorking(MainActivity main, String isworking) {
		// The list is null until the home tab has loaded it, hence the null check.
		List<WorkingDevice> working = main.getWokingList();
		return working != null && working.stream().anyMatch(w -> "92".equals(w.getDev_type()) && isworking.equals(w.getIsworking()));
	}

	private TextView text(int tile, int id) {
		// The lookup is by adapter position, so it follows the data after a drag, unlike
		// getChildAt; it returns null for a position not laid out.
		return tiles.findViewHolderForAdapterPosition(tile).itemView.findViewById(id);
	}

	private void clickSwitch(int tile) {
		tiles.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.image_switch).performClick();
	}

	@Test
	public void tilesShowDevicesReorderByDragAndOpenTheThermostat() {
		assertEquals("客厅", text(0, R.id.name).getText().toString());
		// Tile 0 is the heating device that is on, showing 24 and make_worm; tile 1 is off.
		assertEquals("24", text(0, R.id.set_temp).getText().toString());
		assertEquals(grid.getString(R.string.make_worm), text(0, R.id.status).getText().toString());
		assertEquals(grid.getString(R.string.close_), text(1, R.id.status).getText().toString());

		// long press, then drag the first tile over the second until it moves
		View first = tiles.getChildAt(0);
		View second = tiles.getChildAt(1);
		float x = first.getLeft() + first.getWidth() / 2f;
		float y = first.getTop() + first.getHeight() / 2f;
		touch(tiles, MotionEvent.ACTION_DOWN, x, y);
		first.performLongClick();
		// The long press must vibrate for 70 ms, as the shadow vibrator records it.
		assertEquals(70, shadowOf((Vibrator) grid.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Moves in up to 20 steps toward a point 30 pixels past the second tile's left edge,
		// stopping once the adapter's first item is no longer ACCF23000008; with lefts 0 and 300,
		// each step adds 16.5 pixels, up to x + 330. Idling after each move lets the drag's posted
		// work run.
		for (int i = 1; i <= 20 && adapter.getItem(0).getDev_mac().equals("ACCF23000008"); i++) {
			touch(tiles, MotionEvent.ACTION_MOVE, x + (second.getLeft() - first.getLeft() + 30) * i / 20f, y);
			shadowOf(Looper.getMainLooper()).idle();
		}
		touch(tiles, MotionEvent.ACTION_UP, x + second.getLeft() - first.getLeft(), y);
		// The drop persists the new order: ACCF23000018 first in the server's devices and
		// ACCF23000008 with sort 1.
		StandIn.waitFor(() -> "ACCF23000018".equals(standIn.server.list("devices").get(0).get("dev_mac")));
		assertEquals(1, device(standIn, "ACCF23000008").get("sort"));

		// the tile of the switched-on thermostat opens it; the switched-off one opens nothing
		shadowOf(Looper.getMainLooper()).idle();
		// Finds where ACCF23000008, the device that is on, now sits in the adapter, whether or not
		// the drag moved it.
		int on = adapter.getItem(0).getDev_mac().equals("ACCF23000008") ? 0 : 1;
		// The tile at 1 - on is the one that is off, so tapping it starts nothing.
		tiles.findViewHolderForAdapterPosition(1 - on).itemView.performClick();
		assertNull(shadowOf(grid).getNextStartedActivity());
		tiles.findViewHolderForAdapterPosition(on).itemView.performClick();
		android.content.Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(HeatingDeviceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ACCF23000008", next.getStringExtra("mac"));
	}

	@Test
	public void oneKeyComfortSwitchesOnWithThePreset() {
		grid.findViewById(R.id.function).performClick();
		// Waits for any toast before comparing, so a failure toast shows up in the assertion
		// instead of as a timeout.
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(grid.getString(R.string.operate_success), ShadowToast.getTextOfLatestToast());
		assertEquals("1", device(standIn, "ACCF23000018").get("status_onoff"));
		// The preset writes heat "c22" to both heating devices and cool "26" to the AC.
		assertEquals("c22", device(standIn, "ACCF23000018").get("temp_heat"));
		assertEquals("c22", device(standIn, "ACCF23000008").get("temp_heat"));
		assertEquals("26", device(standIn, "ACCF23000092").get("temp_cool"));
	}

	@Test
	public void tileSwitchAsksFirstWhileTheAcRuns() {
		clickSwitch(0);
		// Switching tile 0 off asks nothing, and its status then changes to close_.
		StandIn.waitFor(() -> "0".equals(device(standIn, "ACCF23000008").get("status_onoff")));
		StandIn.waitFor(() -> text(0, R.id.status).getText().toString().equals(grid.getString(R.string.close_)));

		// Only once the main screen has the AC as working does switching tile 1 on show the
		// isopen_2 question.
		StandIn.waitFor(() -> acWorking(main, "1")); // the sample's AC unit is on
		clickSwitch(1);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(grid.getString(R.string.isopen_2), ((TextView) ask.findViewById(R.id.t_show)).getText().toString());
		// Cancel leaves ACCF23000018 off; ShadowDialog.reset clears the latest dialog so the next
		// lookup returns the new one.
		ask.findViewById(R.id.cancle).performClick();
		ShadowDialog.reset();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", device(standIn, "ACCF23000018").get("status_onoff"));
		clickSwitch(1);
		// Confirming this time switches ACCF23000018 on.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> "1".equals(device(standIn, "ACCF23000018").get("status_onoff")));

		set(standIn, "ACCF23000092", "status_onoff", "0"); // the AC switched off meanwhile
		((MainFragment) main.getSupportFragmentManager().findFragmentByTag("1")).refeshDevice(0);
		// refeshDevice(0) on the fragment tagged "1" reloads the working list; the wait makes sure
		// the AC is seen as off before the next switch.
		StandIn.waitFor(() -> acWorking(main, "0"));
		// After the reset, a null latest dialog proves the next switch asked nothing.
		ShadowDialog.reset();
		clickSwitch(0);
		assertNull(ShadowDialog.getLatestDialog());
		StandIn.waitFor(() -> "1".equals(device(standIn, "ACCF23000008").get("status_onoff")));
	}
}
