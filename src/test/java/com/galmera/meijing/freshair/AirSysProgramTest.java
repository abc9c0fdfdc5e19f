/*
 * Drives the fresh-air timer program screens under Robolectric against the StandIn server.
 * openList logs in, opens the settings screen of UNIT and follows its program row into the program
 * list, and each test opens the editor from the intents the list starts. Results are read back
 * from the server's "timers" list, filtered to UNIT, so assertions check what the screens sent
 * rather than what they show. Editor steps follow the order the screen needs: the dial is shown
 * with window focus before any tap, a period is added before days are picked, and days are picked
 * before saving.
 */
package com.galmera.meijing.freshair;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.freshair.AirSystemScreenTest.clickItem;
import static com.galmera.meijing.freshair.FreshAirGridTest.UNIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AirSysProgramActivity;
import com.galmera.meijing.activity.AirSysProgramListActivity;
import com.galmera.meijing.activity.AirSysSetActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J35: the fresh-air timer programs, listed from the settings, added, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AirSysProgramTest {

	/**
	 * Any read or write of standIn.server made directly by these tests is done while holding its
	 * lock.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Set in openList for every test; editingAProgramKeepsItsIdAndDays replaces list with a
	 * freshly built one and hides programs with a local variable.
	 */
	private AirSysProgramListActivity list;
	private ListView programs;

	@Before
	public void openList() {
		standIn.logIn();
		// The "type" and "room" extras carry the device type "12" and room "1" of UNIT, the same
		// values AirSystemScreenTest checks the unit screen passes to settings.
		Intent intent = new Intent().putExtra("mac", UNIT).putExtra("type", "12").putExtra("room", "1");
		AirSysSetActivity set = Robolectric.buildActivity(AirSysSetActivity.class, intent).setup().get();
		set.findViewById(R.id.view_progam_set).performClick();
		// The list is built from the intent the settings screen actually started, so it gets
		// whatever extras settings forwards, not ones made up here.
		list = Robolectric.buildActivity(AirSysProgramListActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
		programs = list.findViewById(R.id.listview);
	}

	/** The stand-in's timers of this unit (the sample state holds other devices' too). */
	private List<Map<String, Object>> timers() {
		// The list is copied while the lock is held, so the copy cannot interleave with other code
		// holding the same lock.
		synchronized (standIn.server) {
			return standIn.server.list("timers").stream().filter(t -> UNIT.equals(t.get("mac"))).collect(Collectors.toList());
		}
	}

	private AirSysProgramActivity openEditor(Intent intent) {
		// Fails at once if the click started some other screen instead of the editor.
		assertEquals(AirSysProgramActivity.class.getName(), intent.getComponent().getClassName());
		// the window gains focus once shown, which loads the program's periods onto the dial
		return Robolectric.buildActivity(AirSysProgramActivity.class, intent).setup().windowFocusChanged(true).get();
	}

	/** A tap on the dial's ring, which adds a period there. */
	private static void tapRing(AirSysProgramActivity editor) {
		View dial = editor.findViewById(R.id.view_program);
		// x is the centre plus half the dial's smaller side, less 50 pixels, a point just inside
		// the ring on its right; for a 600 by 800 dial, 300 + 300 - 50 = 550 and y = 400.
		float x = dial.getWidth() / 2f + Math.min(dial.getWidth(), dial.getHeight()) / 2f - 50;
		float y = dial.getHeight() / 2f;
		// DOWN and UP share one time and one point, so the dial sees a tap with no movement.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			dial.dispatchTouchEvent(e);
			// Each obtained event goes back to the pool once it has been dispatched.
			e.recycle();
		}
	}

	@Test
	public void addAProgramThenDeleteIt() {
		// The function button on the list starts the editor for a new program; the intent is kept
		// so the result can be sent back to the list later.
		list.findViewById(R.id.function).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		AirSysProgramActivity editor = openEditor(add);
		tapRing(editor);
		// Week positions are zero-based: 0 and 2 are the first and third days, saved as "1,3".
		clickItem((AdapterView<?>) editor.findViewById(R.id.gridview_week), 0);
		clickItem((AdapterView<?>) editor.findViewById(R.id.gridview_week), 2);
		editor.findViewById(R.id.function).performClick();
		waitForToast(editor, R.string.set_success);
		assertTrue(editor.isFinishing());
		// The unit has no timers in the sample state (the edit test finds exactly one after adding
		// its own), so get(0) is the timer just saved.
		Map<String, Object> timer = timers().get(0);
		assertEquals(UNIT, timer.get("mac"));
		assertEquals("12", timer.get("dev_type"));
		assertEquals("1,3", timer.get("week"));
		String sjwd = (String) timer.get("sjwd");
		// One period gives a 12-character sjwd, the same length as the value the edit test stores
		// by hand.
		assertEquals(12, sjwd.length());
		assertTrue(sjwd, sjwd.endsWith("0004")); // mode 00, speed 04: the new period's defaults

		// Delivering result 101 for the editor's intent is what the list is expected to react to
		// by reloading; the wait then requires one row.
		shadowOf(list).receiveResult(add, 101, null);
		StandIn.waitFor(() -> programs.getAdapter().getCount() == 1);
		// A long press on row 0 opens the delete dialog; confirming it must empty both the
		// server's timers and the list.
		programs.getOnItemLongClickListener().onItemLongClick(programs, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> timers().isEmpty());
		StandIn.waitFor(() -> programs.getAdapter().getCount() == 0);
	}

	@Test
	public void editingAProgramKeepsItsIdAndDays() {
		// Adds a timer straight into the server under its lock, with the fixed id "7", so the edit
		// can be shown to update that entry instead of adding a second one.
		synchronized (standIn.server) {
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			t.put("id", "7");
			t.put("mac", UNIT);
			t.put("dev_type", "12");
			t.put("sjwd", "080010000102");
			t.put("week", "6,7");
			standIn.server.list("timers").add(t);
		}
		// The list built in openList loaded before this timer existed, so a new list is built from
		// the same intent to load it.
		list = Robolectric.buildActivity(AirSysProgramListActivity.class, list.getIntent()).setup().get();
		ListView programs = list.findViewById(R.id.listview);
		StandIn.waitFor(() -> programs.getAdapter().getCount() == 1);
		clickItem(programs, 0);
		AirSysProgramActivity editor = openEditor(shadowOf(list).getNextStartedActivity());
		// Position 6 is the seventh day, already selected, so clicking it removes it and "6,7"
		// becomes "6".
		clickItem((AdapterView<?>) editor.findViewById(R.id.gridview_week), 6); // Sunday off
		editor.findViewById(R.id.function).performClick();
		waitForToast(editor, R.string.set_success);
		assertEquals(1, timers().size());
		assertEquals("7", timers().get(0).get("id"));
		assertEquals("6", timers().get(0).get("week"));
		// No ring tap was made, so the saved periods must equal the original string.
		assertEquals("080010000102", timers().get(0).get("sjwd"));
	}

	@Test
	public void editorNeedsAPeriodAndADayAndOnlyManagersEdit() {
		list.findViewById(R.id.function).performClick();
		AirSysProgramActivity editor = openEditor(shadowOf(list).getNextStartedActivity());
		// Saving with no period shows please_click_cir; after a tap there is a period but no day,
		// so the next save shows choose_week_exe, and neither save reaches the server.
		editor.findViewById(R.id.function).performClick();
		waitForToast(editor, R.string.please_click_cir);
		tapRing(editor);
		editor.findViewById(R.id.function).performClick();
		waitForToast(editor, R.string.choose_week_exe);
		assertTrue(timers().isEmpty());

		synchronized (standIn.server) {
			// Clears ismanager on the server's first user and logs in again so the app reads the
			// change; the list's add button must then start nothing.
			standIn.server.users().get(0).put("ismanager", "false"); // a family member
		}
		standIn.logIn();
		list.findViewById(R.id.function).performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
