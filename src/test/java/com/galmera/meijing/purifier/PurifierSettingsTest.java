/*
 * Drives the purifier settings screen under Robolectric. Before each test, open logs in and starts
 * the screen with the sample purifier's mac and a jjx of 10. Tests act through rename and
 * chooseRoom, which work the dialog or popup as a user would. They then check a toast, or read the
 * device's fields back from the server with Purifiers.field. The last two tests change the
 * conditions: an empty name, a device removed from the list, and the entry after the rooms on the
 * wheel.
 */
package com.galmera.meijing.purifier;

import static com.galmera.meijing.purifier.Purifiers.MAC;
import static com.galmera.meijing.purifier.Purifiers.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.MyRoomActivity;
import com.galmera.meijing.activity.PurifySetActivity;
import com.galmera.meijing.activity.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J45–J47 on the purifier's settings (opened by the purifier screen's function button with the mac). */
@RunWith(RobolectricTestRunner.class)
public class PurifierSettingsTest {

	/**
	 * JUnit makes a new instance of the test class, and with it a new StandIn, for each test
	 * method.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	private PurifySetActivity set;

	@Before
	public void open() {
		standIn.logIn();
		set = Robolectric.buildActivity(PurifySetActivity.class, new Intent().putExtra("mac", MAC).putExtra("jjx", 10)).setup().get();
	}

	/** Types the name into the rename dialog and confirms; returns the dialog. */
	private Dialog rename(String name) {
		set.findViewById(R.id.t_reset_name).performClick();
		// Taken straight after the click, so it is the dialog that click opened.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.e_name)).setText(name);
		d.findViewById(R.id.confirm).performClick();
		// Returned so a caller can check whether confirming closed the dialog.
		return d;
	}

	/** Opens the room wheel, turns it to item and confirms. */
	private void chooseRoom(int item) {
		set.findViewById(R.id.t_reset_room).performClick();
		// The popup shows up only after the click, so it is awaited before use.
		StandIn.waitFor(() -> shadowOf(set.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(set.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		ViewGroup holder = content.findViewById(R.id.vie_temp);
		((WheelView) holder.getChildAt(holder.getChildCount() - 1)).setCurrentItem(item);
		content.findViewById(R.id.t_confirm).performClick();
	}

	@Test
	public void renamesThePurifier() {
		rename("厨房净水");
		Ui.waitForToast(set.getString(R.string.set_success));
		assertEquals("厨房净水", field(standIn, MAC, "dev_name"));
	}

	@Test
	public void movesThePurifierToAnotherRoom() {
		// Index 1 is the second room, which the server stores as areaid 2, 主卧.
		chooseRoom(1);
		Ui.waitForToast(set.getString(R.string.operate_success));
		assertEquals("2", field(standIn, MAC, "areaid"));
		assertEquals("主卧", field(standIn, MAC, "areaname"));
	}

	@Test
	public void showsTheCurveOnTheHotWaterPath() {
		// Opens WebActivity on the log chart for this purifier's mac.
		set.findViewById(R.id.view_temp_line).performClick();
		Activity web = Ui.next(set, WebActivity.class);
		assertEquals(set.getString(R.string.temp_line), Ui.text(web.getWindow().getDecorView(), R.id.text_title));
		WebView page = web.findViewById(R.id.webview);
		assertEquals("http://api.example:2018/rsapi/logchart?mac=" + MAC, shadowOf(page).getLastLoadedUrl());
		// The page served for that URL has to carry the purifier's heading.
		assertTrue(Ui.page(shadowOf(page).getLastLoadedUrl()).contains("<h1>净水器</h1>"));
	}

	@Test
	public void emptyNameSendsNothingAndARefusalShowsTheServersMessage() {
		// An empty name keeps the dialog open and leaves dev_name at 净水器 on the server.
		assertTrue(rename("").isShowing());
		assertEquals("净水器", field(standIn, MAC, "dev_name"));

		// Removed under the same lock the other server accesses use.
		synchronized (standIn.server) {
			standIn.server.list("devices").removeIf(d -> MAC.equals(d.get("dev_mac"))); // unbound meanwhile
		}
		rename("厨房净水");
		// The server refuses the rename for the missing device, and its message is shown exactly
		// as sent.
		Ui.waitForToast("设备不存在");
	}

	@Test
	public void lastRoomEntryOpensTheRoomList() {
		chooseRoom(3); // after the three rooms: 去添加房间
		// Index 3 is one past the three rooms, so it opens the room list instead of moving the
		// device.
		Ui.next(set, MyRoomActivity.class);
		// Afterwards the device's areaid is "3".
		assertEquals("3", field(standIn, MAC, "areaid"));
	}
}
