/*
 * Checks the settings tab's scene tiles and per-system quick switches against StandIn's server.
 * openSettingsTab logs in, opens the main screen and returns the view of the tab fragment tagged
 * "4". Each test taps a tile, the add popup or a switch row, waits for a toast or a redraw, and
 * then reads the server record through stored. Some tests change server records first, before
 * opening to set a scene running, or afterwards so that a request is refused.
 */
package com.galmera.meijing.scenes;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.scenes.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J56–J58: the scenes and quick switches of the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Builds a new main screen on each call, so each test calls it once.
	 */
	private View openSettingsTab() {
		return Screens.settingsTab(Screens.mainOnSettingsTab(standIn));
	}

	@Test
	public void runScene() {
		ViewGroup tiles = openSettingsTab().findViewById(R.id.view_scene);
		// The two tiles come from the server's scene list, which loads after the tab opens.
		StandIn.waitFor(() -> tiles.getChildCount() == 2);
		assertEquals("回家", text(tiles.getChildAt(0), R.id.t_name));
		// A hidden i_choose marks a scene that is not running.
		assertEquals(View.GONE, tiles.getChildAt(0).findViewById(R.id.i_choose).getVisibility());

		tiles.getChildAt(0).performClick();
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// The run request sets the scene's isc to "1" on the server.
		assertEquals("1", stored(standIn, "scenes", "id", "1").get("isc"));
		// the scenes reload and the running one is marked
		StandIn.waitFor(() -> tiles.getChildAt(0).findViewById(R.id.i_choose).getVisibility() == View.VISIBLE);

		// a scene the server no longer has: its message shows
		standIn.server.list("scenes").remove(stored(standIn, "scenes", "id", "2"));
		tiles.getChildAt(1).performClick();
		StandIn.waitFor(() -> "场景不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void stopRunningScenes() {
		// Set before the tab opens, so its first load already shows scene 2 as running.
		stored(standIn, "scenes", "id", "2").put("isc", "1");
		View tab = openSettingsTab();
		ViewGroup tiles = tab.findViewById(R.id.view_scene);
		StandIn.waitFor(() -> tiles.getChildCount() == 2);
		assertEquals(View.VISIBLE, tiles.getChildAt(1).findViewById(R.id.i_choose).getVisibility());

		tab.findViewById(R.id.view_add).performClick();
		// The add button opens a popup, and Robolectric keeps it as the application's latest popup
		// window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.t_close_scene).performClick();
		// The popup closes on the tap, before the server's answer arrives.
		assertFalse(popup.isShowing());
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", stored(standIn, "scenes", "id", "2").get("isc"));
		StandIn.waitFor(() -> tiles.getChildAt(1).findViewById(R.id.i_choose).getVisibility() == View.GONE);
	}

	@Test
	public void quickSwitchesPerSystem() {
		ListView list = openSettingsTab().findViewById(R.id.listview);
		// the water purifier (dev_type 6) has no switches and is left out
		StandIn.waitFor(() -> list.getChildCount() == 4);
		View heating = list.getChildAt(0);
		assertEquals("采暖系统", text(heating, R.id.t_name));
		assertEquals("已开启", text(heating, R.id.t_ljhj_state));
		assertEquals("已关闭", text(heating, R.id.t_progam_state));

		heating.findViewById(R.id.i_ljhj).performClick();
		// The row is read again from the list at each check rather than kept as a reference.
		StandIn.waitFor(() -> text(list.getChildAt(0), R.id.t_ljhj_state).equals("已关闭"));
		// The server keeps the switch state as its own text value, separate from the label the row
		// shows.
		assertEquals("关", stored(standIn, "install", "dev_type", "8").get("hjlj_isstart"));

		list.getChildAt(0).findViewById(R.id.i_program).performClick();
		StandIn.waitFor(() -> text(list.getChildAt(0), R.id.t_progam_state).equals("已开启"));
		assertEquals("开", stored(standIn, "install", "dev_type", "8").get("pro_isstart"));
	}

	@Test
	public void refusedSwitchShowsServerMessageAndKeepsState() {
		ListView list = openSettingsTab().findViewById(R.id.listview);
		StandIn.waitFor(() -> list.getChildCount() == 4);
		// Removed after the rows are shown, so the switch can still be tapped but its request is
		// refused.
		standIn.server.list("install").remove(stored(standIn, "install", "dev_type", "92"));

		list.getChildAt(1).findViewById(R.id.i_ljhj).performClick();
		StandIn.waitFor(() -> "没有该系统".equals(ShadowToast.getTextOfLatestToast()));
		// The refused switch keeps its earlier state.
		assertEquals("已关闭", text(list.getChildAt(1), R.id.t_ljhj_state));
	}
}
