package com.galmera.meijing.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the personal-centre tests share: the tab of the main screen, and a user's taps and typing. */
final class PersonalTab {

	private PersonalTab() {
	}

	/** The main screen (logged in) once its device list is loaded, switched to the personal-centre tab. */
	static MainActivity open() {
		MainActivity main = StandIn.closeAfter(Robolectric.buildActivity(MainActivity.class).setup()).get();
		StandIn.waitFor(() -> main.getDiviceList() != null);
		main.findViewById(R.id.view_personal_center).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static void type(Activity a, int editId, String text) {
		((EditText) a.findViewById(editId)).setText(text);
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
}
