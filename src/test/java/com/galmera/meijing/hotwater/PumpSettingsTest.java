/*
 * Opens CircleSetActivity for pump MAC after logging in. It checks the rename dialog, room popup,
 * temperature-curve page and room-list entry against the fields the StandIn server holds
 * afterwards. rename drives the dialog through Robolectric's latest-dialog shadow and returns it,
 * so a test can see whether it stayed open.
 */
package com.galmera.meijing.hotwater;

import static com.galmera.meijing.hotwater.Pump.MAC;
import static com.galmera.meijing.Ui.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.CircleSetActivity;
import com.galmera.meijing.activity.MyRoomActivity;
import com.galmera.meijing.activity.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J45–J47 on the pump's settings (opened by the pump screen's function button with the mac). */
@RunWith(RobolectricTestRunner.class)
public class PumpSettingsTest {

	@Rule
	public StandIn standIn = new StandIn();

	private CircleSetActivity set;

	@Before
	public void open() {
		standIn.logIn();
		// Before each test the activity runs through resume with the mac extra as its only input.
		set = Robolectric.buildActivity(CircleSetActivity.class, new Intent().putExtra("mac", MAC)).setup().get();
	}

	/** Types the name into the rename dialog and confirms; returns the dialog. */
	private Dialog rename(String name) {
		set.findViewById(R.id.t_reset_name).performClick();
		// The dialog opened by the click is fetched as the most recent one Robolectric recorded.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.e_name)).setText(name);
		d.findViewById(R.id.confirm).performClick();
		// Returned even after confirm, so the caller can check whether confirming closed it.
		return d;
	}

	@Test
	public void renamesThePump() {
		rename("厨房热水");
		Ui.waitForToast(set, R.string.set_success);
		assertEquals("厨房热水", field(standIn, MAC, "dev_name"));
	}

	@Test
	public void movesThePumpToAnotherRoom() {
		set.findViewById(R.id.t_reset_room).performClick();
		StandIn.waitFor(() -> shadowOf(set.getApplication()).getLatestPopupWindow() != null);
		// Popup entry 1 is the second room; the server then holds areaid "2" and that room's name.
		Pump.chooseInPopup(1);
		Ui.waitForToast(set, R.string.operate_success);
		assertEquals("2", field(standIn, MAC, "areaid"));
		assertEquals("主卧", field(standIn, MAC, "areaname"));
	}

	@Test
	public void showsTheTemperatureCurve() {
		WebActivity web = Ui.click(set, R.id.view_temp_line, WebActivity.class);
		assertEquals(set.getString(R.string.temp_line), Ui.text(web, R.id.text_title));
		WebView page = web.findViewById(R.id.webview);
		// The web view loads the chart address with the pump's mac as its query.
		assertEquals("http://service.example:2018/rsapi/logchart?mac=" + MAC, shadowOf(page).getLastLoadedUrl());
		String readings = Ui.page(shadowOf(page).getLastLoadedUrl());
		// The served page must carry the pump's title and both temperatures the pump screen shows,
		// 42 and 45.
		assertTrue(readings.contains("<h1>热水循环泵</h1>") && readings.contains("42℃") && readings.contains("45℃"));
	}

	@Test
	public void emptyNameSendsNothingAndARefusalShowsTheServersMessage() {
		// An empty name keeps the dialog open.
		assertTrue(rename("").isShowing());

		synchronized (standIn.server) {
			standIn.server.list("devices").removeIf(d -> MAC.equals(d.get("dev_mac"))); // removed meanwhile
		}
		rename("厨房热水");
		// This toast text is the server's own message, not a string resource.
		Ui.waitForToast("设备不存在");
	}

	@Test
	public void lastRoomEntryOpensTheRoomList() {
		set.findViewById(R.id.t_reset_room).performClick();
		StandIn.waitFor(() -> shadowOf(set.getApplication()).getLatestPopupWindow() != null);
		Pump.chooseInPopup(3); // after the three rooms: 去添加房间
		// Ui.next expects MyRoomActivity to be the next screen started.
		Ui.next(set, MyRoomActivity.class);
	}
}
