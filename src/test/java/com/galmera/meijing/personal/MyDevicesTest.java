package com.galmera.meijing.personal;

import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.MyDeviceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
		assertEquals("5" + main.getString(R.string.device_num), text(main, R.id.t_device_num));

		MyDeviceActivity devices = click(main, R.id.view_device, MyDeviceActivity.class);
		ListView list = rows(devices, 5);
		assertEquals("地暖", rowText(list, 0, R.id.name));
		assertEquals("客厅", rowText(list, 0, R.id.mac));

		longPress(list, 0);
		confirmDialog();
		toast(devices, R.string.unbind_success);
		assertEquals(4, list.getAdapter().getCount());
		assertFalse(standIn.server.stateJson().contains("ACCF23000008"));
	}

	@Test
	public void refusedDeleteShowsServerMessageAndKeepsRow() {
		standIn.logIn();
		MyDeviceActivity devices = click(open(), R.id.view_device, MyDeviceActivity.class);
		ListView list = rows(devices, 5);
		standIn.server.list("devices").remove(0); // gone on the server meanwhile

		longPress(list, 0);
		confirmDialog();
		toast("设备不存在");
		assertEquals(5, list.getAdapter().getCount());
	}
}
