/*
 * Tests the timer-program list and editor of the sample unit against the server's timers list.
 * openList goes through AirCondSetActivity's view_program. openEdit builds the editor from the
 * intent started for a result and waits for its ring to be laid out. save clicks function, hands
 * the result back to the list by hand and waits for the list to reload. Periods are added by
 * tapping the AddpointView ring, and days by item clicks on the week grid.
 */
package com.galmera.meijing.aircond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AirCondProgramEditActivity;
import com.galmera.meijing.activity.AirCondProgramListActivity;
import com.galmera.meijing.activity.AirCondSetActivity;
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

/** J32: the timer programs of an air conditioner: list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class AirCondProgramTest {

	static final String MAC = AirCondGridTest.MAC;

	@Rule
	public StandIn standIn = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	private AirCondProgramListActivity list;
	private ListView rows;

	/** The stand-in's timers of this unit (the sample state holds other devices' too). */
	private List<Map<String, Object>> timers() {
		// The filter runs while synchronized on the server object, and the result is a new list,
		// so callers can iterate it after the lock is released.
		synchronized (standIn.server) {
			return standIn.server.list("timers").stream().filter(t -> MAC.equals(t.get("mac"))).collect(Collectors.toList());
		}
	}

	/** Opens the list the way AirCondSet's view_program does. */
	private void openList() {
		AirCondSetActivity set = Robolectric.buildActivity(AirCondSetActivity.class, new Intent().putExtra("mac", MAC)).setup().get();
		set.findViewById(R.id.view_program).performClick();
		list = Robolectric.buildActivity(AirCondProgramListActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
		rows = list.findViewById(R.id.listview);
	}

	/** The edit screen the list asked for, with window focus (when it loads a saved program). */
	private AirCondProgramEditActivity openEdit() {
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		AirCondProgramEditActivity edit = Robolectric.buildActivity(AirCondProgramEditActivity.class, intent).setup().windowFocusChanged(true).get();
		// A ring width above zero means layout has happened, so taps can be placed using the
		// measured sizes.
		StandIn.waitFor(() -> edit.findViewById(R.id.view_program).getWidth() > 0);
		return edit;
	}

	private static void tap(View v, float x, float y) {
		// DOWN and UP 50 ms apart at the same point make a plain tap with no movement.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void chooseDay(AirCondProgramEditActivity edit, int day) {
		GridView days = edit.findViewById(R.id.gridview_week);
		// Passes the day as both position and id; positions start at 0 while saved days start at
		// 1, so days 0 and 2 are saved as "1,3".
		days.performItemClick(days.getChildAt(day), day, day);
	}

	/** Saves, follows the result back to the list and waits for its reload. */
	private void save(AirCondProgramEditActivity edit, int rowsAfter) {
		Intent request = edit.getIntent();
		edit.findViewById(R.id.function).performClick();
		StandIn.waitFor(edit::isFinishing);
		assertEquals(app.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
		// Results do not pass between separately built activities, so the edit screen's result
		// code is delivered by hand, with no data intent.
		shadowOf(list).receiveResult(request, shadowOf(edit).getResultCode(), null);
		StandIn.waitFor(() -> rows.getChildCount() == rowsAfter);
	}

	@Test
	public void addAndDeleteAProgram() {
		standIn.logIn();
		openList();
		list.findViewById(R.id.function).performClick();
		AirCondProgramEditActivity edit = openEdit();
		AddpointView ring = edit.findViewById(R.id.view_program);
		// a tap on the ring at 3 o'clock (06:00) adds a cooling period (mode 01) round it at 25°
		int cx = ring.getMeasuredWidth() / 2, cy = ring.getMeasuredHeight() / 2;
		// 50 px inside the ring's edge, on the horizontal line to the right of its centre.
		tap(ring, cx + Math.min(cx, cy) - 50, cy);
		assertEquals(1, ring.getList().size());
		chooseDay(edit, 0);
		chooseDay(edit, 2);
		save(edit, 1);

		assertEquals(1, timers().size());
		Map<String, Object> t = timers().get(0);
		assertEquals("9", t.get("dev_type"));
		assertEquals("1,3", t.get("week"));
		// The pattern is a start of 05xx, an end of 06xx or 07xx, mode 01 and 25; the message
		// argument prints the actual value if it fails to match.
		assertTrue(String.valueOf(t.get("sjwd")), String.valueOf(t.get("sjwd")).matches("05\\d\\d0[67]\\d\\d0125"));
		assertEquals(app.getString(R.string.repeat) + " 1,3", ((TextView) rows.getChildAt(0).findViewById(R.id.t_name)).getText().toString());

		// The long click is made by calling the listener directly; the confirm button of the
		// dialog it shows then deletes the program.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> timers().isEmpty());
		StandIn.waitFor(() -> rows.getChildCount() == 0);
	}

	private void savedProgram() {
		Map<String, Object> t = new java.util.LinkedHashMap<String, Object>();
		t.put("id", "900");
		t.put("mac", MAC);
		t.put("dev_type", "9");
		// One period in the same layout the pattern above checks: 0800, 1200, mode 01, temperature
		// 26.
		t.put("sjwd", "080012000126");
		t.put("week", "1,2");
		standIn.server.list("timers").add(t);
	}

	@Test
	public void savedProgramOpensWithItsPeriodAndSavesUnderItsId() {
		savedProgram();
		standIn.logIn();
		openList();
		StandIn.waitFor(() -> rows.getChildCount() == 1);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		AirCondProgramEditActivity edit = openEdit();
		assertEquals(1, ((AddpointView) edit.findViewById(R.id.view_program)).getList().size());
		chooseDay(edit, 2);
		save(edit, 1);
		assertEquals(1, timers().size());
		// The id stays 900, so the record was updated and not added; the period is unchanged, and
		// day 2 adds 3 to "1,2".
		assertEquals("900", timers().get(0).get("id"));
		assertEquals("080012000126", timers().get(0).get("sjwd"));
		assertEquals("1,2,3", timers().get(0).get("week"));
	}

	@Test
	public void saveNeedsAPeriodAndADay() {
		standIn.logIn();
		openList();
		list.findViewById(R.id.function).performClick();
		AirCondProgramEditActivity edit = openEdit();
		edit.findViewById(R.id.function).performClick();
		// Refused on the click, with no request sent: first for having no period at all.
		assertEquals(app.getString(R.string.please_click_cir), ShadowToast.getTextOfLatestToast());
		AddpointView ring = edit.findViewById(R.id.view_program);
		int cx = ring.getMeasuredWidth() / 2, cy = ring.getMeasuredHeight() / 2;
		tap(ring, cx + Math.min(cx, cy) - 50, cy);
		edit.findViewById(R.id.function).performClick();
		assertEquals(app.getString(R.string.choose_week_exe), ShadowToast.getTextOfLatestToast());
		assertTrue(!edit.isFinishing() && timers().isEmpty());
	}

	@Test
	public void nonManagerCannotAddOpenOrDelete() {
		savedProgram();
		// Changed before logging in, so the session sees a user who is not a manager.
		standIn.server.users().get(0).put("ismanager", "false");
		standIn.logIn();
		openList();
		StandIn.waitFor(() -> rows.getChildCount() == 1);
		list.findViewById(R.id.function).performClick();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// Neither the add button nor the row click started the editor.
		assertNull(shadowOf(list).getNextStartedActivity());

		Dialog shown = ShadowDialog.getLatestDialog();
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		// No confirm dialog appeared, because the latest dialog is still the one from before the
		// long click.
		assertSame(shown, ShadowDialog.getLatestDialog());
		assertEquals(1, timers().size());
	}
}
