/*
 * Opens the unit screen AirSystemActivity for a mac and device type, waits for the StandIn
 * server's data to fill its title, pager pages and weather header, then drives a page's controls
 * and checks both the text shown and the fields written to the server. The controller is kept so
 * leave can end the screen after each test, which means every test must call open first. Pages are
 * taken from the pager's adapter by position rather than from the visible view. clickItem is
 * shared with AirSysProgramTest for grids and lists.
 */
package com.galmera.meijing.freshair;

import static com.galmera.meijing.freshair.FreshAirGridTest.SENSOR;
import static com.galmera.meijing.freshair.FreshAirGridTest.UNIT;
import static com.galmera.meijing.Ui.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AirSysSetActivity;
import com.galmera.meijing.activity.AirSystemActivity;
import com.galmera.meijing.activity.SensorSetActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J34: the unit screen (power, mode, fan, air quality, outdoor weather) and its sensor page. */
@RunWith(RobolectricTestRunner.class)
public class AirSystemScreenTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Set by open; leave uses it after every test, so a test that never calls open would leave it
	 * null.
	 */
	private ActivityController<AirSystemActivity> controller;
	private AirSystemActivity screen;

	private void open(String mac, String devType) {
		standIn.logIn();
		Intent intent = new Intent().putExtra("mac", mac).putExtra("dev_type", devType);
		controller = Robolectric.buildActivity(AirSystemActivity.class, intent).setup();
		screen = controller.get();
	}

	/** Leaving the screen stops its polling timer. */
	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The page of the device at position, as the pager holds it. */
	private View page(int position) {
		ViewPager pager = screen.findViewById(R.id.pager);
		// The wait keeps the cast and the getChooseView call below from running against a null
		// adapter before the screen's data loads.
		StandIn.waitFor(() -> pager.getAdapter() != null);
		// Position 0 is the unit's page when opened for UNIT; the sensor test reads position 1.
		return ((AirSystemActivity.MyViewPagerAdapter) pager.getAdapter()).getChooseView(position);
	}

	static void clickItem(AdapterView<?> list, int position) {
		// Builds the row's view through the adapter and passes it with the position used as both
		// position and id, as a real tap on that row would, so the item click listener runs.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void unitShowsAirAndWeatherAndTakesPowerFanAndMode() {
		open(UNIT, "12");
		StandIn.waitFor(() -> text(R.id.text_title).equals("新风"));
		View page = page(0);
		TextView status = page.findViewById(R.id.t_device_status);
		// The status shows filter_bw, the filter warning that AirSysSetTest clears by resetting
		// status_filter.
		assertEquals(screen.getString(R.string.filter_bw), status.getText().toString());
		assertEquals("35", ((TextView) page.findViewById(R.id.t_inner_pm25)).getText().toString());
		// The weather fields fill separately from the title, so they get their own wait.
		StandIn.waitFor(() -> text(R.id.t_address).equals("北京"));
		assertEquals("56", text(R.id.t_out_pm25));
		assertEquals("良", text(R.id.t_air_level));
		assertEquals(screen.getString(R.string.can_go_out), text(R.id.t_sugg));

		TextView speed = page.findViewById(R.id.t_speed);
		AdapterView<?> grid = page.findViewById(R.id.gridview);
		page.findViewById(R.id.view_speed).performClick();
		// Grid positions are zero-based: 2 is the third speed, shown as air_sys_speed_3 and sent
		// as status_fan "3".
		clickItem(grid, 2); // 高速
		String high = screen.getString(R.string.wind_speed) + " " + screen.getString(R.string.air_sys_speed_3);
		StandIn.waitFor(() -> speed.getText().toString().equals(high));
		assertEquals("3", field(standIn, UNIT, "status_fan"));

		StandIn.waitFor(() -> grid.getVisibility() == View.GONE); // the choice hides 1.5 s later
		page.findViewById(R.id.view_modle).performClick();
		// The same grid holds the mode choices; position 1 shows air_sys_modle_2 and sends
		// in_or_out "0".
		clickItem(grid, 1); // 排风
		TextView mode = page.findViewById(R.id.t_modle);
		StandIn.waitFor(() -> mode.getText().toString().equals(screen.getString(R.string.air_sys_modle_2)));
		assertEquals("0", field(standIn, UNIT, "in_or_out"));

		page.findViewById(R.id.view_close).performClick();
		// i_close becoming visible marks the off state, after which status_onoff is "0".
		StandIn.waitFor(() -> page.findViewById(R.id.i_close).getVisibility() == View.VISIBLE);
		assertEquals("0", field(standIn, UNIT, "status_onoff"));
		// while off, the fan and mode choices do not open
		page.findViewById(R.id.view_speed).performClick();
		// The grid stays hidden, so the fan choice did not open.
		assertEquals(View.GONE, grid.getVisibility());

		screen.findViewById(R.id.function).performClick();
		Intent set = shadowOf(screen).getNextStartedActivity();
		assertEquals(AirSysSetActivity.class.getName(), set.getComponent().getClassName());
		// The settings intent carries type "12" and room "1", the values AirSysSetTest and
		// AirSysProgramTest pass by hand.
		assertEquals("12", set.getStringExtra("type"));
		assertEquals("1", set.getStringExtra("room"));
	}

	@Test
	public void sensorPageShowsReadingsAndSwapsATileIntoTheMainReadout() {
		open(SENSOR, "99");
		StandIn.waitFor(() -> text(R.id.text_title).equals("空气传感器"));
		// For SENSOR the page at position 1 is read; it hides the unit controls and shows readings
		// in tiles.
		View page = page(1);
		TextView main = page.findViewById(R.id.t_inner_pm25);
		assertEquals("28", main.getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.v_xinfeng_control).getVisibility());
		assertEquals("520", ((TextView) page.findViewById(R.id.t_data_value_3)).getText().toString());

		// Tapping the third tile swaps its value with the main readout: 520 moves to the main
		// text, 28 moves to the tile, and the status shows the level for the new main reading.
		page.findViewById(R.id.v_data_3).performClick();
		assertEquals("520", main.getText().toString());
		assertEquals("优", ((TextView) page.findViewById(R.id.t_device_status)).getText().toString());
		assertEquals("28", ((TextView) page.findViewById(R.id.t_data_value_3)).getText().toString());

		screen.findViewById(R.id.function).performClick();
		Intent set = shadowOf(screen).getNextStartedActivity();
		assertEquals(SensorSetActivity.class.getName(), set.getComponent().getClassName());
		assertEquals(SENSOR, set.getStringExtra("mac"));
	}
}
