/*
 * Covers the family-member screen reached from the personal tab: the list loaded from the server,
 * inviting a number through a popup, and removing a member by long press and confirm. openFamily
 * stores the activity in the field that invite reuses, so it must run first in each test. Toasts
 * mark the end of each request, and only after them is the StandIn server's recorded state
 * checked.
 */
package com.galmera.meijing.personal;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.FamilyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J49: family members: list, invite by phone, remove. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

	@Rule
	public StandIn standIn = new StandIn();

	private FamilyActivity family;

	/**
	 * Logs in before opening the main screen, which expects a logged-in user.
	 */
	private FamilyActivity openFamily() {
		standIn.logIn();
		family = click(open(), R.id.view_family, FamilyActivity.class);
		return family;
	}

	/** Opens the invite popup, types the number and confirms; returns the popup. */
	private PopupWindow invite(String phone) {
		// The popup is taken as the application's latest one, so this relies on the invite button
		// showing exactly that popup and nothing newer.
		family.findViewById(R.id.t_invaite_family).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		((EditText) content.findViewById(R.id.e_phone)).setText(phone);
		// The returned popup lets callers tell a refused entry (still showing) from a sent one
		// (dismissed).
		content.findViewById(R.id.t_confirm).performClick();
		return popup;
	}

	@Test
	public void listsInvitesAndRemovesMember() {
		// Row 0 is the manager, marked by its visible manager view; row 1 is an ordinary member.
		ListView list = rows(openFamily(), 2);
		assertEquals("张三", rowText(list, 0, R.id.name));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.manager).getVisibility());
		assertEquals("李四", rowText(list, 1, R.id.name));
		assertEquals("13800000001", rowText(list, 1, R.id.phone));

		// A valid number dismisses the popup; the toast and the server state then confirm the
		// invite went through.
		assertFalse(invite("13900000003").isShowing());
		waitForToast(family, R.string.send_success);
		assertTrue(standIn.server.stateJson().contains("\"phone\":\"13900000003\""));

		// Removing member 1 leaves one row in the list, and the server's users drop from three to
		// two.
		longPress(list, 1);
		confirmDialog();
		waitForToast(family, R.string.delete_success);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(2, standIn.server.users().size());
	}

	@Test
	public void inviteChecksNumberFirstAndShowsRefusal() {
		rows(openFamily(), 2);
		// Both the empty and the malformed number are refused on the phone: the popup stays up and
		// the invites list keeps its single entry.
		assertTrue(invite("").isShowing());
		waitForToast(family, R.string.input_phone_please);
		assertTrue(invite("12345").isShowing());
		waitForToast(family, R.string.input_wright_phone);
		assertEquals(1, standIn.server.list("invites").size()); // the sample's only

		// A number that already has an account is refused, and the refusal text 该手机号已注册 is shown
		// as the toast.
		invite("13800000001");
		waitForToast("该手机号已注册");
	}

	@Test
	public void managerRowCannotBeRemoved() {
		// Long-pressing the manager's row opens no confirm dialog, so the manager cannot be
		// removed.
		ListView list = rows(openFamily(), 2);
		longPress(list, 0);
		assertFalse(dialogShowing());
	}
}
