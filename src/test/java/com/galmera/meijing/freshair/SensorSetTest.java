/*
 * Opens the sensor settings screen for SENSOR and checks its LED switch against the StandIn
 * server. The icon is identified by the drawable resource it was created from, and after each tap
 * it must match the server's led field. The first wait covers loading the sensor's current state.
 */
package com.galmera.meijing.freshair;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.freshair.FreshAirGridTest.SENSOR;
import static com.galmera.meijing.Ui.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.SensorSetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J39: an air sensor's LED display. */
@RunWith(RobolectricTestRunner.class)
public class SensorSetTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Robolectric's shadow reports the resource id the drawable was created from, which tells
	 * switch_on from switch_off.
	 */
	private static int icon(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void ledShowsItsStateAndSwitches() {
		standIn.logIn();
		SensorSetActivity set = Robolectric.buildActivity(SensorSetActivity.class, new Intent().putExtra("mac", SENSOR)).setup().get();
		ImageView led = set.findViewById(R.id.i_led);
		// The drawable stays null until the state loads, so that is checked before icon reads it.
		StandIn.waitFor(() -> led.getDrawable() != null && icon(led) == R.drawable.switch_on);

		led.performClick();
		waitForToast(set, R.string.set_success);
		assertEquals("0", field(standIn, SENSOR, "led"));
		// Once set_success appears, led is "0" and the icon already shows off.
		assertEquals(R.drawable.switch_off, icon(led));

		led.performClick();
		StandIn.waitFor(() -> icon(led) == R.drawable.switch_on);
		assertEquals("1", field(standIn, SENSOR, "led"));
	}
}
