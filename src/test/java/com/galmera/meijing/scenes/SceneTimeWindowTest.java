/*
 * Checks that a scene's dated time window can be set at a chosen temperature or mode and is saved
 * to the "scenetimings" list on StandIn's server. openScenes opens the main screen on its settings
 * tab, waits for the device tab's systems, loads the server's scenes and builds a SceneView over
 * the tab's scene container. Each test then calls timeWindow to pick a system for one scene, uses
 * chooseTime to fill the start and end fields of the dialog it returns, and checks the toast and
 * the stored record.
 */
package com.galmera.meijing.scenes;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.scenes.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.fragment.MainFragment;
import com.galmera.meijing.model.Scene;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.SceneView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;

/** D3: a scene run in a dated time window at a set temperature (SceneView.getQJdetail, which nothing calls). */
@RunWith(RobolectricTestRunner.class)
public class SceneTimeWindowTest {

	@Rule
	public StandIn standIn = new StandIn();

	private List<Scene> scenes;
	private SceneView sceneView;
	/**
	 * JUnit makes a new instance for each test, so this starts at the current time in every test
	 * and is moved one day ahead in openScenes.
	 */
	private final Calendar tomorrow = Calendar.getInstance();
	/**
	 * Tomorrow as "yyyy-MM-dd", the date part the saved stime and etime must start with, as in day
	 * + " 10:00:00".
	 */
	private String day;

	@Before
	public void openScenes() throws Exception {
		MainActivity main = Screens.mainOnSettingsTab(standIn);
		// Tag "1" is the device tab fragment that holds the working systems.
		MainFragment devices = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("1");
		// the device tab's working systems (getUserWorkingDevType) as the stand-in gives them: heating (8) and AC (92) among them
		StandIn.waitFor(() -> devices.getWorking() != null);
		// Parsed from the server's own list, so list positions match the server order: in the
		// tests, position 0 is stored under qjid "1" and position 1 under qjid "2".
		scenes = GsonTools.getList(new JSONArray(Json.write(standIn.server.list("scenes"))), Scene.class);
		// A SceneView of the test's own, built on the settings tab's scene container, so its
		// private method can be called directly.
		sceneView = new SceneView(scenes, main, (LinearLayout) Screens.settingsTab(main).findViewById(R.id.view_scene));
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tomorrow.getTime());
	}

	/** Asks for the scene's time windows and, in the list of working systems that follows, taps the named one. */
	private Dialog timeWindow(int position, String system) throws Exception {
		// setAccessible lets the test call the method whatever its access.
		Method detail = SceneView.class.getDeclaredMethod("getQJdetail", Scene.class, int.class);
		detail.setAccessible(true);
		detail.invoke(sceneView, scenes.get(position), position);
		// The chooser appears only after its list is filled, so the wait needs both a dialog and
		// its listview.
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertEquals(scenes.get(position).getTypes(), text(chooser, R.id.title));
		ListView systems = chooser.findViewById(R.id.listview);
		// Each row is rendered through the adapter and matched on its t_name text, because the
		// list may hold rows that are not yet laid out.
		for (int i = 0; i < systems.getAdapter().getCount(); i++) {
			if (system.equals(text(systems.getAdapter().getView(i, null, systems), R.id.t_name))) {
				systems.performItemClick(null, i, i);
				// The tapped row opens the time window dialog, which is now the newest one.
				return ShadowDialog.getLatestDialog();
			}
		}
		throw new AssertionError(system + " not offered");
	}

	/** Taps the field, picks the date and then the time. */
	private static void chooseTime(Dialog dialog, int field, Calendar date, int hour, int minute) {
		dialog.findViewById(field).performClick();
		// Clicking a time field first opens a date picker.
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged.
		datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's pending work so the app's response to the date, a time picker or
		// a toast, appears before the next step.
		shadowOf(Looper.getMainLooper()).idle();
		// A refused date opens no time picker, so the time step is skipped and the test can check
		// the refusal.
		if (ShadowDialog.getLatestDialog() instanceof TimePickerDialog) {
			TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
			timePicker.updateTime(hour, minute);
			timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void heatingTimeWindow() throws Exception {
		// Position 1 is the scene saved under qjid "2"; the heating system is dev_type "8".
		Dialog window = timeWindow(1, "采暖");
		assertEquals("睡眠", text(window, R.id.t_device_temp));
		assertEquals("20℃", text(window, R.id.t_temp));
		// view_add has to be tapped before the time fields are chosen.
		window.findViewById(R.id.view_add).performClick();
		chooseTime(window, R.id.view_start, tomorrow, 10, 0);
		chooseTime(window, R.id.view_end, tomorrow, 11, 30);
		window.findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> saved = stored(standIn, "scenetimings", "qjid", "2", "dev_type", "8");
		assertEquals("c21", saved.get("commandvalue"));
		assertEquals(day + " 10:00:00", saved.get("stime"));
		assertEquals(day + " 11:30:00", saved.get("etime"));

		// asked again, the window set shows for a change
		Dialog reset = timeWindow(1, "采暖");
		assertEquals(day + " 10:00:00", text(reset, R.id.t_start_time));
		assertEquals("21℃", text(reset, R.id.t_temp));
	}

	@Test
	public void airCondTimeWindow() throws Exception {
		Dialog window = timeWindow(0, "空调");
		// Opens the mode dialog; tapping t_worm there sets the mode shown back in the window.
		window.findViewById(R.id.view_modle).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.t_worm).performClick();
		assertEquals("制热", text(window, R.id.t_modle));
		window.findViewById(R.id.view_add).performClick();
		chooseTime(window, R.id.view_start, tomorrow, 8, 0);
		chooseTime(window, R.id.view_end, tomorrow, 9, 0);
		// The active button also saves the window and gives the same success toast as confirm.
		window.findViewById(R.id.active).performClick();
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> saved = stored(standIn, "scenetimings", "qjid", "1", "dev_type", "92");
		assertEquals("temp_heat", saved.get("commandcode"));
		assertEquals("c21", saved.get("commandvalue"));
	}

	@Test
	public void windowMustBeChosenInTheFutureAndInOrder() throws Exception {
		Dialog window = timeWindow(0, "采暖");
		// With no times chosen, confirm is refused at once.
		window.findViewById(R.id.confirm).performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// A date in the past is refused by the date step itself and leaves the start field empty.
		chooseTime(window, R.id.view_start, yesterday, 10, 0);
		assertEquals("不能选择该时间段", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(window, R.id.t_start_time));

		chooseTime(window, R.id.view_start, tomorrow, 12, 10); // the 24-hour clock: 12:10 is after 11:00
		chooseTime(window, R.id.view_end, tomorrow, 11, 0);
		window.findViewById(R.id.confirm).performClick();
		assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());
		// After the refusal the window stays open, and neither attempt wrote any record to the
		// server.
		assertTrue(window.isShowing());
		assertTrue(standIn.server.list("scenetimings").isEmpty());
	}
}
