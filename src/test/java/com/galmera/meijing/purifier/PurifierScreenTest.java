/*
 * Drives the single-purifier screen under Robolectric. open logs in, starts the activity with a
 * "mac" extra and waits for the pager's adapter; page(position) then takes a purifier's page from
 * that adapter. Title and flow sit outside the pager and are read from the decor view, while TDS,
 * filter life and status are read from a page. The first test follows the function button to the
 * settings screen; the second switches purifiers by tab and by pager.
 */
package com.galmera.meijing.purifier;

import static com.galmera.meijing.purifier.Purifiers.MAC;
import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.PurifySetActivity;
import com.galmera.meijing.activity.PurifyWaterActivity;
import com.galmera.meijing.model.FilterDetail;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J43: the purifier screen (the grid opens it with the tapped purifier's mac). */
@RunWith(RobolectricTestRunner.class)
public class PurifierScreenTest {

	/**
	 * JUnit makes a new instance of the test class, and with it a new StandIn, for each test
	 * method.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Set by open and used by leave, so each test must call open.
	 */
	private ActivityController<PurifyWaterActivity> controller;
	private PurifyWaterActivity screen;
	private View root;

	private void open(String mac) {
		standIn.logIn();
		controller = Robolectric.buildActivity(PurifyWaterActivity.class, new Intent().putExtra("mac", mac)).setup();
		screen = controller.get();
		// The decor view covers the whole window, so lookups through root reach the title bar as
		// well as the content.
		root = screen.getWindow().getDecorView();
		ViewPager pager = screen.findViewById(R.id.pager);
		// page() casts and calls the adapter, so open returns only once the pager has one.
		StandIn.waitFor(() -> pager.getAdapter() != null);
	}

	/** Leaving the screen stops its polling timer. */
	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	/** The page of the purifier at position, as the pager holds it. */
	private View page(int position) {
		ViewPager pager = screen.findViewById(R.id.pager);
		// Asks the adapter for the page instead of reading pager children, whose order need not
		// match page positions.
		return ((PurifyWaterActivity.MyViewPagerAdapter) pager.getAdapter()).getChooseView(position);
	}

	/**
	 * Covers the cast of the serializable "listfilter" extra back to a list.
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void showsFlowTdsAndFilterLifeAndHandsTheFiltersToTheSettings() {
		open(MAC);
		View page = page(0);
		assertEquals("厨房", text(root, R.id.text_title));
		// Flow is shown with an L suffix and TDS values with ppm.
		assertEquals("1200L", text(root, R.id.t_water_flow));
		assertEquals("180ppm", text(page, R.id.t_yuanshui_tds));
		assertEquals("10ppm", text(page, R.id.t_chunshui_tds));
		// The lowest filter life, 8%, is shown as the bare number 8.
		assertEquals("8", text(page, R.id.t_surplus));
		assertEquals(screen.getString(R.string.fiter) + screen.getString(R.string.warning), text(page, R.id.t_device_status));

		screen.findViewById(R.id.function).performClick();
		Intent set = shadowOf(screen).getNextStartedActivity();
		assertEquals(PurifySetActivity.class.getName(), set.getComponent().getClassName());
		assertEquals(MAC, set.getStringExtra("mac"));
		// jjx carries 10 and listfilter the filter list, in which index 1 is 活性炭 at 8%.
		assertEquals(10, set.getIntExtra("jjx", 0));
		List<FilterDetail> filters = (List<FilterDetail>) set.getSerializableExtra("listfilter");
		assertEquals("活性炭", filters.get(1).getJs_lxlx());
		assertEquals("8%", filters.get(1).getJs_lxsm());

		// the screen polls the purifier: a new reading shows
		Ui.set(standIn, MAC, "min_sm", "50%");
		StandIn.waitFor(() -> text(page, R.id.t_surplus).equals("50"));
	}

	@Test
	public void tabsSwitchBetweenPurifiersAndEachKindShowsItsOwnFlow() {
		// A kind-75 purifier, online, with jsll 650 and min_sm 55.6%.
		Map<String, Object> other = Purifiers.add(standIn, "ACCF23000066", "75", "在线");
		other.put("jsll", "650");
		other.put("min_sm", "55.6%");
		other.put("device_status", "true");
		Purifiers.add(standIn, "ACCF23000069", "65", "离线");
		open(MAC);

		ViewGroup tabs = screen.findViewById(R.id.view_linear);
		// Three tabs, one per purifier in device-list order; the tab of the opened mac shows its
		// view_bottom_bac.
		assertEquals(3, tabs.getChildCount());
		assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.view_bottom_bac).getVisibility());
		tabs.getChildAt(1).performClick();
		View page = page(1);
		assertEquals("主卧", text(root, R.id.text_title));
		assertEquals("650L", text(root, R.id.t_water_flow));
		// The kind-75 page hides the TDS block and takes its flow from jsll.
		assertEquals(View.GONE, page.findViewById(R.id.v_tds).getVisibility());
		// A min_sm of 55.6% shows as 55: the fraction is dropped, not rounded up to 56.
		assertEquals("55", text(page, R.id.t_surplus));
		assertEquals(screen.getString(R.string.device) + screen.getString(R.string.normal), text(page, R.id.t_device_status));
		assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.view_bottom_bac).getVisibility());
		assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.view_bottom_bac).getVisibility());

		((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2); // swiped on
		page = page(2);
		// An offline purifier shows "--" for filter life and offline in its status.
		assertEquals("--", text(page, R.id.t_surplus));
		assertEquals(screen.getString(R.string.device) + screen.getString(R.string.offline), text(page, R.id.t_device_status));

		screen.findViewById(R.id.function).performClick();
		assertEquals("ACCF23000069", shadowOf(screen).getNextStartedActivity().getStringExtra("mac"));
	}
}
