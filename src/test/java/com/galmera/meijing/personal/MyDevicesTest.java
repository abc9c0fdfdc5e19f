/*
 * Tests the device list: the count on the personal tab, the rows of MyDeviceActivity, deleting a
 * device by long press and confirm, and a refused delete. The server's devices list is both the
 * source of the rows and the record of deletions, so a test changes it directly to set up a
 * refusal.
 */
package com.galmera.meijing.personal;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.MyDeviceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J48: my devices, and deleting one by long press. */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesTest {

	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void managerSeesDevicesAndDeletesOne() {
		standIn.logIn();
		MainActivity main = open();
		// The label is the count followed by the device_num string.
		assertEquals("7" + main.getString(R.string.device_num), text(main, R.id.t_device_num));

		MyDeviceActivity devices = click(main, R.id.view_device, MyDeviceActivity.class);
		ListView list = rows(devices, 7);
		assertEquals("地暖", rowText(list, 0, R.id.name));
		// The row's mac view holds the room name 客厅 here.
		assertEquals("客厅", rowText(list, 0, R.id.mac));

		longPress(list, 0);
		confirmDialog();
		waitForToast(devices, R.string.unbind_success);
		assertEquals(6, list.getAdapter().getCount());
		// Row 0 was the device with dev_mac ACCF23000008, which no longer appears in the server
		// list.
		assertTrue(standIn.server.list("devices").stream().noneMatch(d -> "ACCF23000008".equals(d.get("dev_mac"))));
	}

	@Test
	public void aNewAccountHasNoDevices() {
		standIn.logIn("13800000002"); // an account of its own, no device bound yet
		MainActivity main = StandIn.closeAfter(Robolectric.buildActivity(MainActivity.class).setup()).get();
		// The wait is a fixed two seconds by the clock rather than on the device list, and the
		// personal tab is opened only afterwards.
		long answered = System.currentTimeMillis() + 2000; // the device list has come back by then
		StandIn.waitFor(() -> System.currentTimeMillis() > answered);
		main.findViewById(R.id.view_personal_center).performClick();
		// Idling the main looper runs the tab switch before the label is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0" + main.getString(R.string.device_num), text(main, R.id.t_device_num));
	}

	@Test
	public void refusedDeleteShowsServerMessageAndKeepsRow() {
		standIn.logIn();
		MyDeviceActivity devices = click(open(), R.id.view_device, MyDeviceActivity.class);
		ListView list = rows(devices, 7);
		// The first device is taken off the server after the rows are shown, so deleting row 0 is
		// refused with the text 设备不存在 and the list keeps all 7 rows.
		standIn.server.list("devices").remove(0); // gone on the server meanwhile

		longPress(list, 0);
		confirmDialog();
		waitForToast("设备不存在");
		assertEquals(7, list.getAdapter().getCount());
	}
}
