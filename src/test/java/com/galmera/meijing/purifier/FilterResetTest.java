/*
 * Reaches the filter-reset screen the way a user does. The purifier screen for MAC is built, and
 * once its pager has an adapter the function button's intent builds PurifySetActivity, whose
 * filter-reset row's intent builds FilterResetActivity. Each screen is built from the intent the
 * previous one started, so extras pass along unchanged. The @Before waits until both filter rows
 * exist, and @After takes the purifier screen down. Tests read each row's bar width and background
 * colour and the filter values stored in the server's device.
 */
package com.galmera.meijing.purifier;

import static com.galmera.meijing.purifier.Purifiers.MAC;
import static com.galmera.meijing.purifier.Purifiers.filterLife;
import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.FilterResetActivity;
import com.galmera.meijing.activity.PurifySetActivity;
import com.galmera.meijing.activity.PurifyWaterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J44: resetting a filter, reached from the purifier screen through its settings. */
@RunWith(RobolectricTestRunner.class)
public class FilterResetTest {

	/**
	 * Compared with the bar's ColorDrawable: amber marks the worn filter, green the other.
	 */
	private static final int AMBER = Color.parseColor("#d3962b");
	private static final int GREEN = Color.parseColor("#9fc74c");

	@Rule
	public StandIn standIn = new StandIn();

	private ActivityController<PurifyWaterActivity> purifier;
	private FilterResetActivity reset;
	private ListView rows;

	/** Purifier screen → function → 滤芯复位, with the extras each screen hands on. */
	@Before
	public void open() {
		standIn.logIn();
		purifier = Robolectric.buildActivity(PurifyWaterActivity.class, new Intent().putExtra("mac", MAC)).setup();
		PurifyWaterActivity screen = purifier.get();
		// Waiting for the pager adapter delays the function tap until the screen has loaded.
		StandIn.waitFor(() -> ((ViewPager) screen.findViewById(R.id.pager)).getAdapter() != null);
		screen.findViewById(R.id.function).performClick();
		PurifySetActivity set = Robolectric.buildActivity(PurifySetActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		set.findViewById(R.id.view_filter_reset).performClick();
		reset = Robolectric.buildActivity(FilterResetActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
		rows = reset.findViewById(R.id.listview);
		// One row per filter.
		StandIn.waitFor(() -> rows.getChildCount() == 2);
	}

	/** Leaving the purifier screen stops its polling timer. */
	@After
	public void leave() {
		// Pause, stop and destroy run in lifecycle order.
		purifier.pause().stop().destroy();
	}

	private View bar(int row) {
		return rows.getChildAt(row).findViewById(R.id.t_filter);
	}

	private static int colour(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	/** Taps 复位 on the row; returns the question asked. */
	private Dialog askReset(int row) {
		rows.getChildAt(row).findViewById(R.id.t_reset).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void resetsTheWornFilter() {
		assertEquals("PP棉", text(rows.getChildAt(0), R.id.t_name));
		assertEquals("活性炭", text(rows.getChildAt(1), R.id.t_name));
		// The full bar is the screen width minus 154 dp; row 1's bar is 8% of it, truncated,
		// matching its 8% life: with full 566 px, 0.08 × 566 = 45.28 gives 45.
		int full = DensityUtil.getWidth(reset) - DensityUtil.dip2px(reset, 154);
		assertEquals((int) (0.08f * full), bar(1).getLayoutParams().width);
		assertEquals(AMBER, colour(bar(1)));
		assertEquals(GREEN, colour(bar(0)));

		// Confirming the dialog sends the reset; after the toast the bar is full width and green,
		// and the server's life for row 1 is 100%.
		askReset(1).findViewById(R.id.confirm).performClick();
		Ui.waitForToast(reset.getString(R.string.reset_success_));
		assertEquals(full, bar(1).getLayoutParams().width);
		assertEquals(GREEN, colour(bar(1)));
		assertEquals("100%", filterLife(standIn, 1));
		// The other checked fields keep their values: min_sm 80% and device_status true.
		assertEquals("80%", Purifiers.field(standIn, MAC, "min_sm"));
		assertEquals("true", Purifiers.field(standIn, MAC, "device_status"));
	}

	@Test
	public void cancelSendsNothingAndARefusalShowsTheServersMessage() {
		Dialog ask = askReset(1);
		// Cancel closes the dialog and sends nothing: the life stays 8%.
		ask.findViewById(R.id.cancle).performClick();
		assertFalse(ask.isShowing());
		assertEquals("8%", filterLife(standIn, 1));

		// The purifier screen keeps polling, so the device list is changed under the server's
		// lock.
		synchronized (standIn.server) {
			standIn.server.list("devices").removeIf(d -> MAC.equals(d.get("dev_mac"))); // unbound meanwhile
		}
		askReset(1).findViewById(R.id.confirm).performClick();
		// The refusal shows the text 设备不存在 and the bar stays amber.
		Ui.waitForToast("设备不存在");
		assertEquals(AMBER, colour(bar(1)));
	}
}
