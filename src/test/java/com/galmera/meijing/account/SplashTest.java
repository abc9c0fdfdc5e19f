/*
 * Checks the splash screen's two outcomes when StandIn's server is stopped. With nothing saved,
 * the splash shows the network-error toast and keeps t_jump hidden. Once a token has been saved
 * under "poo" through SharedPreUtil, a second splash shows t_jump and puts that token into
 * MyApplication. Only the second controller is kept in a field, so that the @After step can
 * destroy it.
 */
package com.galmera.meijing.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.WelcomeActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.utils.SharedPreUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J1 when the token can't be had: the splash falls back to the token kept under "poo". */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Set only when the second splash is built; stays null if the test fails before that point,
	 * which closeSplash checks for.
	 */
	private ActivityController<WelcomeActivity> second;

	/** Its countdown ticks on until it is destroyed. */
	@After
	public void closeSplash() {
		if (second != null) {
			second.pause().stop().destroy();
		}
	}

	@Test
	public void unreachableServerUsesSavedTokenOrShowsTheError() {
		// Stopped before any splash opens, so the splash's token request fails.
		standIn.server.stop();
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(first.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, first.findViewById(R.id.t_jump).getVisibility());

		// Saved through the first activity's context into the preferences the second splash reads
		// on start.
		SharedPreUtil.saveString(first, "poo", "saved-token");
		second = Robolectric.buildActivity(WelcomeActivity.class).setup();
		TextView jump = second.get().findViewById(R.id.t_jump);
		StandIn.waitFor(() -> jump.getVisibility() == View.VISIBLE);
		assertEquals("saved-token", MyApplication.getToken());
	}
}
