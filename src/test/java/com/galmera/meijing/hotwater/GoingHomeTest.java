/*
 * Opens CircleSetActivity for the sample pump before each test. open then taps its going-home row
 * and one of the dialog's buttons, starting CircleWaterLjhjActivity in leaving-home or going-home
 * form. Tests pick values from wheel popups, save, wait for the success toast and read the single
 * leaveHome record back. A save writes only its own half and keeps the other half's values. With
 * leaveHome emptied, the screen shows "--" and refuses to save until temperature, mode and switch
 * are all set.
 */
package com.galmera.meijing.hotwater;

import static com.galmera.meijing.hotwater.Pump.MAC;
import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.CircleSetActivity;
import com.galmera.meijing.activity.CircleWaterLjhjActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J42: the pump's going-home and leaving-home settings, chosen in the settings' dialog. */
@RunWith(RobolectricTestRunner.class)
public class GoingHomeTest {

	@Rule
	public StandIn standIn = new StandIn();

	private CircleSetActivity set;

	@Before
	public void openSettings() {
		standIn.logIn();
		// Only the settings screen is built directly; each screen under test is reached through
		// it.
		set = Robolectric.buildActivity(CircleSetActivity.class, new Intent().putExtra("mac", MAC)).setup().get();
	}

	/** Taps the settings' going-home/leaving-home row, then the dialog's button, and waits for the screen to load. */
	private CircleWaterLjhjActivity open(int button, String loaded) {
		set.findViewById(R.id.view_go).performClick();
		// Here button is R.id.t_leave or R.id.t_back, which chooses the half the screen edits.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		CircleWaterLjhjActivity screen = Ui.next(set, CircleWaterLjhjActivity.class);
		// t_temp shows the chosen half's temperature, so loaded tells the wait which value marks
		// the end of loading.
		StandIn.waitFor(() -> loaded.equals(text(screen, R.id.t_temp)));
		return screen;
	}

	@Test
	public void leavingHomeTemperatureModeAndSwitchAreSaved() {
		CircleWaterLjhjActivity leave = open(R.id.t_leave, "30℃");
		assertEquals(leave.getString(R.string.leave_home), text(leave, R.id.text_title));
		assertEquals(leave.getString(R.string.hot_water_hand), text(leave, R.id.t_modle));

		leave.findViewById(R.id.view_back_temp).performClick();
		// Temperature items map to the item plus 25: item 10 gives 35, item 13 gives 38, and item
		// 15 gives 40.
		Pump.chooseInPopup(10);
		assertEquals("35℃", text(leave, R.id.t_temp));
		leave.findViewById(R.id.view_modle).performClick();
		// Mode item 2 is hot_water_warm and is saved as ljvalue "3"; item 0 is saved as "1", so
		// the saved value is the item plus one.
		Pump.chooseInPopup(2);
		assertEquals(leave.getString(R.string.hot_water_warm), text(leave, R.id.t_modle));
		// The switch starts on, so one tap turns it off, and the save writes isstart "0".
		leave.findViewById(R.id.i_modle_switch).performClick();
		assertEquals(R.drawable.switch_off, shadowOf(((ImageView) leave.findViewById(R.id.i_modle_switch)).getDrawable()).getCreatedFromResId());
		leave.findViewById(R.id.function).performClick();
		Ui.waitForToast(leave, R.string.set_success);
		assertTrue(leave.isFinishing());
		Map<String, Object> r = Pump.leaveHome(standIn);
		assertEquals("c35", r.get("ljwd"));
		assertEquals("3", r.get("ljvalue"));
		assertEquals("set_mode", r.get("ljcode"));
		assertEquals("0", r.get("isstart"));
		// The going-home temperature keeps its loaded c45.
		assertEquals("c45", r.get("hjwd"));
	}

	@Test
	public void goingHomeShowsAndSavesItsOwnHalf() {
		CircleWaterLjhjActivity back = open(R.id.t_back, "45℃");
		assertEquals(back.getString(R.string.go_home), text(back, R.id.text_title));
		assertEquals(back.getString(R.string.back_temp), text(back, R.id.t_temp_name));
		assertEquals(back.getString(R.string.hot_water_timer), text(back, R.id.t_modle));
		back.findViewById(R.id.view_back_temp).performClick();
		Pump.chooseInPopup(13);
		back.findViewById(R.id.function).performClick();
		Ui.waitForToast(back, R.string.set_success);
		Map<String, Object> r = Pump.leaveHome(standIn);
		assertEquals("c38", r.get("hjwd"));
		assertEquals("1", r.get("hjvalue"));
		// The switch was not touched, so isstart stays "1", and the leaving half keeps c30.
		assertEquals("1", r.get("isstart"));
		assertEquals("c30", r.get("ljwd"));
	}

	@Test
	public void withoutSettingsEverythingMustBePickedBeforeSaving() {
		synchronized (standIn.server) {
			standIn.server.list("leaveHome").clear();
		}
		CircleWaterLjhjActivity leave = open(R.id.t_leave, "--");
		StandIn.waitFor(() -> "--".equals(text(leave, R.id.t_modle))); // the refusal's placeholders (t_temp shows "--" from the start)
		leave.findViewById(R.id.function).performClick();
		Ui.waitForToast(leave, R.string.all_not_empty);
		assertEquals(null, Pump.leaveHome(standIn));

		leave.findViewById(R.id.view_back_temp).performClick();
		Pump.chooseInPopup(15);
		leave.findViewById(R.id.view_modle).performClick();
		Pump.chooseInPopup(0);
		// With no record, one tap on the switch gives isstart "1".
		leave.findViewById(R.id.i_modle_switch).performClick();
		leave.findViewById(R.id.function).performClick();
		Ui.waitForToast(leave, R.string.set_success);
		Map<String, Object> r = Pump.leaveHome(standIn);
		assertEquals("c40", r.get("ljwd"));
		assertEquals("1", r.get("ljvalue"));
		assertEquals("1", r.get("isstart"));
	}
}
