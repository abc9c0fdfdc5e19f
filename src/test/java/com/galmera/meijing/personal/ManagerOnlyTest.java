/*
 * Checks that a member who is not the family's manager can neither set the home place nor delete
 * devices or members. The first server user's ismanager is set to "false" before logging in, so
 * the account logs in as a non-manager. Each attempt is then checked by its toast or by the
 * absence of a confirm dialog, and the server's device and user lists keep their sizes.
 */
package com.galmera.meijing.personal;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.FamilyActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.MyDeviceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What only the family's manager may do: delete devices and members, set the home location. */
@RunWith(RobolectricTestRunner.class)
public class ManagerOnlyTest {

	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void otherMembersCannotDeleteOrSetHome() {
		standIn.server.users().get(0).put("ismanager", "false");
		standIn.logIn();
		MainActivity main = open();

		main.findViewById(R.id.view_home_place).performClick();
		waitForToast(main, R.string.not_manager);

		// rows waits until all seven devices are listed before the first is long-pressed.
		longPress(rows(click(main, R.id.view_device, MyDeviceActivity.class), 7), 0);
		assertFalse(dialogShowing());
		longPress(rows(click(main, R.id.view_family, FamilyActivity.class), 2), 1);
		assertFalse(dialogShowing());
		// Nothing was deleted: seven devices and three users remain.
		assertEquals(7, standIn.server.list("devices").size());
		assertEquals(3, standIn.server.users().size());
	}
}
