/*
 * Checks the one-key preset screens under Robolectric. The heating preset is reached from the
 * settings tab through the preset list, while the air-conditioning preset screen is built directly
 * with a type extra of "2". Each test changes values by wheel picks and saves with the function
 * button. Each then waits for the screen to finish and reads the saved entry from the server's
 * onekey list by dev_type.
 */
package com.galmera.meijing.scenes;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.scenes.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.OneKeyActivity;
import com.galmera.meijing.activity.OneKeySetActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J60: the one-key comfort presets per system. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyTest {

	/**
	 * JUnit makes a new instance of the test class, and with it a new StandIn, for each test
	 * method.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void configureHeatingPreset() {
		MainActivity main = Screens.mainOnSettingsTab(standIn);
		Screens.settingsTab(main).findViewById(R.id.v_one_key_set).performClick();
		OneKeyActivity list = next(main, OneKeyActivity.class);
		list.findViewById(R.id.v_worm).performClick();
		OneKeySetActivity heating = next(list, OneKeySetActivity.class);
		assertEquals("采暖", text(heating, R.id.text_title));
		// The stored preset of 22℃ loads after the screen opens, so it is awaited.
		StandIn.waitFor(() -> text(heating, R.id.t_temp).equals("22℃"));

		heating.findViewById(R.id.v_temp).performClick();
		pick(20);
		// Index 20 reads 25℃, which is saved as temp_heat with value c25.
		assertEquals("25℃", text(heating, R.id.t_temp));
		heating.findViewById(R.id.function).performClick();
		StandIn.waitFor(heating::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> saved = stored(standIn, "onekey", "dev_type", "8");
		assertEquals("temp_heat", saved.get("commandcode"));
		assertEquals("c25", saved.get("commandvalue"));
	}

	@Test
	public void airCondModesWithoutTemperatureSendNone() {
		standIn.logIn();
		// Logs in itself, since no main screen is opened here.
		OneKeySetActivity airCond = Robolectric.buildActivity(OneKeySetActivity.class, new Intent().putExtra("type", "2")).setup().get();
		StandIn.waitFor(() -> text(airCond, R.id.t_modle).equals("制热"));
		assertEquals("22℃", text(airCond, R.id.t_temp));

		// a mode without temperature clears it; cooling again then needs one chosen
		airCond.findViewById(R.id.v_modle).performClick();
		pick(3);
		// Mode index 3 has no temperature, so choosing it clears the shown value to "--".
		assertEquals("--", text(airCond, R.id.t_temp));
		airCond.findViewById(R.id.v_modle).performClick();
		pick(1);
		airCond.findViewById(R.id.function).performClick();
		// Mode index 1 needs a temperature and none is left, so saving is refused. The stored
		// value stays c22 and the screen stays open.
		assertEquals("请选择温度", ShadowToast.getTextOfLatestToast());
		assertEquals("c22", stored(standIn, "onekey", "dev_type", "92").get("commandvalue"));
		assertFalse(airCond.isFinishing());

		airCond.findViewById(R.id.v_modle).performClick();
		pick(4);
		airCond.findViewById(R.id.function).performClick();
		StandIn.waitFor(airCond::isFinishing);
		Map<String, Object> saved = stored(standIn, "onekey", "dev_type", "92");
		// The mode index is saved as commandcode, so index 4 gives "4", with an empty commandvalue
		// since this mode has no temperature.
		assertEquals("4", saved.get("commandcode"));
		assertEquals("", saved.get("commandvalue"));
	}
}
