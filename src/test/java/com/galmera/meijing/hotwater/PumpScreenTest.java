/*
 * Drives CircleWaterActivity under Robolectric for pump MAC after the StandIn rule logs in. It
 * presses the screen's buttons, mode grid and ring, then reads both the views and the pump's
 * fields on the server through Ui.field. Each test builds the screen with open, which waits for
 * the ViewPager's adapter, and reaches pages through page. The controller field is what leave
 * pauses, stops and destroys after each test. Server effects come asynchronously, so each is
 * polled with StandIn.waitFor rather than asserted at once.
 */
package com.galmera.meijing.hotwater;

import static com.galmera.meijing.hotwater.Pump.MAC;
import static com.galmera.meijing.Ui.field;
import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.CircleWaterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J40: the pump screen: power, mode and water temperature (buttons and the ring). */
@RunWith(RobolectricTestRunner.class)
public class PumpScreenTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Holds only the latest screen, because open overwrites it; a test that opens the screen twice
	 * must destroy the first one itself.
	 */
	private ActivityController<CircleWaterActivity> controller;
	private CircleWaterActivity screen;

	@Before
	public void logIn() {
		standIn.logIn();
	}

	/** Opens the screen as a grid tile does and waits for the pumps' pages. */
	private View open(String mac) {
		// The mac extra is the screen's only input; setup runs the activity through create, start
		// and resume.
		controller = Robolectric.buildActivity(CircleWaterActivity.class, new Intent().putExtra("mac", mac)).setup();
		screen = controller.get();
		ViewPager pager = screen.findViewById(R.id.pager);
		// Until the adapter is set there are no pages to read; getCurrentItem then picks the page
		// the screen shows first.
		StandIn.waitFor(() -> pager.getAdapter() != null);
		return page(pager.getCurrentItem());
	}

	private View page(int i) {
		ViewPager pager = screen.findViewById(R.id.pager);
		// getChooseView gives the page view for index i: page(0) is pump MAC, and page(1) is the
		// offline pump that otherPumpsTabShowsItOfflineWithoutControls adds.
		return ((CircleWaterActivity.MyViewPagerAdapter) pager.getAdapter()).getChooseView(i);
	}

	/** Leaving the screen stops its polling timer. */
	@After
	public void leave() {
		// A test that fails before open leaves controller null, so there is nothing to stop.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void switchesOffChangesModeAndLowersTemperature() {
		View page = open(MAC);
		assertEquals("热水循环泵", text(screen, R.id.text_title));
		assertEquals("42℃", text(screen, R.id.t_curr));
		assertEquals("40L", text(screen, R.id.t_all));
		// The sample pump starts at a set temperature of 45, the top of the range the buttons
		// keep, and the later tests rely on that.
		assertEquals("45", text(page, R.id.t_set_temp));
		assertEquals("模式：定时模式", text(page, R.id.t_state));

		page.findViewById(R.id.view_close).performClick();
		// Switching off is written to the server as status_onoff "0". The on/off icon is then
		// checked through the resource id its drawable was created from.
		StandIn.waitFor(() -> "0".equals(field(standIn, MAC, "status_onoff")));
		ImageView onOff = page.findViewById(R.id.i_onoff);
		StandIn.waitFor(() -> shadowOf(onOff.getDrawable()).getCreatedFromResId() == R.drawable.hot_water_switch_no);

		page.findViewById(R.id.view_timer).performClick();
		AdapterView<?> modes = page.findViewById(R.id.gridview);
		assertEquals(View.VISIBLE, modes.getVisibility());
		// Position and id 2 pick the third mode, which the server holds as status_mode "2"; the
		// mode label is awaited after it.
		modes.performItemClick(null, 2, 2);
		StandIn.waitFor(() -> "2".equals(field(standIn, MAC, "status_mode")));
		StandIn.waitFor(() -> "模式：保温模式".equals(text(page, R.id.t_state)));

		page.findViewById(R.id.i_minus).performClick();
		// The label drops at once, from 45 to 44, while the server receives the value with a c
		// prefix, "c44".
		assertEquals("44", text(page, R.id.t_set_temp));
		StandIn.waitFor(() -> "c44".equals(field(standIn, MAC, "set_temp")));
	}

	@Test
	public void draggingTheRingSetsTheTemperatureOfTheSlotItStopsAt() {
		View page = open(MAC);
		View ring = page.findViewById(R.id.v_cir);
		// the ring's geometry as it draws itself: centre bitmap, marker bitmap, screen width
		Bitmap inner = BitmapFactory.decodeResource(screen.getResources(), R.drawable.air_cond_center_bac);
		Bitmap mark = BitmapFactory.decodeResource(screen.getResources(), R.drawable.circle_drag);
		// cx is half the screen width, cy is half of the centre bitmap's height plus 200, and r is
		// half the centre bitmap's width plus half the marker's width, each computed in integer
		// arithmetic before it becomes a float.
		float cx = screen.getResources().getDisplayMetrics().widthPixels / 2;
		float cy = (inner.getHeight() + 200) / 2;
		float r = inner.getWidth() / 2 + mark.getWidth() / 2;
		// from the marker at 45 (32° clockwise from 3 o'clock) back round the top to 199°, the slot of 30
		int[] angles = {32, 10, 340, 290, 240, 199, 199};
		float[][] path = new float[angles.length][];
		for (int i = 0; i < angles.length; i++) {
			// Angles grow clockwise from 3 o'clock because screen y points down, so 270 is the
			// top, and 340, 290, 240 cross over it.
			double a = Math.toRadians(angles[i]);
			// Each point is (cx + r·cos a, cy + r·sin a); 199 appears twice, so the path ends with
			// two identical points.
			path[i] = new float[] {(float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a))};
		}
		Pump.drag(ring, path);
		// The label is checked right after the drag, while the server value is only polled for.
		assertEquals("30", text(page, R.id.t_set_temp));
		StandIn.waitFor(() -> "c30".equals(field(standIn, MAC, "set_temp")));
	}

	@Test
	public void buttonsKeepTheTemperatureWithin25To45() {
		View page = open(MAC);
		page.findViewById(R.id.i_add).performClick();
		assertEquals("45", text(page, R.id.t_set_temp));
		// Destroyed here because the next open replaces controller, and leave would then reach
		// only the second screen.
		controller.pause().stop().destroy();

		// With the server's set_temp at "c25", the reopened screen starts at 25, the bottom of the
		// range.
		Ui.set(standIn, MAC, "set_temp", "c25");
		page = open(MAC);
		assertEquals("25", text(page, R.id.t_set_temp));
		page.findViewById(R.id.i_minus).performClick();
		// Minus at 25 leaves 25; the add that follows gives 26, which is sent as "c26".
		assertEquals("25", text(page, R.id.t_set_temp));
		page.findViewById(R.id.i_add).performClick();
		StandIn.waitFor(() -> "c26".equals(field(standIn, MAC, "set_temp")));
	}

	@Test
	public void otherPumpsTabShowsItOfflineWithoutControls() {
		// addOfflinePump returns the mac of the pump it adds, so that pump's fields can be read at
		// the end.
		String other = Pump.addOfflinePump(standIn);
		open(MAC);
		LinearLayout tabs = screen.findViewById(R.id.view_linear);
		// One tab per pump: MAC and the added one.
		StandIn.waitFor(() -> tabs.getChildCount() == 2);
		assertEquals("主卧", text(tabs.getChildAt(1), R.id.name));
		tabs.getChildAt(1).performClick();
		View page = page(1);
		assertEquals("主卧循环泵", text(screen, R.id.text_title));
		assertEquals(screen.getString(R.string.device_offline), text(page, R.id.t_state));
		assertEquals(View.VISIBLE, page.findViewById(R.id.i_close).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.liear_temp).getVisibility());
		page.findViewById(R.id.view_close).performClick();
		// a command to the pump that is online lands; none went to the offline one
		tabs.getChildAt(0).performClick();
		page(0).findViewById(R.id.view_close).performClick();
		StandIn.waitFor(() -> "0".equals(field(standIn, MAC, "status_onoff")));
		// A null means nothing ever wrote status_onoff for the offline pump, not even the click on
		// its power view.
		assertEquals(null, field(standIn, other, "status_onoff"));
	}

	@Test
	public void refusedCommandSaysItFailed() {
		View page = open(MAC);
		// The device list is changed under the server object's monitor, the same lock
		// DeviceFragmentTest.device takes when reading it.
		synchronized (standIn.server) {
			standIn.server.list("devices").removeIf(d -> MAC.equals(d.get("dev_mac"))); // removed meanwhile
		}
		// The command now names a mac the server no longer lists, and the screen must answer with
		// the operate_fail toast.
		page.findViewById(R.id.view_close).performClick();
		Ui.waitForToast(screen, R.string.operate_fail);
	}
}
