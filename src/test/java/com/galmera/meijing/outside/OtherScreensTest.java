/*
 * Starts two screens without extras and checks how they behave. ChooseDeviceSystemActivity's
 * single heating choice writes type 0 and moves on to MainActivity. TestActivity's drag grid is
 * driven by drag's raw touch events and read back by cells.
 */
package com.galmera.meijing.outside;

import static com.galmera.meijing.Ui.touch;
import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.activity.ChooseDeviceSystemActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.TestActivity;
import com.galmera.meijing.utils.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The registered screens that nothing opens, started as the manifest allows: no extras. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Test
	public void chooseTheDeviceSystemOnFirstRun() {
		ChooseDeviceSystemActivity choose = Robolectric.buildActivity(ChooseDeviceSystemActivity.class).setup().get();
		// type is set to 5 after the screen is up, so reading 0 later proves that the enter button
		// wrote it.
		SharedPreUtil.saveInt(choose, "type", 5);
		View screen = choose.getWindow().getDecorView();
		assertEquals("选择系统", text(screen, R.id.text_title));
		GridView systems = choose.findViewById(R.id.gridview);
		shadowOf(systems).populateItems();
		assertEquals(1, systems.getChildCount());
		View heating = systems.getChildAt(0);
		assertEquals("采暖", text(heating, R.id.t_name));
		systems.performItemClick(heating, 0, 0);
		assertEquals(View.VISIBLE, systems.getChildAt(0).findViewById(R.id.i_choose).getVisibility());

		choose.findViewById(R.id.t_enter).performClick();
		assertEquals(0, SharedPreUtil.getInt(choose, "type"));
		assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
		// The chooser finishes itself after starting MainActivity.
		assertTrue(choose.isFinishing());
	}

	private static String cells(RecyclerView grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Each cell must be a TextView; texts are joined with single spaces, for example "111
			// 222 333 444".
			sb.append(i == 0 ? "" : " ").append(((TextView) grid.getChildAt(i)).getText());
		}
		return sb.toString();
	}

	/** A long press on the cell, then the finger moves by (dx, dy) cell sizes in small steps. */
	private static void drag(RecyclerView grid, int cell, float dx, float dy) {
		View v = grid.getChildAt(cell);
		// The finger starts at the cell's centre, in the grid's coordinates.
		float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
		touch(grid, MotionEvent.ACTION_DOWN, x, y);
		// The long click comes between DOWN and the moves, so the moves act as a drag.
		v.performLongClick();
		for (int k = 1; k <= 10; k++) {
			// Ten moves each cover a tenth of the offset: with 100-pixel cells and dx 1.5, the
			// finger goes 15 pixels per step and ends 150 pixels away.
			touch(grid, MotionEvent.ACTION_MOVE, x + k * dx * v.getWidth() / 10, y + k * dy * v.getHeight() / 10);
		}
		touch(grid, MotionEvent.ACTION_UP, x + dx * v.getWidth(), y + dy * v.getHeight());
	}

	@Test
	public void dragDemoMovesCellsUpAndDown() {
		TestActivity demo = Robolectric.buildActivity(TestActivity.class).setup().get();
		RecyclerView grid = demo.findViewById(R.id.recycler_view);
		assertEquals("111 222 333 444", cells(grid));

		drag(grid, 0, 0, 1.5f); // down past 444
		// Starting the drag vibrates the device for 70 ms.
		assertEquals(70, shadowOf((Vibrator) demo.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("222 333 444 111", cells(grid));
		drag(grid, 0, 1.5f, 0); // sideways past 333: not allowed
		assertEquals("222 333 444 111", cells(grid));

		grid.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking the first cell replaces all four texts.
		assertEquals("rrr fff ggg 44hhh4", cells(grid));
	}
}
