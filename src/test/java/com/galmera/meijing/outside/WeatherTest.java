/*
 * Drives the weather flow under Robolectric. The test logs in through the StandIn rule, builds the
 * old home tab, waits for its weather popup and checks today's values. It then follows the popup's
 * click into WeatherActivity and checks the five-day grid. The popup is found as the application's
 * latest popup window, so the check depends on the weather popup being the newest one shown. The
 * tab field is shared with the @After hook, which closes it however the test ends.
 */
package com.galmera.meijing.outside;

import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.WeatherActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forecast: the old home tab asks the forecast service for the user's point, pops up today, and opens five days. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	/**
	 * The rule supplies logIn and the server answers, so it must be in place before the test body
	 * runs.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Stays null until a test builds the tab; close() checks for null so a test that fails earlier
	 * still tears down.
	 */
	private OldHomeTab tab;

	@After
	public void close() {
		if (tab != null) {
			tab.close();
		}
	}

	/**
	 * Returns the latest popup only if its content holds the weather layout, else null, so waitFor
	 * keeps polling until that particular popup is up rather than any popup.
	 */
	private static PopupWindow weatherPopup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.getContentView().findViewById(R.id.view_weather_layout) != null ? p : null;
	}

	@Test
	public void todayPopsUpAndOpensTheFiveDayForecast() {
		standIn.logIn();
		tab = new OldHomeTab();
		// The popup appears only after the forecast reply comes back, hence the poll instead of an
		// immediate lookup.
		StandIn.waitFor(() -> weatherPopup() != null);
		View today = weatherPopup().getContentView();
		assertEquals("10℃", text(today, R.id.t_temp_now));
		assertEquals("2℃-12℃", text(today, R.id.t_temp_day));
		assertEquals("美景花园1期1栋1单元101", text(today, R.id.t_weather_city));

		// The click only records the start intent on the tab's activity; WeatherActivity is then
		// built from that same intent, so whatever extras it carries reach the new screen.
		today.findViewById(R.id.view_weather_layout).performClick();
		Intent next = shadowOf(tab.controller.get()).getNextStartedActivity();
		WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, next).setup().get();
		View screen = weather.getWindow().getDecorView();
		assertEquals("天气", text(screen, R.id.text_title));
		assertEquals("北京", text(screen, R.id.t_city));
		assertEquals("2018-03-15 周四", text(screen, R.id.t_date));
		assertEquals("晴", text(screen, R.id.t_weather_now));
		assertEquals("2℃/12℃", text(screen, R.id.t_temp_day));
		assertEquals("湿度：45%", text(screen, R.id.t_air_humi));
		assertEquals("PM2.5 56", text(screen, R.id.t_pm25));
		assertEquals("空气质量：良", text(screen, R.id.t_air_quality));
		assertEquals("11:30 更新", text(screen, R.id.t_update)); // the forecast's observation time

		GridView days = weather.findViewById(R.id.gridview);
		// GridView children are not created until the shadow populates its items; without this
		// getChildCount would stay 0.
		shadowOf(days).populateItems();
		assertEquals(5, days.getChildCount());
		// The first cell reads 今天 instead of a weekday, while cell 1 is 周五 and cell 4 is 周一, four
		// days after the first cell's 03/15 (a 周四).
		assertEquals("今天", text(days.getChildAt(0), R.id.t_week));
		assertEquals("03/15", text(days.getChildAt(0), R.id.t_date));
		assertEquals("周五", text(days.getChildAt(1), R.id.t_week));
		assertEquals("小雨", text(days.getChildAt(2), R.id.t_weather));
		assertEquals("周一", text(days.getChildAt(4), R.id.t_week));
		assertEquals("16℃", text(days.getChildAt(4), R.id.t_max_temp));
		assertEquals("5℃", text(days.getChildAt(4), R.id.t_min_temp));
	}
}
