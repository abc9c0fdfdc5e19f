/*
 * Drives MainActivity's manager tab and side menu under Robolectric, as well as the screens the
 * menu starts. open logs in, sets the activity up and waits for the five system rows, so the home
 * tab has loaded before any tap; close destroys the activity after each test. menuItem opens the
 * menu and taps a position. Tests then take the started screen from Ui.next and check its title
 * and the URL its WebView last loaded, or they read what was sent into the StandIn server's lists.
 */
package com.galmera.meijing.home;

import static com.galmera.meijing.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.IllustrateActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.SysDeviceActivity;
import com.galmera.meijing.activity.SysDeviceListActivity;
import com.galmera.meijing.activity.WebActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The manager tab and the side menu of MainActivity, and the screens the menu opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndManagerTest {

	@Rule
	public StandIn standIn = new StandIn();

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	private void open() {
		standIn.logIn();
		controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		main = controller.get();
		ListView systems = main.findViewById(R.id.listview_device);
		// Five system rows mark the end of the home tab's loading; tests start tapping only after
		// that.
		StandIn.waitFor(() -> systems.getChildCount() == 5);
	}

	/** Ends the home tab's refresh timer with the screen, so that it does not outlive the test. */
	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Opens the side menu from the home tab and taps its item at position. */
	private void menuItem(int position) {
		main.findViewById(R.id.menu).performClick();
		ListView menu = main.findViewById(R.id.listview_menu);
		// The position is passed both as the position and as the id, with the row view at that
		// position.
		menu.performItemClick(menu.getChildAt(position), position, position);
	}

	private static String loaded(Activity web) {
		// Reads Robolectric's record of the last URL given to the screen's WebView, so no page is
		// really fetched.
		return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void managerTabShowsThePageOfTheCurrentHouse() {
		open();
		main.findViewById(R.id.view_meijing_manager).performClick();
		StandIn.waitFor(() -> main.findViewById(R.id.webview) != null);
		WebView page = main.findViewById(R.id.webview);
		// The URL carries the current house's name as fh, its id as fhid, and cid.
		assertEquals("http://m.app-home.example/manager?from=app&fh=美景花园1期1栋1单元101&fhid=30001&cid=10001",
				shadowOf(page).getLastLoadedUrl());

		// another house, then the tab again: the page follows it
		main.findViewById(R.id.view_meijing_device).performClick();
		main.findViewById(R.id.v_room).performClick();
		StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1);
		StandIn.waitFor(() -> "切换房屋成功".equals(ShadowToast.getTextOfLatestToast()));
		// There is no wait after this click, so the same WebView is reloaded with the new house
		// within the click itself.
		main.findViewById(R.id.view_meijing_manager).performClick();
		assertEquals("http://m.app-home.example/manager?from=app&fh=美景花园2期3栋2单元502&fhid=30002&cid=10001",
				shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aboutOpensItsPage() {
		open();
		menuItem(0);
		WebActivity web = next(main, WebActivity.class);
		assertEquals("关于美境", text(web.getWindow().getDecorView(), R.id.text_title));
		assertEquals("http://m.app-home.example/", loaded(web));
	}

	@Test
	public void servicePhoneOpensTheDialer() {
		open();
		menuItem(1);
		// The dial intent is only recorded, so its action and tel: data can be checked without a
		// dialer.
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01234567", dial.getDataString());
	}

	@Test
	public void feedbackIsSentOnlyWithContent() {
		open();
		menuItem(4);
		Dialog sugg = ShadowDialog.getLatestDialog();
		// An empty text is refused with a toast, and the dialog stays open for another try.
		sugg.findViewById(R.id.confirm).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertTrue(sugg.isShowing());

		((EditText) sugg.findViewById(R.id.e_name)).setText("希望增加定时功能");
		sugg.findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> "反馈已提交".equals(ShadowToast.getTextOfLatestToast()));
		// The first feedback record carries mid 20001 and the typed text as contents.
		Map<String, Object> sent = standIn.server.list("feedback").get(0);
		assertEquals("20001", sent.get("mid"));
		assertEquals("希望增加定时功能", sent.get("contents"));
	}

	@Test
	public void instructionsListOpensOnlyItsFirstPage() {
		open();
		menuItem(3);
		IllustrateActivity list = next(main, IllustrateActivity.class);
		ListView rows = list.findViewById(R.id.listview);
		// The two instruction rows come from a request, hence the wait.
		StandIn.waitFor(() -> rows.getChildCount() == 2);
		assertEquals("美境APP使用说明", text(rows.getChildAt(0), R.id.t_name));

		rows.performItemClick(rows.getChildAt(1), 1, 1);
		// The second row starts nothing; only row 0 opens a page.
		assertNull(shadowOf(list).getNextStartedActivity());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		WebActivity web = next(list, WebActivity.class);
		assertEquals("美境APP使用说明", text(web.getWindow().getDecorView(), R.id.text_title));
		assertEquals("http://mall.example:2018/sys/sms/getSms?id=71", loaded(web));
	}

	@Test
	public void deviceInfoPageOfASystemsDevice() {
		open();
		menuItem(5);
		SysDeviceActivity sys = next(main, SysDeviceActivity.class);
		ListView kinds = sys.findViewById(R.id.listview);
		// No wait is needed here: the five kinds are in place as soon as setup returns.
		assertEquals(5, kinds.getChildCount());
		assertEquals("空调", text(kinds.getChildAt(1), R.id.t_name));

		// Row 1 is 空调, whose device list loads by request and has one row.
		kinds.performItemClick(kinds.getChildAt(1), 1, 1);
		SysDeviceListActivity devices = next(sys, SysDeviceListActivity.class);
		ListView rows = devices.findViewById(R.id.listview);
		StandIn.waitFor(() -> rows.getChildCount() == 1);
		assertEquals("空调", text(rows.getChildAt(0), R.id.t_name));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// The info page is started only after a request answers, so the test waits for it before
		// taking it.
		StandIn.waitFor(() -> shadowOf(devices).peekNextStartedActivity() != null);
		WebActivity web = next(devices, WebActivity.class);
		assertEquals("设备信息", text(web.getWindow().getDecorView(), R.id.text_title));
		assertEquals("http://m.app-home.example/device?mac=ACCF23000092", loaded(web));
	}
}
