package com.galmera.meijing.outside;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.fragment.DeviceFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The old home tab: DeviceFragment is no longer created anywhere, so it is hosted in the main
 * screen it was written for (its grid calls back into MainActivity).
 */
final class OldHomeTab {

	final ActivityController<MainActivity> controller;
	final DeviceFragment fragment = new DeviceFragment();

	OldHomeTab() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ends the screen and with it the tab's refresh timers, so that they do not outlive the test. */
	void close() {
		controller.pause().stop().destroy();
	}
}
