/*
 * Robolectric tests for the heating timer programs of one thermostat: listing, adding on the
 * circular dial, editing, deleting, and the manager-only rule. Each program's times and
 * temperatures travel as one sjwd string of 12-character blocks, which the list decodes and the
 * editor rebuilds. The dial is driven with synthetic touch events at computed coordinates. The
 * other devices' timers in the server state are filtered out by mac, so indexes and counts refer
 * only to this thermostat's timers.
 */
package com.galmera.meijing.heating;

import static com.galmera.meijing.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.NewProgramActivity;
import com.galmera.meijing.activity.NewProgramListActivity;
import com.galmera.meijing.model.AirCondListData;
import com.galmera.meijing.view.AddpointView;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J29 heating timer programs: list, add, edit, delete, managers only. */
@RunWith(RobolectricTestRunner.class)
public class TimerProgramTest {

	@Rule
	public StandIn standIn = new StandIn();

	private NewProgramListActivity list;
	private ListView rows;

	/** The program list as advanced settings' view_program opens it. */
	private void openList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProgramListActivity.class).putExtra("mac", "ACCF23000008");
		list = Robolectric.buildActivity(NewProgramListActivity.class, intent).setup().get();
		rows = list.findViewById(R.id.listview);
		// Waits for the first row from the server, then idles the looper so the ListView has laid
		// out children that getChildAt can return.
		StandIn.waitFor(() -> rows.getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stand-in's timers of this thermostat (the sample state holds other devices' too). */
	private List<Map<String, Object>> timers() {
		synchronized (standIn.server) {
			// Copied into a new list while the lock is held, so later reads do not see concurrent
			// server changes.
			return standIn.server.list("timers").stream().filter(t -> "ACCF23000008".equals(t.get("mac"))).collect(Collectors.toList());
		}
	}

	private Map<String, Object> timer(int i) {
		return timers().get(i);
	}

	/** Taps the dial's ring at 3 o'clock (a new pair of points there), then touches that pair's end point. */
	private static void addPair(AddpointView dial) {
		// The tap radius is half the smaller side minus 50 pixels, which places it on the ring
		// inside the edge; for a 600×800 view that is 250, so the tap lands at (550, 400).
		float r = Math.min(dial.getWidth(), dial.getHeight()) / 2f - 50;
		touch(dial, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f + r, dial.getHeight() / 2f);
		touch(dial, MotionEvent.ACTION_UP, dial.getWidth() / 2f + r, dial.getHeight() / 2f);
		// The pair just created is the last in the dial's list; its second point's rectangle gives
		// where to touch.
		Rect end = dial.getList().get(dial.getList().size() - 1).getMove2().getRect();
		touch(dial, MotionEvent.ACTION_DOWN, end.exactCenterX(), end.exactCenterY());
		// A move to the same spot completes the touch sequence without dragging the point
		// anywhere.
		touch(dial, MotionEvent.ACTION_MOVE, end.exactCenterX(), end.exactCenterY());
		touch(dial, MotionEvent.ACTION_UP, end.exactCenterX(), end.exactCenterY());
	}

	private static void chooseDay(NewProgramActivity edit, int day) {
		GridView days = edit.findViewById(R.id.gridview_week);
		days.performItemClick(days.getChildAt(day), day, day);
	}

	@Test
	public void listAddEditAndDeletePrograms() {
		standIn.logIn();
		openList();
		// sjwd is read in 12-character blocks: HHmmHHmm, mode, temperature
		AirCondListData first = (AirCondListData) rows.getAdapter().getItem(0);
		// The stored sample has two blocks; the next lines expect temperatures 22 and 20.
		assertEquals(2, first.getProgram().size());
		assertEquals(22, first.getProgram().get(0).getTemp());
		assertEquals(20, first.getProgram().get(1).getTemp());
		assertEquals(list.getString(R.string.repeat) + " 1,2,3,4,5", text(rows.getChildAt(0), R.id.t_name));

		// add: a pair on the dial, one degree warmer, on Mondays
		list.findViewById(R.id.function).performClick();
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		NewProgramActivity add = Robolectric.buildActivity(NewProgramActivity.class, addIntent).setup().get();
		AddpointView dial = add.findViewById(R.id.view_program);
		addPair(dial);
		add.findViewById(R.id.v_bottom_add).performClick();
		// One press of the bottom add button takes the new pair's temperature to 26℃.
		assertEquals("26℃", text(add, R.id.t_temp));
		chooseDay(add, 0);
		add.findViewById(R.id.function).performClick();
		StandIn.waitFor(add::isFinishing);
		assertEquals(add.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
		// The new timer is second among this thermostat's timers, after the sample one.
		Map<String, Object> added = timer(1);
		// The expected block is start and end times without colons, then mode 02 and temperature
		// 26; for example 06:00 to 09:00 would give 060009000226.
		String sjwd = text(add, R.id.t_start).replace(":", "") + text(add, R.id.t_end).replace(":", "") + "0226";
		assertEquals(sjwd, added.get("sjwd"));
		assertEquals("1", added.get("week"));
		assertEquals("8", added.get("dev_type"));
		// Hands the add screen's result back to the list so it reloads and shows two rows.
		shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		StandIn.waitFor(() -> rows.getAdapter().getCount() == 2);

		// edit: the stored blocks come back onto the dial and are saved as they were, with Saturday added
		shadowOf(Looper.getMainLooper()).idle();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent editIntent = shadowOf(list).getNextStartedActivity();
		// Row 0 is the sample program, whose id is 901.
		assertEquals("901", editIntent.getStringExtra("id"));
		// windowFocusChanged(true) is needed here so the dial puts the stored blocks on screen;
		// the next line expects both.
		NewProgramActivity edit = Robolectric.buildActivity(NewProgramActivity.class, editIntent).setup().windowFocusChanged(true).get();
		assertEquals(2, ((AddpointView) edit.findViewById(R.id.view_program)).getList().size());
		chooseDay(edit, 5);
		edit.findViewById(R.id.function).performClick();
		StandIn.waitFor(edit::isFinishing);
		assertEquals("1,2,3,4,5,6", timer(0).get("week"));
		// Both blocks come back unchanged: 0600 to 0800 mode 02 at 22, then 1700 to 2200 mode 02
		// at 20.
		assertEquals("060008000222170022000220", timer(0).get("sjwd"));

		// delete after asking
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals(1, timers().size());
		// After the delete, only the timer added above remains.
		assertEquals(added.get("id"), timer(0).get("id"));
	}

	@Test
	public void onlyManagersOpenAddOrDelete() {
		synchronized (standIn.server) {
			// Changed before logging in so the session sees a non-manager.
			standIn.server.users().get(0).put("ismanager", "false");
		}
		standIn.logIn();
		openList();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		list.findViewById(R.id.function).performClick();
		// No editor is started, either from the row click or from the add button.
		assertNull(shadowOf(list).getNextStartedActivity());
		ShadowDialog.reset();
		// The long press is still consumed, returning true, but no confirmation dialog appears.
		assertTrue(rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void savingNeedsAPairAndADay() {
		standIn.logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProgramActivity.class).putExtra("mac", "ACCF23000008");
		NewProgramActivity add = Robolectric.buildActivity(NewProgramActivity.class, intent).setup().get();
		add.findViewById(R.id.function).performClick();
		// With no pair on the dial, the please_click_cir toast shows first; once a pair exists,
		// the missing day is reported instead.
		assertEquals(add.getString(R.string.please_click_cir), ShadowToast.getTextOfLatestToast());
		addPair((AddpointView) add.findViewById(R.id.view_program));
		add.findViewById(R.id.function).performClick();
		assertEquals(add.getString(R.string.choose_week_exe), ShadowToast.getTextOfLatestToast());
		// Neither refused save reaches the server; only the sample timer remains.
		assertEquals(1, timers().size());
	}
}
