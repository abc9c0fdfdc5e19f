package com.galmera.meijing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.common.wheelview.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's small steps the tests share: reading a text, following to the next screen, a wheel popup, a touch, a toast. */
public final class Ui {

	private Ui() {
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	public static void waitForToast(String text) {
		StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void waitForToast(Activity a, int stringId) {
		waitForToast(a.getString(stringId));
	}

	/** The intent of the screen from started last, which must be the given one. */
	public static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Starts the screen from started last, which must be the given one (closed after the test). */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		return StandIn.closeAfter(Robolectric.buildActivity(screen, started(from, screen)).setup()).get();
	}

	/** Clicks the view and starts the screen that click asks for, which must be the given one. */
	public static <T extends Activity> T click(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		return next(from, screen);
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Turns the wheel of the popup on screen (popup_temp_choose) to item and confirms. */
	public static void pick(int item) {
		shadowOf(Looper.getMainLooper()).idle();
		View content = popup().getContentView();
		((WheelView) ((ViewGroup) content.findViewById(R.id.vie_temp)).getChildAt(0)).setCurrentItem(item);
		content.findViewById(R.id.t_confirm).performClick();
	}

	/** Dispatches one touch event to the view and lets the main looper run. */
	public static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page at url as a web view gets it (through the proxy setting), as text. */
	public static String page(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AssertionError(url, e);
		}
	}

	/** A field of a device as the stand-in now holds it, as a string. */
	public static String field(StandIn standIn, String mac, String key) {
		synchronized (standIn.server) {
			Map<String, Object> d = device(standIn, mac);
			Object v = d == null ? null : d.get(key);
			return v == null ? null : String.valueOf(v);
		}
	}

	public static void set(StandIn standIn, String mac, String key, String value) {
		synchronized (standIn.server) {
			for (Map<String, Object> d : standIn.server.list("devices")) {
				if (mac.equals(d.get("dev_mac"))) {
					d.put(key, value);
				}
			}
		}
	}

	/** The stand-in's record of the device (null if none). */
	public static Map<String, Object> device(StandIn standIn, String mac) {
		synchronized (standIn.server) {
			return standIn.server.list("devices").stream().filter(d -> mac.equals(d.get("dev_mac"))).findFirst().orElse(null);
		}
	}
}
