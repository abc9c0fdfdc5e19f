/*
 * Checks the fresh-air settings screen and the sensor binding screen it opens. Each test calls
 * open with a device type, then acts through clicks, dialogs and popups, and reads the outcome
 * from the StandIn server with field, from toasts, from view visibility or from started intents.
 * popupAfter and choose are static helpers built on the Ui helpers popup and pick. choose waits
 * for a popup other than the one given, so successive uses of the same picker each act on their
 * own window.
 */
package com.galmera.meijing.freshair;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.freshair.FreshAirGridTest.SENSOR;
import static com.galmera.meijing.freshair.FreshAirGridTest.UNIT;
import static com.galmera.meijing.Ui.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AirSysSetActivity;
import com.galmera.meijing.activity.AirsysBindSensorActivity;
import com.galmera.meijing.activity.MyRoomActivity;
import com.galmera.meijing.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J37 filter reset, J38 binding sensors, J45–J47 rename, room and curve on the fresh-air settings. */
@RunWith(RobolectricTestRunner.class)
public class AirSysSetTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Logs in before building the screen, so its requests go out for the signed-in user; the type
	 * decides which rows appear, with "12" showing the sensor row and "3" hiding it.
	 */
	private AirSysSetActivity open(String type) {
		standIn.logIn();
		Intent intent = new Intent().putExtra("mac", UNIT).putExtra("type", type).putExtra("room", "1");
		return Robolectric.buildActivity(AirSysSetActivity.class, intent).setup().get();
	}

	/** The popup the screen opens next after before (null: the first). */
	static PopupWindow popupAfter(PopupWindow before) {
		// Requiring the popup to differ from before makes a second opening of the same picker wait
		// for its own window; passing null accepts any popup.
		StandIn.waitFor(() -> popup() != null && popup() != before);
		return popup();
	}

	/** Turns the wheel of the popup opened after before to item and confirms. */
	static void choose(PopupWindow before, int item) {
		popupAfter(before);
		pick(item);
	}

	@Test
	public void filterResetClearsTheWarning() {
		AirSysSetActivity set = open("12");
		set.findViewById(R.id.view_filter_bw_reset).performClick();
		// The reset only happens after the dialog's confirm; status_filter then reads "0".
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitForToast(set, R.string.set_success);
		assertEquals("0", field(standIn, UNIT, "status_filter"));
	}

	@Test
	public void bindingSensorsShowsTheCountBound() {
		AirSysSetActivity set = open("12");
		// Type "12" shows the sensor row; the last test checks that type "3" hides it.
		assertEquals(View.VISIBLE, set.findViewById(R.id.v_sensor).getVisibility());
		set.findViewById(R.id.view_chuangan_set).performClick();
		Intent intent = shadowOf(set).getNextStartedActivity();
		// The binding screen receives the room "1" that open passed to settings.
		assertEquals("1", intent.getStringExtra("room"));
		AirsysBindSensorActivity bind = Robolectric.buildActivity(AirsysBindSensorActivity.class, intent).setup().get();
		TextView count = bind.findViewById(R.id.t_type);
		// While nothing is bound, the count shows the "no" string; reaching it also shows the
		// screen has loaded from the server.
		StandIn.waitFor(() -> count.getText().toString().equals(bind.getString(R.string.no)));

		bind.findViewById(R.id.v_sensor_1).performClick();
		View popup = popupAfter(null).getContentView();
		ListView sensors = popup.findViewById(R.id.listview);
		// One row, SENSOR, is expected; the row view is built through the adapter and clicked to
		// select it before confirming.
		StandIn.waitFor(() -> sensors.getAdapter().getCount() == 1);
		View row = sensors.getAdapter().getView(0, null, sensors);
		assertEquals(SENSOR, ((TextView) row.findViewById(R.id.t_name)).getText().toString());
		row.performClick();
		popup.findViewById(R.id.t_confirm).performClick();
		waitForToast(bind, R.string.bind_success);
		// After binding, the count reads "1" followed by the cell_ge string, and cgqmacs holds the
		// bound macs in brackets.
		StandIn.waitFor(() -> count.getText().toString().equals("1" + bind.getString(R.string.cell_ge)));
		assertEquals("[" + SENSOR + "]", field(standIn, UNIT, "cgqmacs"));
	}

	@Test
	public void bindingWithNoSensorChosenFailsAndOtherTypesHaveNoSensorRow() {
		AirSysSetActivity set = open("12");
		set.findViewById(R.id.view_chuangan_set).performClick();
		AirsysBindSensorActivity bind = Robolectric.buildActivity(AirsysBindSensorActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
		bind.findViewById(R.id.v_sensor_1).performClick();
		// Confirming with no row selected gives bind_fail and leaves cgqmacs null.
		popupAfter(null).getContentView().findViewById(R.id.t_confirm).performClick();
		waitForToast(bind, R.string.bind_fail);
		assertNull(field(standIn, UNIT, "cgqmacs"));

		Intent intent = new Intent().putExtra("mac", UNIT).putExtra("type", "3").putExtra("room", "1");
		// Built directly without open, since the login is already done.
		set = Robolectric.buildActivity(AirSysSetActivity.class, intent).setup().get();
		assertEquals(View.GONE, set.findViewById(R.id.v_sensor).getVisibility());
	}

	@Test
	public void renameSendsTheNewName() {
		AirSysSetActivity set = open("12");
		set.findViewById(R.id.t_reset_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.e_name)).setText("客厅新风");
		dialog.findViewById(R.id.confirm).performClick();
		waitForToast(set, R.string.set_success);
		assertEquals("客厅新风", field(standIn, UNIT, "dev_name"));
		// After a rename, the screen sets result code 101 for the screen that opened it.
		assertEquals(101, shadowOf(set).getResultCode());
	}

	@Test
	public void emptyNameKeepsTheDialogOpenAndSendsNothing() {
		AirSysSetActivity set = open("12");
		set.findViewById(R.id.t_reset_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming with the name left empty keeps the dialog up and leaves dev_name at its
		// sample value.
		dialog.findViewById(R.id.confirm).performClick();
		assertTrue(dialog.isShowing());
		assertEquals("新风", field(standIn, UNIT, "dev_name"));
	}

	@Test
	public void roomWheelMovesTheUnitAndItsLastEntryOpensRooms() {
		AirSysSetActivity set = open("12");
		set.findViewById(R.id.t_reset_room).performClick();
		// Wheel item 1 is the second room; after the operate_success toast the server's areaname
		// holds that room's name.
		choose(null, 1);
		waitForToast(set, R.string.operate_success);
		assertEquals("主卧", field(standIn, UNIT, "areaname"));

		// Kept so that choose waits for the next popup and does not act on this one again.
		PopupWindow first = popup();
		set.findViewById(R.id.t_reset_room).performClick();
		// Item 3 is the entry after the three rooms, which opens MyRoomActivity; after it, areaid
		// reads "2".
		choose(first, 3); // the three rooms, then "go to rooms"
		assertEquals(MyRoomActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", field(standIn, UNIT, "areaid"));
	}

	@Test
	public void curveOpensTheChartPage() {
		AirSysSetActivity set = open("12");
		set.findViewById(R.id.view_temp_line).performClick();
		Intent web = shadowOf(set).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The chart address ends with the unit's mac; page fetches it so the rendered name and
		// temperature can be checked.
		assertEquals("http://api.example:2018/xfapi/logchart?mac=" + UNIT, web.getStringExtra("url"));
		String readings = page(web.getStringExtra("url"));
		assertTrue(readings.contains("<h1>新风</h1>") && readings.contains("22℃"));
		assertEquals(set.getString(R.string.temp_line), web.getStringExtra("title"));
	}
}
