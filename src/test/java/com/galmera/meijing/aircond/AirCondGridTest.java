/*
 * Exercises the air-conditioner grid against StandIn's server, and every test logs in first.
 * openGrid sets the controller, grid and tiles fields that the helpers read, so it must run before
 * tileText, switchImage or any tile tap. Units are looked up by MAC in the server's devices list.
 * Dragging is driven by raw touch events, with the main looper idled by hand between them. The
 * switch test opens the home tab first, because switching a unit on reads its list of running
 * systems, and both controllers are destroyed after each test.
 */
package com.galmera.meijing.aircond;

import static com.galmera.meijing.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AirCondGridActivity;
import com.galmera.meijing.activity.AirConditioningActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.application.MyApplication;

import java.time.Duration;
import java.util.LinkedHashMap;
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

/** J24–J26 for air conditioning: the grid of units, one-key comfort, a tile's on/off. */
@RunWith(RobolectricTestRunner.class)
public class AirCondGridTest {

	/**
	 * MAC of the sample unit; the other air-conditioner tests reuse it through this constant.
	 */
	static final String MAC = "ACCF23000092";

	@Rule
	public StandIn standIn = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<AirCondGridActivity> controller;
	private ActivityController<MainActivity> home;
	private AirCondGridActivity grid;
	/**
	 * Set by openGrid; the helpers below treat the list's first child as the unit under test.
	 */
	private RecyclerView tiles;

	@Before
	public void logIn() {
		standIn.logIn();
	}

	/** The grid polls the server until it is destroyed. */
	@After
	public void closeGrid() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		if (home != null) {
			home.pause().stop().destroy();
		}
	}

	/** The home tab, whose list of running systems (heating on in the sample) switching a unit on reads. */
	static ActivityController<MainActivity> openHome() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		// Returns only after the home tab has loaded its running-systems list, so the grid's
		// switch logic can see it.
		StandIn.waitFor(() -> MyApplication.getMainInstance().getWokingList() != null);
		return home;
	}

	private void openGrid(int units) {
		controller = Robolectric.buildActivity(AirCondGridActivity.class, new Intent()).setup();
		grid = controller.get();
		tiles = grid.findViewById(R.id.recycler_view);
		// Returns once the adapter has laid out exactly the expected number of tiles.
		StandIn.waitFor(() -> tiles.getChildCount() == units);
	}

	private TextView tileText(int id) {
		return tiles.getChildAt(0).findViewById(id);
	}

	private int switchImage() {
		ImageView image = tiles.getChildAt(0).findViewById(R.id.image_switch);
		// The switch is compared by the resource its drawable was created from, for example
		// R.drawable.switch_on.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private Map<String, Object> unit() {
		// Throws NoSuchElementException if no device in the list has this MAC.
		return standIn.server.list("devices").stream().filter(d -> MAC.equals(d.get("dev_mac"))).findFirst().get();
	}

	@Test
	public void gridShowsUnitsAndTapOpensTheUnit() {
		openGrid(1);
		assertEquals("主卧", tileText(R.id.name).getText().toString());
		// make_code is the status text the sample unit shows while cooling, at setpoint 26 with
		// the room at 25.
		assertEquals(app.getString(R.string.make_code), tileText(R.id.status).getText().toString());
		assertEquals("26", tileText(R.id.set_temp).getText().toString());
		assertEquals("25", tileText(R.id.current_temp).getText().toString());

		tiles.getChildAt(0).performClick();
		Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(AirConditioningActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(MAC, next.getStringExtra("mac"));
	}

	@Test
	public void draggingATileReordersTheUnits() {
		// Copies the unit's map, so the second unit differs from it only in MAC and area name.
		Map<String, Object> second = new LinkedHashMap<String, Object>(unit());
		second.put("dev_mac", "ACCF23000093");
		second.put("areaname", "客厅");
		standIn.server.list("devices").add(second);
		openGrid(2);
		View from = tiles.getChildAt(0), to = tiles.getChildAt(1);
		// Tile centres, with the target placed 20 px past the second tile's centre so the drag
		// clearly crosses it.
		float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
		float x2 = to.getLeft() + to.getWidth() / 2f + 20;
		// a long press (vibrating 70 ms) picks the first tile up; it is dragged past the second
		touch(tiles, MotionEvent.ACTION_DOWN, x, y);
		// Advances the main looper beyond the long-press timeout, so the held touch becomes a
		// pickup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		for (int i = 1; i <= 10; i++) {
			touch(tiles, MotionEvent.ACTION_MOVE, x + (x2 - x) * i / 10, y);
			// Idling after each of the ten steps lets every move be handled before the next one is
			// sent.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(70, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		TextView firstName = tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
		// The tiles have already swapped during the drag, before the finger is lifted.
		assertEquals("客厅", firstName.getText().toString());
		touch(tiles, MotionEvent.ACTION_UP, x2, y);
		// The new order reaches the server only after release; the second unit must then be first
		// in its list.
		StandIn.waitFor(() -> "ACCF23000093".equals(standIn.server.list("devices").get(0).get("dev_mac")));
		assertEquals(MAC, standIn.server.list("devices").get(1).get("dev_mac"));
	}

	@Test
	public void oneKeyComfortSwitchesTheUnitOn() {
		unit().put("status_onoff", "0");
		openGrid(1);
		// function is the one-key comfort button on the grid screen.
		grid.findViewById(R.id.function).performClick();
		StandIn.waitFor(() -> app.getString(R.string.operate_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", unit().get("status_onoff"));
		// the preset (heating at 22) in the fields the unit's tile and screen read
		assertEquals("2", unit().get("status"));
		assertEquals("22", unit().get("temp_heat"));
	}

	@Test
	public void tileSwitchesUnitOffAndOnAndAnOffTileOpensNothing() {
		home = openHome();
		openGrid(1);
		assertEquals(R.drawable.switch_on, switchImage());
		tiles.getChildAt(0).findViewById(R.id.image_switch).performClick();
		StandIn.waitFor(() -> "0".equals(unit().get("status_onoff")));
		// The tile's image changes separately from the server's write, so both changes are waited
		// for.
		StandIn.waitFor(() -> switchImage() == R.drawable.switch_off);

		tiles.getChildAt(0).performClick();
		// Tapping a tile that is switched off starts no screen.
		assertNull(shadowOf(grid).getNextStartedActivity());

		// heating runs: switching on asks first
		tiles.getChildAt(0).findViewById(R.id.image_switch).performClick();
		// The question dialog is shown on the click itself, so the latest dialog is that question.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.isopen_1), ((TextView) ask.findViewById(R.id.t_show)).getText().toString());
		ask.findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> "1".equals(unit().get("status_onoff")));
		StandIn.waitFor(() -> switchImage() == R.drawable.switch_on);
		// the unit keeps cooling at 26
		assertEquals(app.getString(R.string.make_code), tileText(R.id.status).getText().toString());
		assertEquals("26", tileText(R.id.set_temp).getText().toString());
	}

	@Test
	public void offlineTileShowsOfflineAndItsSwitchSendsNothing() {
		unit().put("dev_state", "离线");
		openGrid(1);
		assertEquals(app.getString(R.string.offline), tileText(R.id.status).getText().toString());
		// An offline unit shows -- instead of its setpoint.
		assertEquals("--", tileText(R.id.set_temp).getText().toString());
		tiles.getChildAt(0).findViewById(R.id.image_switch).performClick();
		long end = System.currentTimeMillis() + 300; // time enough for a request to the stand-in
		StandIn.waitFor(() -> System.currentTimeMillis() > end);
		// The status is still 1, which shows that switching an offline unit sent no request.
		assertEquals("1", unit().get("status_onoff"));
	}
}
