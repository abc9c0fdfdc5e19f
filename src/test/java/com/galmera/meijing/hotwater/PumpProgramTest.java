/*
 * Exercises the pump's timer programs under Robolectric, from the list screen that
 * CircleSetActivity opens. openList logs in, goes through the settings to the list, and waits for
 * its single program. openEditor builds CircleProgramActivity from the intent the list started and
 * sends it window focus, which is when the dial gets its periods. tapRing and tapDay then add a
 * period and toggle days. Tests save and read the pump's timers back through Pump.timers.
 */
package com.galmera.meijing.hotwater;

import static com.galmera.meijing.hotwater.Pump.MAC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.CircleProgramActivity;
import com.galmera.meijing.activity.CircleProgramListActivity;
import com.galmera.meijing.activity.CircleSetActivity;
import com.galmera.meijing.activity.CircleWaterActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J41: the pump's timer programs: listed, added, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PumpProgramTest {

	@Rule
	public StandIn standIn = new StandIn();

	private CircleProgramListActivity list;
	private ListView programs;

	/** The program list as the settings open it; the sample pump has one program. */
	private void openList() {
		standIn.logIn();
		CircleSetActivity set = Robolectric.buildActivity(CircleSetActivity.class, new Intent().putExtra("mac", MAC)).setup().get();
		list = Ui.click(set, R.id.view_program, CircleProgramListActivity.class);
		programs = list.findViewById(R.id.listview);
		// The one program arrives by request, so the count is the signal that the list has loaded.
		StandIn.waitFor(() -> programs.getAdapter().getCount() == 1);
	}

	private CircleProgramActivity openEditor(Intent intent) {
		// The class name is checked first, so a wrong screen fails here rather than in the editor.
		assertEquals(CircleProgramActivity.class.getName(), intent.getComponent().getClassName());
		// the window gains focus once shown, which puts the program's periods on the dial
		return Robolectric.buildActivity(CircleProgramActivity.class, intent).setup().windowFocusChanged(true).get();
	}

	/** A tap on the dial's ring, which adds a period there. */
	private static void tapRing(CircleProgramActivity editor) {
		View dial = editor.findViewById(R.id.view_program);
		// x lies 50 px inside the edge of the largest circle that fits, at three o'clock; for a
		// 400 by 300 dial, x is 200 + 150 - 50 = 300.
		float x = dial.getWidth() / 2f + Math.min(dial.getWidth(), dial.getHeight()) / 2f - 50;
		float y = dial.getHeight() / 2f;
		Ui.touch(dial, MotionEvent.ACTION_DOWN, x, y);
		Ui.touch(dial, MotionEvent.ACTION_UP, x, y);
	}

	private static void tapDay(CircleProgramActivity editor, int day) {
		GridView days = editor.findViewById(R.id.gridview_week);
		// Day index 0 is Monday, and the saved week is the index plus one: days 5 and 6 become
		// "6,7".
		days.performItemClick(null, day, day);
	}

	@Test
	public void pumpScreenLeadsToProgramsWhichAreAddedAndDeleted() {
		standIn.logIn();
		ActivityController<CircleWaterActivity> pump = Robolectric.buildActivity(CircleWaterActivity.class, new Intent().putExtra("mac", MAC)).setup();
		CircleSetActivity set = Ui.click(pump.get(), R.id.function, CircleSetActivity.class);
		pump.pause().stop().destroy();
		list = Ui.click(set, R.id.view_program, CircleProgramListActivity.class);
		programs = list.findViewById(R.id.listview);
		StandIn.waitFor(() -> programs.getAdapter().getCount() == 1);
		// Makes the ListView lay out its rows, so that getChildAt(0) has a view to read.
		shadowOf(programs).populateItems();
		assertEquals(list.getString(R.string.repeat) + " 1,2,3,4,5", Ui.text(programs.getChildAt(0), R.id.t_name));

		list.findViewById(R.id.function).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		CircleProgramActivity editor = openEditor(add);
		tapRing(editor);
		tapDay(editor, 5);
		tapDay(editor, 6);
		editor.findViewById(R.id.function).performClick();
		Ui.waitForToast(editor, R.string.set_success);
		assertTrue(editor.isFinishing());
		// Index 1 is the new program, after the pump's existing one.
		Map<String, Object> timer = Pump.timers(standIn).get(1);
		assertEquals(MAC, timer.get("mac"));
		assertEquals("5", timer.get("dev_type"));
		assertEquals("6,7", timer.get("week"));
		String sjwd = (String) timer.get("sjwd");
		assertTrue(sjwd, sjwd.matches("\\d{8}0025")); // one period: start, end, mode 00, the new period's 25°

		// Result code 101 for the add intent makes the list load again, showing two programs.
		shadowOf(list).receiveResult(add, 101, null);
		StandIn.waitFor(() -> programs.getAdapter().getCount() == 2);
		// A long click on row 0 asks before deleting; confirming removes the original program,
		// which leaves the "6,7" one.
		programs.getOnItemLongClickListener().onItemLongClick(programs, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		Ui.waitForToast(list, R.string.operate_success);
		StandIn.waitFor(() -> programs.getAdapter().getCount() == 1);
		assertEquals("6,7", Pump.timers(standIn).get(0).get("week"));
	}

	@Test
	public void editingKeepsTheProgramsIdAndPeriods() {
		openList();
		programs.performItemClick(null, 0, 0);
		CircleProgramActivity editor = openEditor(shadowOf(list).getNextStartedActivity());
		tapDay(editor, 0); // Monday off
		editor.findViewById(R.id.function).performClick();
		Ui.waitForToast(editor, R.string.set_success);
		assertEquals(1, Pump.timers(standIn).size());
		Map<String, Object> timer = Pump.timers(standIn).get(0);
		// Editing keeps id 501 and the sjwd periods; only the week changes.
		assertEquals("501", timer.get("id"));
		assertEquals("2,3,4,5", timer.get("week"));
		assertEquals("063008000040", timer.get("sjwd"));
	}

	@Test
	public void editorNeedsAPeriodAndADayAndOnlyManagersEdit() {
		openList();
		list.findViewById(R.id.function).performClick();
		CircleProgramActivity editor = openEditor(shadowOf(list).getNextStartedActivity());
		editor.findViewById(R.id.function).performClick();
		// Saving with no period is refused first; after a ring tap, the missing days are asked for
		// next.
		Ui.waitForToast(editor, R.string.please_click_cir);
		tapRing(editor);
		editor.findViewById(R.id.function).performClick();
		Ui.waitForToast(editor, R.string.choose_week_exe);
		// Neither refused save wrote a timer.
		assertEquals(1, Pump.timers(standIn).size());

		synchronized (standIn.server) {
			// Logging in again after this change makes the session that of a non-manager.
			standIn.server.users().get(0).put("ismanager", "false"); // a family member
		}
		standIn.logIn();
		list.findViewById(R.id.function).performClick();
		programs.performItemClick(null, 0, 0);
		// As a non-manager, neither the add button nor a row starts the editor.
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
