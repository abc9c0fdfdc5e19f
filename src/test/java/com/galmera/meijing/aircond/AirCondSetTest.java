/*
 * Drives an air conditioner's settings screen and its high-settings screen under Robolectric, and
 * checks each change against the device record the StandIn server keeps for MAC. Each test logs in
 * first. openSet builds the unit screen, waits for its room text, taps its function button and
 * builds the settings activity from the intent that tap started, so the settings get the same
 * extras the app's own path passes. Open screens are kept in controllers so leave can tear them
 * down. Server fields are read only after a wait, because the app's requests finish
 * asynchronously.
 */
package com.galmera.meijing.aircond;

import static com.galmera.meijing.Ui.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.AirCondHightSetActivity;
import com.galmera.meijing.activity.AirCondProgramListActivity;
import com.galmera.meijing.activity.AirCondSetActivity;
import com.galmera.meijing.activity.AirConditioningActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.MyRoomActivity;
import com.galmera.meijing.activity.WebActivity;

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

/** J45–J47 on an air conditioner's settings (rename, room, curve) and its high settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AirCondSetTest {

	/**
	 * Shares the grid test's MAC, so every test here acts on the same sample unit record.
	 */
	static final String MAC = AirCondGridTest.MAC;

	@Rule
	public StandIn standIn = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	private AirCondSetActivity set;
	/**
	 * Either stays null when a test never opens that screen; leave skips nulls.
	 */
	private ActivityController<?> main, unitScreen;

	@Before
	public void logIn() {
		standIn.logIn();
	}

	/** Stops the polling of the screens left open, which would otherwise reach the next test. */
	@After
	public void leave() {
		// The unit screen is torn down before the main screen.
		for (ActivityController<?> c : new ActivityController<?>[] {unitScreen, main}) {
			if (c != null) {
				c.pause().stop().destroy();
			}
		}
	}

	private Map<String, Object> unit() {
		// Picks the first record whose dev_mac equals MAC; get() throws when no record matches, so
		// a missing unit ends the test at once.
		return standIn.server.list("devices").stream().filter(d -> MAC.equals(d.get("dev_mac"))).findFirst().get();
	}

	/** Opens the settings the way the unit screen's function button does. */
	private void openSet() {
		unitScreen = Robolectric.buildActivity(AirConditioningActivity.class, new Intent().putExtra("mac", MAC)).setup();
		AirConditioningActivity unit = (AirConditioningActivity) unitScreen.get();
		// The room label fills in once the unit's data has loaded, and the function button is
		// tapped only after that.
		StandIn.waitFor(() -> ((TextView) unit.findViewById(R.id.t_room)).getText().length() > 0);
		unit.findViewById(R.id.function).performClick();
		set = Robolectric.buildActivity(AirCondSetActivity.class, shadowOf(unit).getNextStartedActivity()).setup().get();
	}

	@Test
	public void rename() {
		main = Robolectric.buildActivity(MainActivity.class).setup(); // lies under every screen; renaming refreshes its list
		openSet();
		set.findViewById(R.id.t_reset_name).performClick();
		// The rename dialog is taken as the latest dialog shown after the tap.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm).performClick();
		assertTrue(dialog.isShowing()); // an empty name is not sent
		((EditText) dialog.findViewById(R.id.e_name)).setText("卧室空调");
		dialog.findViewById(R.id.confirm).performClick();
		// Waiting for the success toast means the request has been answered before the server
		// record is read.
		StandIn.waitFor(() -> app.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("卧室空调", unit().get("dev_name"));
		// The new name also goes back to the caller as the "title" extra of the activity result.
		assertEquals("卧室空调", shadowOf(set).getResultIntent().getStringExtra("title"));
	}

	@Test
	public void moveToAnotherRoomThroughTheKtapiHost() {
		openSet();
		set.findViewById(R.id.t_reset_room).performClick();
		// The room wheel appears only once the room list has loaded, so the test waits for a popup
		// before it picks.
		StandIn.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
		// Entry 0 moves the unit to the room with areaid "1", and the server then reports that
		// room's name.
		pick(0);
		StandIn.waitFor(() -> "1".equals(unit().get("areaid")));
		assertEquals("客厅", unit().get("areaname"));
		StandIn.waitFor(() -> app.getString(R.string.operate_success).equals(ShadowToast.getTextOfLatestToast()));

		// the wheel's last entry is no room but opens the room list
		set.findViewById(R.id.t_reset_room).performClick();
		// The first popup is kept so the wait below can tell the newly opened wheel apart from it.
		PopupWindow first = shadowOf(app).getLatestPopupWindow();
		StandIn.waitFor(() -> shadowOf(app).getLatestPopupWindow() != first);
		// Entry 3 is that last entry, after three rooms, so it starts an activity instead of
		// moving the unit.
		pick(3);
		assertEquals(MyRoomActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void curveOpensTheKtapiChartPage() {
		openSet();
		set.findViewById(R.id.view_temp_line).performClick();
		// The curve tap starts a WebActivity; building it from that intent checks the title and
		// the URL it receives.
		Intent intent = shadowOf(set).getNextStartedActivity();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals(app.getString(R.string.temp_line), ((TextView) web.findViewById(R.id.text_title)).getText().toString());
		WebView page = web.findViewById(R.id.webview);
		assertEquals("http://ac-service.example:2018/ktapi/logchart?mac=" + MAC, shadowOf(page).getLastLoadedUrl());
		// The content at the loaded URL must hold the heading and both temperatures the server
		// renders for this unit.
		String readings = Ui.page(shadowOf(page).getLastLoadedUrl());
		assertTrue(readings.contains("<h1>空调</h1>") && readings.contains("25℃") && readings.contains("26℃"));
	}

	@Test
	public void highSettingsShowAndSetPresetTemperatures() {
		// Built straight from a mac extra, without going through the settings screen.
		AirCondHightSetActivity high = Robolectric.buildActivity(AirCondHightSetActivity.class, new Intent().putExtra("mac", MAC)).setup().get();
		TextView standard = high.findViewById(R.id.t_model_1);
		String mark = app.getString(R.string.temp_mark);
		// The wait covers the load of the presets: 22 for the first and 18 for the third.
		StandIn.waitFor(() -> standard.getText().toString().equals("22" + mark));
		assertEquals("18" + mark, ((TextView) high.findViewById(R.id.t_model_3)).getText().toString());

		high.findViewById(R.id.view_model_1).performClick();
		// The assertion below shows that wheel entry 16 gives 21. The label changes at once, while
		// the server's bzmswd changes later.
		pick(16);
		assertEquals("21" + mark, standard.getText().toString());
		StandIn.waitFor(() -> "21".equals(unit().get("bzmswd")));
		StandIn.waitFor(() -> app.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));

		// The program entry opens the program list for the same unit and passes the mac along.
		high.findViewById(R.id.view_program).performClick();
		Intent next = shadowOf(high).getNextStartedActivity();
		assertEquals(AirCondProgramListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(MAC, next.getStringExtra("mac"));
	}
}
