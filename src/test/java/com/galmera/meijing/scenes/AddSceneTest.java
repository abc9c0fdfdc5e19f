/*
 * Exercises adding and deleting scenes under Robolectric. The add test builds each activity of the
 * flow directly and hands results back by hand, innermost first, then checks the scene the server
 * stored. The second test checks the rules that block saving. The delete tests drive the delete
 * mark of a SceneAdapter built from the server's scenes. Every test first opens the main screen
 * through main(), because the scene screens read its loaded device list.
 */
package com.galmera.meijing.scenes;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.scenes.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AddSceneFirstActivity;
import com.galmera.meijing.activity.AddSceneSecondActivity;
import com.galmera.meijing.activity.ChooseDeviceActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.PlaceActionActivity;
import com.galmera.meijing.adapter.SceneAdapter;
import com.galmera.meijing.model.ChooseImage;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.Scene;
import com.galmera.meijing.model.SystemDevice;
import com.galmera.meijing.utils.GsonTools;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;

/** The scene paths no button reaches: adding a scene (D1) and deleting one (D2). */
@RunWith(RobolectricTestRunner.class)
public class AddSceneTest {

	/**
	 * JUnit makes a new instance of the test class, and with it a new StandIn, for each test
	 * method.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/** The main screen with its device list loaded, which the scene screens read. */
	private MainActivity main() {
		MainActivity main = Screens.main(standIn);
		// Returns only once the device list is loaded, so the screens built afterwards find it.
		StandIn.waitFor(() -> main.getDiviceList() != null);
		return main;
	}

	@Test
	public void addScene() {
		main();
		// Built with no Intent, since the first step needs no extras.
		AddSceneFirstActivity first = Robolectric.buildActivity(AddSceneFirstActivity.class).setup().get();
		ListView images = first.findViewById(R.id.listview);
		// Five scene images. The third, at index 2, is picked and later stored as img "3".
		StandIn.waitFor(() -> images.getChildCount() == 5);
		images.performItemClick(images.getChildAt(2), 2, 2);
		first.findViewById(R.id.t_next).performClick();
		AddSceneSecondActivity second = next(first, AddSceneSecondActivity.class);

		second.findViewById(R.id.view_add).performClick();
		// Device choice is started for a result; its Intent is kept so the result can be routed
		// back to second later.
		IntentForResult toChoose = shadowOf(second).getNextStartedActivityForResult();
		ChooseDeviceActivity choose = Robolectric.buildActivity(ChooseDeviceActivity.class, toChoose.intent).setup().get();
		ListView devices = choose.findViewById(R.id.listview);
		StandIn.waitFor(() -> devices.getChildCount() > 0);
		// The adapter offers seven devices, while only the laid-out children are awaited.
		assertEquals(7, devices.getAdapter().getCount());
		devices.performItemClick(devices.getChildAt(0), 0, 0);
		IntentForResult toPlace = shadowOf(choose).getNextStartedActivityForResult();
		PlaceActionActivity place = Robolectric.buildActivity(PlaceActionActivity.class, toPlace.intent).setup().get();
		place.findViewById(R.id.t_on).performClick();
		// The switch dialog's t_off choice is what is later stored as istart 关.
		ShadowDialog.getLatestDialog().findViewById(R.id.t_off).performClick();
		place.findViewById(R.id.t_set).performClick();
		// Index 17 on this temperature wheel reads 22℃, as index 20 reads 25℃ in OneKeyTest.
		pick(17);
		assertEquals("设定为22℃", text(place, R.id.t_set));
		place.findViewById(R.id.function).performClick();
		// Saving the action finishes the action screen with its result set.
		assertTrue(place.isFinishing());

		// Results go back innermost first: place's result finishes choose, then choose's result
		// reaches second, whose list gains the one chosen device.
		shadowOf(choose).receiveResult(toPlace.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
		assertTrue(choose.isFinishing());
		shadowOf(second).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		ListView chosen = second.findViewById(R.id.listview);
		StandIn.waitFor(() -> chosen.getChildCount() == 1);
		assertEquals("地暖", text(chosen.getChildAt(0), R.id.name));

		second.findViewById(R.id.function).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.e_name)).setText("起床");
		name.findViewById(R.id.confirm).performClick();
		// The toast comes after the server answers, so it is awaited.
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(second.isFinishing());
		// On success both scene screens finish, first as well as second.
		assertTrue(first.isFinishing());
		// Looks up the entry in the server's scenes list whose types is 起床.
		Map<String, Object> scene = stored(standIn, "scenes", "types", "起床");
		assertEquals("3", scene.get("img"));
		assertEquals("ACCF23000008", scene.get("mac"));
		assertEquals("22", scene.get("dis_temp"));
		assertEquals("关", scene.get("istart"));
	}

	@Test
	public void sceneNeedsOneDeviceAndAName() {
		main();
		// Started directly with an image extra, skipping the image screen.
		AddSceneSecondActivity second = Robolectric.buildActivity(AddSceneSecondActivity.class,
				new Intent().putExtra("image", new ChooseImage(R.drawable.scene_image_1, true, 1))).setup().get();
		second.findViewById(R.id.function).performClick();
		// Saving with no device chosen only shows a toast.
		assertEquals("请先添加场景设备", ShadowToast.getTextOfLatestToast());

		second.findViewById(R.id.view_add).performClick();
		// Builds the server's first device into a MainDevice through JSON, so the result carries
		// the record the device list holds.
		MainDevice heating = GsonTools.getVo(Json.write(standIn.server.list("devices").get(0)), MainDevice.class);
		// Delivered as device choice would return it, with result code 12.
		shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), 12,
				new Intent().putExtra("device", new SystemDevice(heating)));
		second.findViewById(R.id.view_add).performClick();
		// Once one device is chosen, add refuses with a toast and starts nothing.
		assertEquals("该场景已添加", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(second).getNextStartedActivity());

		second.findViewById(R.id.function).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		name.findViewById(R.id.confirm).performClick();
		// Confirming an empty name keeps the dialog open, and the server still has its two scenes.
		assertTrue(name.isShowing());
		assertEquals(2, standIn.server.list("scenes").size());
	}

	/** SceneAdapter as its holder would use it: the scenes, then the delete marks shown. */
	private SceneAdapter sceneAdapter(MainActivity main) throws Exception {
		SceneAdapter adapter = new SceneAdapter(main);
		// Scenes go from the server through JSON into Scene objects, so the adapter sees the same
		// ids the server holds.
		adapter.addFirst(GsonTools.getList(new org.json.JSONArray(Json.write(standIn.server.list("scenes"))), Scene.class));
		adapter.showDelete();
		return adapter;
	}

	@Test
	public void deleteScene() throws Exception {
		SceneAdapter adapter = sceneAdapter(main());
		// getView works with no list around it, so the row can be clicked on its own.
		View first = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, first.findViewById(R.id.image_delete).getVisibility());
		first.findViewById(R.id.image_delete).performClick();
		// The row goes only after the server answers, so the count is awaited.
		StandIn.waitFor(() -> adapter.getCount() == 1);
		assertNull(stored(standIn, "scenes", "id", "1"));
		assertEquals("睡眠", ((Scene) adapter.getItem(0)).getTypes());
	}

	@Test
	public void deletingAGoneSceneShowsTheRefusal() throws Exception {
		SceneAdapter adapter = sceneAdapter(main());
		// Scene 2 is removed only on the server, so the adapter still lists it at index 1.
		standIn.server.list("scenes").remove(stored(standIn, "scenes", "id", "2"));
		adapter.getView(1, null, null).findViewById(R.id.image_delete).performClick();
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("场景不存在", ShadowToast.getTextOfLatestToast());
		// On refusal the adapter keeps both rows and scene 1 stays stored.
		assertEquals(2, adapter.getCount());
		assertNotNull(stored(standIn, "scenes", "id", "1"));
	}
}
