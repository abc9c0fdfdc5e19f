/*
 * Walks through provisioning a device's Wi-Fi and binding it: the Wi-Fi setup screen, the bind
 * screens for general devices, water purifiers and fresh-air auxiliaries, QR-code scanning, and
 * the heating grid showing a bound thermostat. setUp gives the shadowed Wi-Fi manager a connection
 * to "Home", logs in and opens MainActivity. Each later screen is either followed through the
 * intent its caller started (next) or built directly (open, which hands the controller to
 * StandIn.closeAfter). Wheel choices go through choose, which taps until a new popup appears and
 * then picks an item. Outcomes are read from toasts and from the server's devices list.
 */
package com.galmera.meijing.binding;

import static com.galmera.meijing.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;
import com.galmera.meijing.activity.AddAirSysFujiActivity;
import com.galmera.meijing.activity.AirCondGridActivity;
import com.galmera.meijing.activity.BindDeviceActivity;
import com.galmera.meijing.activity.CaptureActivity;
import com.galmera.meijing.activity.ChooseSystemActivity;
import com.galmera.meijing.activity.ConndeviceActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.PurifyBindActivity;
import com.galmera.meijing.activity.WormGridActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** J19–J23: provisioning a device's Wi-Fi and binding it, from the home tab's add menu and the side menu; J24/J26 a bound thermostat in the heating grid. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Rebuilt in setUp for every test; the add menu and the side menu both start from it.
	 */
	private MainActivity main;
	@Before
	public void setUp() {
		// the phone is on the home Wi-Fi "Home"
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// The provisioning screens fill this SSID into their Wi-Fi name field, as the first test
		// asserts.
		shadowOf(wifi).setSSID("Home");
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(wifi);
		standIn.logIn();
		main = open(MainActivity.class, new Intent());
	}

	@Test
	public void reprovisionWifiFromTheMenu() {
		main.findViewById(R.id.menu).performClick();
		ListView menu = main.findViewById(R.id.listview_menu);
		// The third side-menu entry opens the Wi-Fi provisioning screen.
		menu.performItemClick(menu.getChildAt(2), 2, 2);
		ConndeviceActivity conn = next(main, ConndeviceActivity.class);
		assertEquals("Home", text(conn, R.id.e_wifi_name));
		type(conn, R.id.e_wifi_pass, "secret");
		choose(conn, R.id.view_modle_choose, 0, true); // 地暖温控器: SmartLink and the UDP exchange at once
		// Counted before confirming, so the test can show that provisioning alone adds no device
		// record.
		int devices = devices().size();
		conn.findViewById(R.id.t_confirm).performClick();
		// the UDP reply (the winnermicro stand-in, on this machine) comes first: the SmartLink stand-in waits for the clock
		StandIn.waitFor(conn::isFinishing);
		assertEquals(conn.getString(R.string.device_linked), ShadowToast.getTextOfLatestToast());
		assertEquals(devices, devices().size());
	}

	@Test
	public void addDeviceThenBindItWithBrandModelAndRoom() {
		ChooseSystemActivity choose = chooseSystem();
		type(choose, R.id.e_wifi_pass, "secret");
		choose(choose, R.id.view_modle_choose, 1, true); // 空调: SmartLink
		choose.findViewById(R.id.t_confirm).performClick();
		// Advances the main looper's clock by two seconds, so delayed provisioning steps run
		// before the test looks for the bind screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		BindDeviceActivity bind = next(choose, BindDeviceActivity.class);
		assertEquals("ACCF23000001", text(bind, R.id.e_mac_address));
		// Place 2, brand 0 and model 0 end up in the new record as areaid "3", dev_pp "921" and
		// dev_xh "92101", as asserted below.
		choose(bind, R.id.t_place_choose, 2, false);
		choose(bind, R.id.t_brand_choose, 0, false);
		choose(bind, R.id.t_model_choose, 0, true);
		assertEquals("厨房", text(bind, R.id.t_place));
		assertEquals("美景", text(bind, R.id.t_device_number));
		assertEquals("MJ-K1", text(bind, R.id.t_model));
		bind.findViewById(R.id.t_complete).performClick();
		StandIn.waitFor(bind::isFinishing);
		assertEquals(bind.getString(R.string.device_bind_success), ShadowToast.getTextOfLatestToast());
		Map<String, Object> added = devices().get(devices().size() - 1);
		assertEquals("ACCF23000001", added.get("dev_mac"));
		assertEquals("9", added.get("dev_type"));
		assertEquals("3", added.get("areaid"));
		assertEquals("921", added.get("dev_pp"));
		assertEquals("92101", added.get("dev_xh"));
		// Hands the bind screen's result code back to the chooser's pending request; receiving it
		// makes the chooser finish too.
		shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivityForResult().intent, shadowOf(bind).getResultCode(), null);
		assertTrue(choose.isFinishing());

		// the air-conditioner grid lists it now, in its room
		AirCondGridActivity grid = open(AirCondGridActivity.class, new Intent());
		RecyclerView tiles = grid.findViewById(R.id.recycler_view);
		// Two tiles are expected: the sample unit and the one just bound, whose room name must
		// then appear in some tile.
		StandIn.waitFor(() -> tiles.getAdapter().getItemCount() == 2);
		StandIn.waitFor(() -> shows(tiles, "厨房"));
	}

	@Test
	public void aBoundHeatingUnitSwitchedOnShowsInTheGrid() {
		BindDeviceActivity bind = bindHeatingUnit("ACCF23000010", 1);
		StandIn.waitFor(bind::isFinishing);

		// switched on from its tile (asked first: the sample's AC runs), then the grid loaded again
		StandIn.waitFor(() -> main.getWokingList() != null);
		RecyclerView tiles = heatingTiles();
		// Adapter position 2 is the third tile, the thermostat bound here; its switch asks for
		// confirmation before it sends.
		tiles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_switch).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		StandIn.waitFor(() -> "1".equals(devices().get(devices().size() - 1).get("status_onoff")));
		// After switching on, the tile's status text reads not_make_worm.
		assertEquals(main.getString(R.string.not_make_worm), text(heatingTiles().findViewHolderForAdapterPosition(2).itemView, R.id.status));
	}

	/** The heating grid, once it shows the two sample thermostats and the one bound here, last. */
	private RecyclerView heatingTiles() {
		RecyclerView tiles = open(WormGridActivity.class, new Intent()).findViewById(R.id.recycler_view);
		// Three tiles are expected; idle() then runs the pending main-looper work before position
		// 2's holder is read.
		StandIn.waitFor(() -> tiles.getAdapter().getItemCount() == 3);
		shadowOf(Looper.getMainLooper()).idle();
		// The third tile's name label shows the room picked at place 1 in bindHeatingUnit.
		assertEquals("主卧", text(tiles.findViewHolderForAdapterPosition(2).itemView, R.id.name));
		return tiles;
	}

	@Test
	public void bindWaterPurifier() {
		ChooseSystemActivity choose = chooseSystem();
		type(choose, R.id.e_wifi_pass, "secret");
		choose(choose, R.id.view_modle_choose, 3, true); // 净水器
		choose.findViewById(R.id.t_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		PurifyBindActivity bind = next(choose, PurifyBindActivity.class);
		assertEquals("ACCF23000001", text(bind, R.id.e_mac_address));
		bind.findViewById(R.id.t_complete).performClick();
		StandIn.waitFor(bind::isFinishing);
		assertEquals(bind.getString(R.string.device_bind_success), ShadowToast.getTextOfLatestToast());
		assertEquals(19, shadowOf(bind).getResultCode());
		Map<String, Object> added = devices().get(devices().size() - 1);
		assertEquals("ACCF23000001", added.get("dev_mac"));
		assertEquals("6", added.get("dev_type"));
		assertEquals("20001", added.get("mid"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pairFreshAirAuxiliaryThroughItsPage() {
		ChooseSystemActivity choose = chooseSystem();
		type(choose, R.id.e_wifi_pass, "secret");
		choose(choose, R.id.view_modle_choose, 4, true); // 新风附机
		choose.findViewById(R.id.t_confirm).performClick();
		AddAirSysFujiActivity fuji = next(choose, AddAirSysFujiActivity.class);
		fuji.findViewById(R.id.t_jiaohu).performClick();
		StandIn.waitFor(() -> fuji.getString(R.string.jiaohu_success).equals(ShadowToast.getTextOfLatestToast()));
		// the page of 192.168.1.1 was reached through the proxy setting: the stand-in's unit took the Wi-Fi
		Map<String, Object> unit = (Map<String, Object>) standIn.server.state().get("hotspot");
		assertEquals("Home", unit.get("ssid"));
		assertEquals("secret", unit.get("pass"));
		fuji.findViewById(R.id.t_bind).performClick();
		StandIn.waitFor(fuji::isFinishing);
		assertEquals(fuji.getString(R.string.device_bind_success), ShadowToast.getTextOfLatestToast());
		assertEquals("ACCF23000102", devices().get(devices().size() - 1).get("dev_mac"));
		shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivityForResult().intent, shadowOf(fuji).getResultCode(), null);
		assertTrue(choose.isFinishing());
	}

	@Test
	public void addDeviceByItsQrCode() throws Exception {
		main.findViewById(R.id.view_add).performClick();
		popup().getContentView().findViewById(R.id.t_scan).performClick();
		CaptureActivity scan = next(main, CaptureActivity.class);
		SurfaceView preview = scan.findViewById(R.id.preview_view);
		// The fake surface holder does not create its surface by itself, so each registered
		// callback is told it exists; after that the camera field holds a previewing camera.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		// camera is a private field, so it is read by reflection.
		Field f = CaptureActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(scan);
		assertTrue(shadowOf(camera).isPreviewing());

		// one preview frame (NV21) showing the device's QR code
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is square, size.height on each side, so it fits the frame's height.
		BitMatrix qr = new QRCodeWriter().encode("ACCF23000009", BarcodeFormat.QR_CODE, size.height, size.height);
		// An NV21 frame holds width*height luma bytes followed by half as many chroma bytes;
		// 640x480, for example, gives 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma, so the frame is grey-scale; the loop below overwrites only the
		// luma plane.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Set modules become luma 0 and everything else 255, including the columns to the
				// right of the code.
				frame[y * size.width + x] = x < qr.getWidth() && qr.get(x, y) ? 0 : (byte) 255;
			}
		}
		// Delivering the frame to the preview callback lets the scanner decode the MAC and start
		// the bind screen with it.
		shadowOf(camera).invokePreviewCallback(frame);
		BindDeviceActivity bind = next(scan, BindDeviceActivity.class);
		assertEquals("ACCF23000009", text(bind, R.id.e_mac_address));
		assertTrue(scan.isFinishing());
	}

	@Test
	public void theSdkForTypeFiveReportsTheMacToBind() {
		ChooseSystemActivity choose = chooseSystem();
		type(choose, R.id.e_wifi_pass, "secret");
		choose(choose, R.id.view_modle_choose, 2, true); // 热水循环泵: the yunho SDK
		choose.findViewById(R.id.t_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The intent is read without building the bind screen; wheel entry 2 passes mac and code
		// "5".
		Intent next = shadowOf(choose).getNextStartedActivity();
		assertEquals(BindDeviceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ACCF23000003", next.getStringExtra("mac"));
		assertEquals("5", next.getStringExtra("code"));
	}

	@Test
	public void localChecksRefuseBeforeAnyRequest() {
		ChooseSystemActivity system = chooseSystem();
		// With no password typed, the first check asks for the Wi-Fi name and password; once one
		// is typed, the next check asks for a model.
		system.findViewById(R.id.t_confirm).performClick();
		assertEquals(system.getString(R.string.input_wifi_name_pass), ShadowToast.getTextOfLatestToast());
		type(system, R.id.e_wifi_pass, "secret");
		system.findViewById(R.id.t_confirm).performClick();
		assertEquals(system.getString(R.string.choose_device_modle), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two seconds of clock give any delayed start time to happen, and none must.
		assertNull(shadowOf(system).peekNextStartedActivity()); // nothing was provisioned

		BindDeviceActivity bind = open(BindDeviceActivity.class, bindIntent("ACCF23000010"));
		// The model wheel refuses to open until a brand has been chosen.
		bind.findViewById(R.id.t_model_choose).performClick();
		assertEquals(bind.getString(R.string.choose_pp_first), ShadowToast.getTextOfLatestToast());
		bind.findViewById(R.id.t_complete).performClick();
		assertEquals(bind.getString(R.string.all_not_empty), ShadowToast.getTextOfLatestToast());

		PurifyBindActivity purify = open(PurifyBindActivity.class, new Intent());
		purify.findViewById(R.id.t_complete).performClick();
		assertEquals(purify.getString(R.string.input_mac), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWheelTurnedAndCancelledPicksNothing() {
		ConndeviceActivity conn = open(ConndeviceActivity.class, new Intent());
		PopupWindow before = popup();
		conn.findViewById(R.id.view_modle_choose).performClick();
		StandIn.waitFor(() -> popup() != before);
		String shown = text(conn, R.id.t_device_system_type);
		// Turns the wheel without confirming, so cancelling must leave the label as it was.
		wheel().setCurrentItem(1);
		popup().getContentView().findViewById(R.id.t_cancle).performClick();
		assertEquals(shown, text(conn, R.id.t_device_system_type));
		choose(conn, R.id.view_modle_choose, 0, true); // opens on the first item: confirmed as it is
		assertEquals("地暖温控器", text(conn, R.id.t_device_system_type));
	}

	@Test
	public void refusalsShowTheServersMessage() {
		// a device that is bound already (the sample heating unit)
		BindDeviceActivity bind = bindHeatingUnit("ACCF23000008", 0);
		// The server's refusal text is shown as the toast, and the bind screen stays open.
		StandIn.waitFor(() -> "该设备已被绑定".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());

		// binding the auxiliary unit before it took the Wi-Fi on its page
		AddAirSysFujiActivity fuji = open(AddAirSysFujiActivity.class, new Intent().putExtra("name", "Home").putExtra("pass", "secret"));
		fuji.findViewById(R.id.t_bind).performClick();
		StandIn.waitFor(() -> "附机未联网，请先与附机交互".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(fuji.isFinishing());
	}

	// ---- helpers ----

	private ChooseSystemActivity chooseSystem() {
		main.findViewById(R.id.view_add).performClick();
		// The add menu is a popup; t_add_device opens the system chooser.
		popup().getContentView().findViewById(R.id.t_add_device).performClick();
		return next(main, ChooseSystemActivity.class);
	}

	/** Opens the bind screen for the heating unit, picks the room at that place, the first brand and model, and completes. */
	private BindDeviceActivity bindHeatingUnit(String mac, int place) {
		// bindIntent supplies code and type "8" with the given mac.
		BindDeviceActivity bind = open(BindDeviceActivity.class, bindIntent(mac));
		choose(bind, R.id.t_place_choose, place, false);
		choose(bind, R.id.t_brand_choose, 0, false);
		choose(bind, R.id.t_model_choose, 0, true);
		// the brand changed: the models offered are that brand's
		choose(bind, R.id.t_brand_choose, 1, false);
		choose(bind, R.id.t_model_choose, 0, true);
		assertEquals("NJ-1", text(bind, R.id.t_model));
		bind.findViewById(R.id.t_complete).performClick();
		return bind;
	}

	/** What ChooseSystemActivity hands the bind screen for a heating unit. */
	private static Intent bindIntent(String mac) {
		return new Intent().putExtra("mac", mac).putExtra("code", "8").putExtra("type", "8");
	}

	/** Follows the activity the screen started (waiting for it) and opens it. */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		// Starts come asynchronously here, so the peek waits until an intent is queued before
		// Ui.next takes it.
		StandIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Ui.next(from, type);
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// Hands the controller to the rule so it is closed after the test.
		return StandIn.closeAfter(Robolectric.buildActivity(type, intent).setup()).get();
	}

	/**
	 * Taps the button and waits for its wheel (tapping again while the list is still loading, for
	 * the lists that don't show themselves once loaded), turns the wheel to the item and confirms.
	 */
	private static void choose(Activity screen, int button, int item, boolean showsWhenLoaded) {
		PopupWindow before = popup();
		screen.findViewById(button).performClick();
		StandIn.waitFor(() -> {
			if (popup() == before && !showsWhenLoaded) {
				screen.findViewById(button).performClick();
			}
			// Comparing with the popup seen before the tap tells a new wheel apart from an older
			// one still recorded as the latest.
			return popup() != before;
		});
		pick(item);
	}

	private static WheelView wheel() {
		// The wheel is the first child of the vie_temp container in the latest popup's content.
		return (WheelView) ((ViewGroup) popup().getContentView().findViewById(R.id.vie_temp)).getChildAt(0);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Whether a TextView under the view shows the text. */
	private static boolean shows(View view, String text) {
		// Depth-first search: a matching TextView ends it, and a ViewGroup's children are searched
		// in order. Any other view returns false.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private List<Map<String, Object>> devices() {
		// The server's live list; the tests read the most recently added device as its last entry.
		return standIn.server.list("devices");
	}
}
