/*
 * Checks scene settings under Robolectric. configureScene goes from the settings tab through the
 * scene list to a scene's run time and its heating settings. The other tests open one system's
 * settings screen directly through systemOfScene. Changes are saved with the function button and
 * checked against the server's scenes list and its qjmodels list, which is looked up by qjid and
 * dev_type.
 */
package com.galmera.meijing.scenes;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.scenes.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.SceneExpActivity;
import com.galmera.meijing.activity.SceneSetActivity;
import com.galmera.meijing.activity.SceneWormSetActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J59: a scene's run time and its settings per system. */
@RunWith(RobolectricTestRunner.class)
public class SceneSetTest {

	/**
	 * JUnit makes a new instance of the test class, and with it a new StandIn, for each test
	 * method.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/** The settings screen of one system of a scene, opened as SceneExpActivity opens it. */
	private SceneWormSetActivity systemOfScene(String type, String qjid) {
		standIn.logIn();
		Intent intent = new Intent().putExtra("type", type).putExtra("id", qjid);
		SceneWormSetActivity screen = Robolectric.buildActivity(SceneWormSetActivity.class, intent).setup().get();
		// Returns once the mode text is filled in, which shows that the scene's stored settings
		// have loaded.
		StandIn.waitFor(() -> !text(screen, R.id.t_modle).isEmpty());
		return screen;
	}

	@Test
	public void configureScene() {
		MainActivity main = Screens.mainOnSettingsTab(standIn);
		Screens.settingsTab(main).findViewById(R.id.v_scene_set).performClick();
		SceneSetActivity scenes = next(main, SceneSetActivity.class);
		ListView list = scenes.findViewById(R.id.listview);
		// The server holds two scenes; the first, id 1, is opened.
		StandIn.waitFor(() -> list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);

		SceneExpActivity scene = next(scenes, SceneExpActivity.class);
		assertEquals("回家设置", text(scene, R.id.text_title));
		StandIn.waitFor(() -> text(scene, R.id.t_time).equals("2小时"));
		scene.findViewById(R.id.v_settime).performClick();
		// Index 2 on the hour wheel reads 3小时. It is saved as soon as it is picked, with no
		// function press, and stored as hour "3".
		pick(2);
		StandIn.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3小时", text(scene, R.id.t_time));
		assertEquals("3", stored(standIn, "scenes", "id", "1").get("hour"));

		scene.findViewById(R.id.v_worm).performClick();
		SceneWormSetActivity heating = next(scene, SceneWormSetActivity.class);
		// Scene 1's heating loads as 24℃ and 开.
		StandIn.waitFor(() -> text(heating, R.id.t_temp).equals("24℃"));
		assertEquals("开", text(heating, R.id.t_switch));
		heating.findViewById(R.id.v_switch).performClick();
		// Turning the switch off is what is stored as isstart "0".
		ShadowDialog.getLatestDialog().findViewById(R.id.t_off).performClick();
		heating.findViewById(R.id.v_temp).performClick();
		pick(17);
		assertEquals("22℃", text(heating, R.id.t_temp));
		heating.findViewById(R.id.function).performClick();
		StandIn.waitFor(heating::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// Matches the qjmodels entry on both qjid and dev_type.
		Map<String, Object> saved = stored(standIn, "qjmodels", "qjid", "1", "dev_type", "8");
		assertEquals("0", saved.get("isstart"));
		assertEquals("c22", saved.get("commandvalue"));
	}

	@Test
	public void airCondCoolingOrHeatingNeedsTemperature() {
		SceneWormSetActivity airCond = systemOfScene("2", "2");
		assertEquals("自动", text(airCond, R.id.t_modle));
		// Scene 2's air conditioning starts in 自动 with no temperature.
		assertEquals("--", text(airCond, R.id.t_temp));

		airCond.findViewById(R.id.v_modle).performClick();
		pick(1);
		airCond.findViewById(R.id.function).performClick();
		assertEquals("请选择温度", ShadowToast.getTextOfLatestToast());
		// Mode index 1 needs a temperature, so nothing is saved for scene 2.
		assertNull(stored(standIn, "qjmodels", "qjid", "2"));

		airCond.findViewById(R.id.v_temp).performClick();
		// Index 0 on this wheel is saved as c16, with mode index 1 as commandcode "1".
		pick(0);
		airCond.findViewById(R.id.function).performClick();
		StandIn.waitFor(airCond::isFinishing);
		Map<String, Object> saved = stored(standIn, "qjmodels", "qjid", "2", "dev_type", "92");
		assertEquals("1", saved.get("commandcode"));
		assertEquals("c16", saved.get("commandvalue"));
		// Saving a system marks the scene itself with isset "true".
		assertEquals("true", stored(standIn, "scenes", "id", "2").get("isset"));
	}

	@Test
	public void airSystemSavesFanAndMode() {
		SceneWormSetActivity airSystem = systemOfScene("3", "1");
		// For the air system the temperature row is relabelled 风速, and the v_temp wheel sets the
		// fan.
		assertEquals("风速", text(airSystem, R.id.t_temp_speed));
		airSystem.findViewById(R.id.v_temp).performClick();
		pick(3);
		airSystem.findViewById(R.id.v_modle).performClick();
		// the second mode is sent as "0"
		pick(1);
		airSystem.findViewById(R.id.function).performClick();
		StandIn.waitFor(airSystem::isFinishing);
		Map<String, Object> saved = stored(standIn, "qjmodels", "qjid", "1", "dev_type", "100");
		assertEquals("set_mode", saved.get("commandcode"));
		assertEquals("0", saved.get("commandvalue"));
		// Fan index 3 is saved as fan "3" beside the mode command.
		assertEquals("3", saved.get("fan"));
	}
}
