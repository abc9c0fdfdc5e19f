package com.galmera.meijing.hotwater;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.galmera.meijing.StandIn;
import com.galmera.meijing.Ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** What the hot-water tests share: the sample pump, the stand-in's records of it, and a user's taps. */
final class Pump {

	/** The sample state's pump (kitchen, on, timer mode, set to 45, showing 42). */
	static final String MAC = "ACCF23000005";

	private Pump() {
	}

	/** Adds a second pump, offline, in the bedroom, after the sample one. */
	static String addOfflinePump(StandIn standIn) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("dev_mac", "ACCF23000055");
		d.put("dev_type", "5");
		d.put("dev_name", "主卧循环泵");
		d.put("mid", "20001");
		d.put("areaid", "2");
		d.put("areaname", "主卧");
		d.put("dev_state", "离线");
		synchronized (standIn.server) {
			standIn.server.list("devices").add(d);
		}
		return "ACCF23000055";
	}

	/** The stand-in's going-home/leaving-home record of the pump (null if none). */
	static Map<String, Object> leaveHome(StandIn standIn) {
		synchronized (standIn.server) {
			for (Map<String, Object> r : standIn.server.list("leaveHome")) {
				if (MAC.equals(r.get("mac"))) {
					return r;
				}
			}
		}
		return null;
	}

	/** The stand-in's timers of the pump (the sample state holds other devices' too). */
	static List<Map<String, Object>> timers(StandIn standIn) {
		synchronized (standIn.server) {
			return standIn.server.list("timers").stream().filter(t -> MAC.equals(t.get("mac"))).collect(Collectors.toList());
		}
	}

	/** Turns the wheel of the popup on screen to item and confirms. */
	static void chooseInPopup(int item) {
		PopupWindow popup = Ui.popup();
		Ui.pick(item);
		assertEquals(false, popup.isShowing());
	}

	/** A finger put down at the first point, moved through the others and lifted at the last. */
	static void drag(View v, float[]... points) {
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			Ui.touch(v, action, points[i][0], points[i][1]);
		}
	}
}
