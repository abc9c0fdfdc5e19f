package com.galmera.meijing.personal;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MyRoomActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.HouseData;
import com.galmera.meijing.utils.GsonTools;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Json;

/** J53: rooms: list, add, rename, move to another house, delete. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

	@Rule
	public StandIn standIn = new StandIn();

	private MyRoomActivity rooms;

	private ListView openRooms() {
		standIn.logIn();
		rooms = click(open(), R.id.view_my_room, MyRoomActivity.class);
		return rows(rooms, 3);
	}

	/** The room dialog, once it is on screen (it opens when the houses have come back). */
	private static Dialog roomDialog() {
		StandIn.waitFor(() -> dialogShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.e_name) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Types the name into the room dialog and confirms; returns that dialog. */
	private Dialog nameRoom(String name) {
		Dialog d = roomDialog();
		((EditText) d.findViewById(R.id.e_name)).setText(name);
		confirmDialog();
		return d;
	}

	/** The list once it shows n rooms, the last one named lastName. */
	private ListView waitRooms(int n, String lastName) {
		ListView list = rooms.findViewById(R.id.listview);
		StandIn.waitFor(() -> list.getAdapter().getCount() == n && list.getAdapter().getItem(n - 1).toString().equals(lastName));
		return rows(rooms, n);
	}

	@Test
	public void addsRenamesAndDeletesRoom() {
		ListView list = openRooms();
		assertEquals("客厅", rowText(list, 0, R.id.t_name));

		rooms.findViewById(R.id.function).performClick();
		nameRoom("书房");
		list = waitRooms(4, "书房");
		assertEquals("书房", rowText(list, 3, R.id.t_name));
		Map<String, Object> added = standIn.server.list("rooms").get(3);
		assertEquals("30001", added.get("fhid"));

		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals("书房", ((EditText) roomDialog().findViewById(R.id.e_name)).getText().toString());
		nameRoom("儿童房");
		list = waitRooms(4, "儿童房");
		assertEquals("儿童房", added.get("areaname"));

		longPress(list, 3);
		confirmDialog();
		waitRooms(3, "厨房");
		assertEquals(3, standIn.server.list("rooms").size());
	}

	/** In the room dialog, picks the second of the two houses. */
	private static void pickSecondHouse(Dialog d) {
		d.findViewById(R.id.v_room).performClick();
		ListView houses = d.findViewById(R.id.listview);
		shadowOf(houses).populateItems();
		assertEquals(2, houses.getAdapter().getCount());
		houses.performItemClick(houses.getChildAt(1), 1, 1);
		assertEquals("美景花园2期3栋2单元502", text(d, R.id.t_house));
	}

	@Test
	public void roomsAddedOrMovedToTheSecondHouseShowOnlyThere() {
		ListView list = openRooms();
		StandIn.waitFor(() -> MyApplication.getHouse().getCount() == 2); // the home tab's current house, with the number of houses
		rooms.findViewById(R.id.function).performClick();
		pickSecondHouse(roomDialog());
		nameRoom("书房");
		StandIn.waitFor(() -> standIn.server.list("rooms").size() == 4);
		assertEquals("30002", standIn.server.list("rooms").get(3).get("fhid"));

		// 厨房 moved to the second house leaves the first
		list.performItemClick(list.getChildAt(2), 2, 2);
		pickSecondHouse(roomDialog());
		nameRoom("厨房");
		waitRooms(2, "主卧");
		assertEquals("30002", standIn.server.list("rooms").get(2).get("fhid"));

		// the second house lists only its own rooms
		MyApplication.setCurrentHouse(GsonTools.getVo(Json.write(standIn.server.list("houses").get(1)), HouseData.class));
		rooms = StandIn.closeAfter(Robolectric.buildActivity(MyRoomActivity.class).setup()).get();
		assertEquals("厨房", rowText(waitRooms(2, "书房"), 0, R.id.t_name));
	}

	@Test
	public void emptyNameStaysInDialogAndDuplicateIsRefused() {
		openRooms();
		rooms.findViewById(R.id.function).performClick();
		assertTrue(nameRoom("").isShowing());
		waitForToast(rooms, R.string.input_room_name);

		nameRoom("客厅");
		waitForToast("房间已存在");
		assertEquals(3, standIn.server.list("rooms").size());
	}
}
