package com.galmera.meijing.scenes;

import android.view.View;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;

import java.util.Map;

import org.robolectric.Robolectric;

/** What the tests of this package share: the settings tab, the next screen, the wheel popups, the stand-in's records. */
class Screens {

	/** Logs in and opens the main screen on its device tab. */
	static MainActivity main(StandIn standIn) {
		standIn.logIn();
		return StandIn.closeAfter(Robolectric.buildActivity(MainActivity.class).setup()).get();
	}

	/** Logs in, opens the main screen and clicks its settings tab. */
	static MainActivity mainOnSettingsTab(StandIn standIn) {
		MainActivity main = main(standIn);
		main.findViewById(R.id.view_set).performClick();
		StandIn.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("4") != null);
		return main;
	}

	static View settingsTab(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("4").getView();
	}

	/** The stand-in's record in list whose keys hold the values (key, value, ...), or null. */
	static Map<String, Object> stored(StandIn standIn, String list, String... keyValues) {
		for (Map<String, Object> m : standIn.server.list(list)) {
			boolean all = true;
			for (int i = 0; i < keyValues.length; i += 2) {
				all &= keyValues[i + 1].equals(m.get(keyValues[i]));
			}
			if (all) {
				return m;
			}
		}
		return null;
	}
}
