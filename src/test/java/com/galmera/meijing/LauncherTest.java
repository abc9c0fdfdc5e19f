/*
 * Opens the app through the launcher intent that the manifest resolves and follows the welcome
 * screen. The screen gets a token from the StandIn server and saves it under the key "poo". It
 * then counts down on its jump label, starts LoginActivity and finishes.
 */
package com.galmera.meijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmera.meijing.activity.LoginActivity;
import com.galmera.meijing.activity.WelcomeActivity;
import com.galmera.meijing.utils.SharedPreUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Rule
	public StandIn standIn = new StandIn();

	private ActivityController<WelcomeActivity> splash;

	/** The splash's countdown ticks on until it is destroyed. */
	@After
	public void closeSplash() {
		// The field stays null if setup failed before assignment.
		if (splash != null) {
			splash.pause().stop().destroy();
		}
	}

	/** The launcher's activity as the manifest declares it. */
	static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// resolveActivity gives null when no activity declares the launcher category, and this
		// line then throws.
		String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
		assertEquals(WelcomeActivity.class.getName(), name);
		// An explicit component, so that buildActivity starts exactly this class with the
		// launcher's action and category.
		return launch.setClassName(app, name);
	}

	@Test
	public void launcherGetsTokenCountsDownAndOpensLogin() {
		splash = Robolectric.buildActivity(WelcomeActivity.class, launcherIntent()).setup();
		WelcomeActivity welcome = splash.get();
		TextView jump = welcome.findViewById(R.id.t_jump);
		// The test treats the label becoming visible as the sign that the token request has
		// answered.
		StandIn.waitFor(() -> jump.getVisibility() == View.VISIBLE);
		String token = SharedPreUtil.getStringData(welcome, "poo");
		assertTrue(standIn.server.tokens().contains(token));

		ShadowActivity shadow = shadowOf(welcome);
		// The countdown must pass the value 3 in the jump_ format before the next screen starts.
		StandIn.waitFor(() -> jump.getText().toString().equals(welcome.getString(R.string.jump_, 3)));
		StandIn.waitFor(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
