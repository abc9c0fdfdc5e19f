/*
 * Tests changing the password from the personal tab. submit fills the old, new and confirm fields
 * of ResetPassActivity and taps confirm, so the pass field must be set first. An empty field and a
 * mismatch are refused with toasts from string resources, while a wrong old password is refused
 * with literal text. The server's pwd shows whether a change was made.
 */
package com.galmera.meijing.personal;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.ResetPassActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J51: changing the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@Rule
	public StandIn standIn = new StandIn();

	private ResetPassActivity pass;

	private void submit(String old, String newPass, String confirm) {
		type(pass, R.id.e_old_pass, old);
		type(pass, R.id.e_new_pass, newPass);
		type(pass, R.id.e_confirm_pass, confirm);
		pass.findViewById(R.id.t_confirm).performClick();
	}

	@Test
	public void changesPassword() {
		standIn.logIn();
		pass = click(open(), R.id.view_pass, ResetPassActivity.class);
		// The logged-in account's password is 123456, as the unchanged pwd in the other test
		// shows.
		submit("123456", "abcdef", "abcdef");
		waitForToast(pass, R.string.pass_reset_success);
		assertTrue(pass.isFinishing());
		assertEquals("abcdef", standIn.server.users().get(0).get("pwd"));
	}

	@Test
	public void fieldsAreCheckedAndWrongOldPasswordRefused() {
		standIn.logIn();
		pass = click(open(), R.id.view_pass, ResetPassActivity.class);
		submit("123456", "", "abcdef");
		waitForToast(pass, R.string.all_not_empty);
		submit("123456", "abcdef", "abcdeg");
		waitForToast(pass, R.string.pass_not_same);
		// All fields pass the checks here, so the old password itself is refused with 原密码错误 and
		// pwd stays 123456.
		submit("654321", "abcdef", "abcdef");
		waitForToast("原密码错误");
		assertEquals("123456", standIn.server.users().get(0).get("pwd"));
	}
}
