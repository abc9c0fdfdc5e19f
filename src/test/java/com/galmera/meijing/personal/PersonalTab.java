package com.galmera.meijing.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the personal-centre tests share: the tab of the main screen, and a user's taps and typing. */
final class PersonalTab {

	/** The screens opened, last first: closed after each test, so that their timers end with it. */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	private PersonalTab() {
	}

	/** Closes the screens opened (the main screen's tabs poll, the phone screen counts down). */
	static void close() {
		for (ActivityController<?> screen : opened) {
			screen.pause().stop().destroy();
		}
		opened.clear();
	}

	private static <T extends Activity> T setup(ActivityController<T> screen) {
		opened.add(0, screen.setup());
		return screen.get();
	}

	/** The main screen (logged in) once its device list is loaded, switched to the personal-centre tab. */
	static MainActivity open() {
		MainActivity main = setup(Robolectric.buildActivity(MainActivity.class));
		StandIn.waitFor(() -> main.getDiviceList() != null);
		main.findViewById(R.id.view_personal_center).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Clicks the view and starts the screen that click asks for, which must be the given one. */
	static <T extends Activity> T click(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return setup(Robolectric.buildActivity(screen, next));
	}

	static void type(Activity a, int editId, String text) {
		((EditText) a.findViewById(editId)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list once the rows have arrived (at least n). */
	static ListView rows(Activity a, int n) {
		ListView list = a.findViewById(R.id.listview);
		StandIn.waitFor(() -> list.getAdapter().getCount() >= n);
		shadowOf(list).populateItems();
		return list;
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	static void longPress(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
	}

	/** Taps confirm in the dialog on screen. */
	static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(true, d.isShowing());
		d.findViewById(R.id.confirm).performClick();
	}

	static boolean dialogShowing() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	/** Waits for a toast with the text (a string resource). */
	static void toast(Activity a, int stringId) {
		toast(a.getString(stringId));
	}

	static void toast(String text) {
		StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
