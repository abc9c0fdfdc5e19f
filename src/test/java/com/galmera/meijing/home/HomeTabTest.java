/*
 * Drives MainActivity's home tab under Robolectric after StandIn logs in. It checks what the tab
 * shows against the records in the StandIn server's lists, and what taps write back to them. Each
 * test calls open, which sets the activity up and waits for both the five system rows and the
 * going-home view, since these arrive by separate requests; close tears the activity down after
 * every test. Tests edit server records before open to shape what loads, or after it to make a
 * later request fail. They then wait on toasts or server values, because responses land
 * asynchronously.
 */
package com.galmera.meijing.home;

import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.WormGridActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.fragment.MainFragment;
import com.galmera.meijing.model.User;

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

/** The home tab as the login opens MainActivity: systems, sensor pages, house switch, going home, system switches. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	/**
	 * As a JUnit rule it runs around every test; its server holds the records the screens fetch
	 * and receives the writes they send.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Kept so that close can drive the lifecycle to destroy; it stays null if a test fails before
	 * open assigns it, which close checks.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private ListView systems;

	/**
	 * Logs in before building the activity, so the screen starts as it does right after a login.
	 */
	private void open() {
		standIn.logIn();
		controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		main = controller.get();
		systems = main.findViewById(R.id.listview_device);
		// Five rows means the systems request has answered; without this wait, row lookups would
		// find an empty list.
		StandIn.waitFor(() -> systems.getChildCount() == 5);
		StandIn.waitFor(() -> main.findViewById(R.id.v_cloud_go_home) != null); // the sensor panel comes with its own request
	}

	/** Ends the home tab's refresh timer with the screen, so that it does not outlive the test. */
	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** The page the sensor pager shows. */
	private View page(ViewPager pager) {
		// The pager keeps its pages in the fragment's own adapter, so the cast is needed to reach
		// getChooseView; it fails if the pager ever gets another adapter type.
		return ((MainFragment.MyViewPagerAdapter) pager.getAdapter()).getChooseView(pager.getCurrentItem());
	}

	@Test
	public void dashboardShowsSystemsAndSensorPages() {
		// The name is changed before open, so it can reach the local database only through the
		// user fetch that open triggers.
		standIn.server.users().get(0).put("lc", "李四");
		open();
		// the user's info is fetched again and stored
		StandIn.waitFor(() -> "李四".equals(MyApplication.getDb().findAll(User.class).get(0).getLc()));
		// Row 0 is heating (running) and row 4 is fresh air, out of the five system rows.
		assertEquals("采暖", text(systems.getChildAt(0), R.id.t_name));
		assertEquals("运行中", text(systems.getChildAt(0), R.id.t_status));
		assertEquals("新风系统", text(systems.getChildAt(4), R.id.t_name));

		ViewPager pager = main.findViewById(R.id.pager_chuangan);
		// The adapter is set only once the sensor request answers, so reading its count any
		// earlier would throw.
		StandIn.waitFor(() -> pager.getAdapter() != null);
		// There is one page per sensor in the server data: 客厅 first, then 主卧.
		assertEquals(2, pager.getAdapter().getCount());
		View page = page(pager);
		assertEquals("客厅", text(page, R.id.t_sensor_name));
		assertEquals("PM2.5", text(page, R.id.t_data_name));
		assertEquals("35", text(page, R.id.t_data_value));
		assertEquals("0.2", text(page, R.id.t_data_value_2));

		// a tile swaps with the main reading
		page.findViewById(R.id.v_data_3).performClick();
		// The swap works both ways: CO2 600 becomes the main reading, and PM2.5 35 moves into tile
		// 3.
		assertEquals("CO2", text(page, R.id.t_data_name));
		assertEquals("600", text(page, R.id.t_data_value));
		assertEquals("PM2.5", text(page, R.id.t_data_name_3));
		assertEquals("35", text(page, R.id.t_data_value_3));

		// Moving to page 1 changes what page() returns; the local variable must be fetched again.
		pager.setCurrentItem(1);
		page = page(pager);
		assertEquals("主卧", text(page, R.id.t_sensor_name));
		assertEquals("温度", text(page, R.id.t_data_name));
		assertEquals("24", text(page, R.id.t_data_value));
		// this sensor has no PM2.5: its tile does not swap
		assertEquals("--", text(page, R.id.t_data_value_1));
		// Tile 1 shows "--" here, so tapping it leaves the main reading at 24.
		page.findViewById(R.id.v_data_1).performClick();
		assertEquals("24", text(page, R.id.t_data_value));

		// Robolectric only records the intent, so the test reads the class name from it instead of
		// a running WormGridActivity.
		systems.performItemClick(systems.getChildAt(0), 0, 0);
		assertEquals(WormGridActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchingHouseEmptiesTheSystemsOfTheOldOne() {
		open();
		View room = main.findViewById(R.id.v_room);
		// The house row becomes visible only after the house info has loaded; clicking it earlier
		// would not reach the switch.
		StandIn.waitFor(() -> room.getVisibility() == View.VISIBLE);
		assertEquals("美景花园1期1栋1单元101", text(room, R.id.t_house));

		room.performClick();
		// The popup is recorded only after the tap's work finishes, so the test waits before
		// taking it.
		StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView houses = popup.getContentView().findViewById(R.id.listview);
		StandIn.waitFor(() -> houses.getChildCount() == 2);
		assertEquals("美景花园2期3栋2单元502", text(houses.getChildAt(1), R.id.t_name));
		// Item 1 is the second of the two houses; a successful switch dismisses the popup and
		// updates the label, the stored house id and the server's current flag.
		houses.performItemClick(houses.getChildAt(1), 1, 1);
		StandIn.waitFor(() -> "切换房屋成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(popup.isShowing());
		assertEquals("美景花园2期3栋2单元502", text(room, R.id.t_house));
		assertEquals("30002", MyApplication.getHouseId());
		assertEquals("1", standIn.server.list("houses").get(1).get("current"));
		// the new house has no rooms, so no systems
		StandIn.waitFor(() -> systems.getAdapter().getCount() == 0);
	}

	@Test
	public void aHouseTheServerNoLongerHasIsNotSwitchedTo() {
		open();
		View room = main.findViewById(R.id.v_room);
		StandIn.waitFor(() -> room.getVisibility() == View.VISIBLE);
		room.performClick();
		StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		// The house is removed after the popup has its list, so the popup still offers it but the
		// switch request fails.
		standIn.server.list("houses").remove(1);
		ListView houses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		// A null view is passed, which works here because the popup acts on the position alone.
		houses.performItemClick(null, 1, 1);
		StandIn.waitFor(() -> "切换房屋失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed switch leaves both the label and the stored house id on the first house.
		assertEquals("美景花园1期1栋1单元101", text(room, R.id.t_house));
		assertEquals("30001", MyApplication.getHouseId());
	}

	@Test
	public void goingHomeAndLeavingHome() {
		open();
		View home = main.findViewById(R.id.v_cloud_go_home);
		home.performClick();
		StandIn.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// Going home writes hjlj "1" on the first house; leaving home writes "2".
		assertEquals("1", standIn.server.list("houses").get(0).get("hjlj"));
		main.findViewById(R.id.v_cloud_leave_home).performClick();
		StandIn.waitFor(() -> "2".equals(standIn.server.list("houses").get(0).get("hjlj")));

		// a refusal shows the server's message
		standIn.server.list("houses").clear();
		// With no houses left, the same tap is refused.
		home.performClick();
		StandIn.waitFor(() -> "没有房屋".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Returns the first server device whose dev_type equals type. Tests put into the returned map
	 * to change what the app loads and read it to see what the app wrote. If no device matches, it
	 * throws an AssertionError naming the type, which fails the test.
	 */
	private Map<String, Object> device(String type) {
		for (Map<String, Object> d : standIn.server.list("devices")) {
			if (type.equals(d.get("dev_type"))) {
				return d;
			}
		}
		throw new AssertionError(type);
	}

	@Test
	public void switchingSystemsFromTheList() {
		// Type 8 is the heating device; switching it off before open makes row 0 show 已关机.
		device("8").put("status_onoff", "0");
		open();
		View heating = systems.getChildAt(0);
		assertEquals("已关机", text(heating, R.id.t_status));

		// the AC is on: switching heating on asks first
		heating.findViewById(R.id.i_switch).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// The question appears because the AC is on; cancelling it sends nothing, and the row
		// stays off.
		assertEquals("空调正在运行，是否继续开启？", text(ask.getWindow().getDecorView(), R.id.t_show));
		ask.findViewById(R.id.cancle).performClick();
		assertFalse(ask.isShowing());
		assertEquals("已关机", text(heating, R.id.t_status));
		heating.findViewById(R.id.i_switch).performClick();
		// Confirming sends the switch; the server's type 8 record turns to "1", and the row
		// reloads as 运行中.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> "1".equals(device("8").get("status_onoff")));
		StandIn.waitFor(() -> "运行中".equals(text(systems.getChildAt(0), R.id.t_status)));

		// the AC row switches every AC off
		systems.getChildAt(1).findViewById(R.id.i_switch).performClick();
		StandIn.waitFor(() -> "已关机".equals(text(systems.getChildAt(1), R.id.t_status)));
		// The AC row acts on the type 9 devices.
		assertEquals("0", device("9").get("status_onoff"));

		View freshAir = systems.getChildAt(4);
		freshAir.findViewById(R.id.i_switch).performClick();
		// The fresh-air row, row 4, acts on the type 12 device.
		StandIn.waitFor(() -> "0".equals(device("12").get("status_onoff")));
		StandIn.waitFor(() -> "已关机".equals(text(systems.getChildAt(4), R.id.t_status)));

		// heating off again: no question now
		systems.getChildAt(0).findViewById(R.id.i_switch).performClick();
		// With the AC now off, the heating switch goes through without a dialog.
		StandIn.waitFor(() -> "0".equals(device("8").get("status_onoff")));
	}
}
