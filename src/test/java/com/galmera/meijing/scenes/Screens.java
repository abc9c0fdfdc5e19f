package com.galmera.meijing.scenes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests of this package share: the settings tab, the next screen, the wheel popups, the stand-in's records. */
class Screens {

	private static final List<ActivityController<MainActivity>> opened = new ArrayList<ActivityController<MainActivity>>();

	/** Logs in and opens the main screen on its device tab. */
	static MainActivity main(StandIn standIn) {
		standIn.logIn();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		opened.add(main);
		return main.get();
	}

	/** Closes the main screens opened, so that their refresh timers end with the test. */
	static void closeMain() {
		for (ActivityController<MainActivity> main : opened) {
			main.pause().stop().destroy();
		}
		opened.clear();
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

	/** Starts the screen the given one has just started, with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** In the wheel popup just shown: turns the wheel to index and confirms. */
	static void pick(int index) {
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) ((ViewGroup) popup.findViewById(R.id.vie_temp)).getChildAt(0)).setCurrentItem(index);
		popup.findViewById(R.id.t_confirm).performClick();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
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
