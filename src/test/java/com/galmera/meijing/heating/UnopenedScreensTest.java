/*
 * Robolectric tests for heating screens that are registered but reached from no button, started
 * directly with the extras each one reads. They cover a four-period program list and editor,
 * per-weekday times and temperatures, a local timer popup, and a room's device grid. Times are set
 * through the latest TimePickerDialog, and results are checked in standIn's server lists:
 * heatingPrograms and weekTimings.
 */
package com.galmera.meijing.heating;

import static com.galmera.meijing.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.ChooseWeekDayActivity;
import com.galmera.meijing.activity.DeviceDetailActivity;
import com.galmera.meijing.activity.HeatingDeviceActivity;
import com.galmera.meijing.activity.HeatingTimerActivity;
import com.galmera.meijing.activity.ProgramEditActivity;
import com.galmera.meijing.activity.ProgramListActivity;
import com.galmera.meijing.activity.WeekContronlActivity;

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

/** The heating screens the manifest registers but no button opens, started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

	@Rule
	public StandIn standIn = new StandIn();

	@Before
	public void logIn() {
		standIn.logIn();
	}

	/**
	 * Extras are read as key/value pairs: "mac", "X" puts X under mac. An odd count throws on the
	 * missing value.
	 */
	private static <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Sets the time picker the last click opened and confirms it. */
	private static void pickTime(int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime followed by the positive button delivers the chosen time to the screen's
		// listener, just as a user confirming would.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private Map<String, Object> first(String list) {
		synchronized (standIn.server) {
			// Returns the first entry only; these lists are expected to hold one entry for the
			// checks that follow.
			return standIn.server.list(list).get(0);
		}
	}

	@Test
	public void fourPeriodProgramsListEditRefuseOverlapsAndDelete() {
		ProgramListActivity list = start(ProgramListActivity.class, "mac", "ACCF23000008");
		ListView rows = list.findViewById(R.id.listview);
		// One sample program is expected; the idle lets the row be laid out for getChildAt.
		StandIn.waitFor(() -> rows.getAdapter().getCount() == 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list.getString(R.string.repeat) + " 1,2,3,4,5", text(rows.getChildAt(0), R.id.t_name));

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		ProgramEditActivity edit = next(list, ProgramEditActivity.class);
		assertEquals("06:00", text(edit, R.id.t_time1_1));
		assertEquals("22:00", text(edit, R.id.t_time4_1));
		assertEquals("21", text(edit, R.id.t_temp_1));
		edit.findViewById(R.id.t_time2_1).performClick();
		// 05:30 for period 2 comes before period 1's 06:00, so confirming is refused with
		// time_across.
		pickTime(5, 30);
		edit.findViewById(R.id.t_confirm).performClick();
		assertEquals(edit.getString(R.string.time_across), ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.t_time2_1).performClick();
		pickTime(9, 5);
		// Raises period 1 from 21 to 22, saved below as wd1.
		edit.findViewById(R.id.v_add_1).performClick();
		edit.findViewById(R.id.t_confirm).performClick();
		StandIn.waitFor(edit::isFinishing);
		assertEquals("0905", first("heatingPrograms").get("sj2"));
		assertEquals("22", first("heatingPrograms").get("wd1"));
		// The id stays 801, so the edit updated the program rather than adding a new one.
		assertEquals("801", first("heatingPrograms").get("id"));

		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitForToast(list.getString(R.string.operate_success));
		// Read without the lock, right after the success toast shows the delete was done.
		assertEquals(0, standIn.server.list("heatingPrograms").size());
		StandIn.waitFor(() -> rows.getAdapter().getCount() == 0);

		// adding opens the same editor, at its default times
		ProgramEditActivity add = click(list, R.id.function, ProgramEditActivity.class);
		GridView days = add.findViewById(R.id.gridview_week);
		days.performItemClick(days.getChildAt(0), 0, 0);
		add.findViewById(R.id.t_confirm).performClick();
		StandIn.waitFor(add::isFinishing);
		// The new program keeps the editor's default first time, 0900, and Monday, grid item 0, is
		// stored as week "1".
		assertEquals("0900", first("heatingPrograms").get("sj1"));
		assertEquals("1", first("heatingPrograms").get("week"));
	}

	@Test
	public void weekdayTimesAndTemperatures() {
		ChooseWeekDayActivity days = start(ChooseWeekDayActivity.class, "mac", "ACCF23000008");
		days.findViewById(R.id.t_day_1).performClick();
		WeekContronlActivity monday = next(days, WeekContronlActivity.class);
		assertEquals(days.getString(R.string.week_day_1), text(monday, R.id.text_title));
		// Waits for Monday's stored times to load before changing anything.
		StandIn.waitFor(() -> text(monday, R.id.t_time_1).equals("06:00"));
		assertEquals("16", text(monday, R.id.t_temp_2));
		// Raises period 2 from 16 to 17, saved as c17.
		monday.findViewById(R.id.v_add_2).performClick();
		monday.findViewById(R.id.t_time_4).performClick();
		pickTime(7, 5);
		assertEquals("07:05", text(monday, R.id.t_time_4));
		monday.findViewById(R.id.function).performClick();
		StandIn.waitFor(monday::isFinishing);
		assertEquals("c17", first("weekTimings").get("t2c"));
		assertEquals("0705", first("weekTimings").get("t4"));
		// t4c stays at its stored c18; only t4's time was changed.
		assertEquals("c18", first("weekTimings").get("t4c"));

		// a day without stored times is not saved
		days.findViewById(R.id.t_day_2).performClick();
		WeekContronlActivity tuesday = next(days, WeekContronlActivity.class);
		tuesday.findViewById(R.id.t_time_1).performClick();
		pickTime(7, 5);
		// Tuesday has no stored times, so both setting a time and saving give no_curret_time, and
		// nothing is written.
		assertEquals(days.getString(R.string.no_curret_time), ShadowToast.getTextOfLatestToast());
		// Cleared so the second check sees the toast from saving, not the one from picking a time.
		ShadowToast.reset();
		tuesday.findViewById(R.id.function).performClick();
		assertEquals(days.getString(R.string.no_curret_time), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void localTimerPopupKeepsTemperatureWithin18To30() {
		// Started with no extras.
		HeatingTimerActivity timers = start(HeatingTimerActivity.class);
		timers.findViewById(R.id.view_device_add).performClick();
		View add = popup().getContentView();
		// Eight presses are expected to reach the lower bound of 18 and stop there.
		for (int i = 0; i < 8; i++) {
			add.findViewById(R.id.v_minus).performClick();
		}
		assertEquals("18", text(add, R.id.t_temp));
		add.findViewById(R.id.t_start).performClick();
		pickTime(8, 5);
		assertEquals("08:05", text(add, R.id.t_start));
		add.findViewById(R.id.v_repeat).performClick();
		View repeat = popup().getContentView();
		ListView days = repeat.findViewById(R.id.listview);
		shadowOf(Looper.getMainLooper()).idle();
		// Items 0 and 6 are the first and last days; the label lists the chosen days in order,
		// separated by a space.
		days.performItemClick(days.getChildAt(0), 0, 0);
		days.performItemClick(days.getChildAt(6), 6, 6);
		repeat.findViewById(R.id.t_confirm).performClick();
		assertEquals("一 日", text(add, R.id.t_repeat));
	}

	@Test
	public void roomDevicesOpenTheirThermostat() {
		// The name extra becomes the title; type "1" is expected to give one device in the grid.
		DeviceDetailActivity room = start(DeviceDetailActivity.class, "name", "客厅", "type", "1");
		assertEquals("客厅", text(room, R.id.text_title));
		GridView grid = room.findViewById(R.id.gridview);
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("24", text(grid.getChildAt(0), R.id.set_temp));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent thermostat = shadowOf(room).getNextStartedActivity();
		assertEquals(HeatingDeviceActivity.class.getName(), thermostat.getComponent().getClassName());
		// The thermostat is opened with its mac, the same extra that ThermostatTest.open passes.
		assertEquals("ACCF23000008", thermostat.getStringExtra("mac"));
	}
}
