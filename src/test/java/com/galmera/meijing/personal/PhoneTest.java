/*
 * Changes the account's phone number. openReset goes from the personal tab to PhoneActivity,
 * checks the current number and opens ResetPhoneActivity, kept in reset for the helpers. askCode
 * requests an SMS code and reads back the code the StandIn recorded for that number, so confirm
 * can use a real code. The checks cover a code never requested, a too-short number, a wrong code
 * and a number already registered, the last refused with the server's text.
 */
package com.galmera.meijing.personal;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.PhoneActivity;
import com.galmera.meijing.activity.ResetPhoneActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J50: changing the bound phone number with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	@Rule
	public StandIn standIn = new StandIn();

	private ResetPhoneActivity reset;

	private void openReset() {
		standIn.logIn();
		PhoneActivity phone = click(open(), R.id.view_phone, PhoneActivity.class);
		// The label ends with the current number; other text may come before it.
		assertTrue(text(phone, R.id.t_phone).endsWith("13800000000"));
		reset = click(phone, R.id.t_reset, ResetPhoneActivity.class);
	}

	/** Types the number, asks for a code and returns the code the stand-in texted to it. */
	private String askCode(String number) {
		type(reset, R.id.e_phone, number);
		reset.findViewById(R.id.t_verify_code).performClick();
		waitForToast(reset, R.string.verify_sended_your_phone);
		// The code is read only after the sent toast, when the request has been handled.
		return standIn.smsCode(number);
	}

	@Test
	public void changesNumberWithSmsCode() {
		openReset();
		type(reset, R.id.e_verify, askCode("13900000009"));
		reset.findViewById(R.id.t_confirm).performClick();
		waitForToast(reset, R.string.reset_success);

		assertTrue(reset.isFinishing());
		assertEquals("13900000009", standIn.server.users().get(0).get("username"));
		// Both the server's username and the local User's username hold the new number.
		assertEquals("13900000009", MyApplication.getDb().findAll(User.class).get(0).getUsername());
	}

	@Test
	public void numberAndCodeAreCheckedBeforeChanging() {
		openReset();
		// No code was requested for this number, so 123456 is refused with verify_error.
		type(reset, R.id.e_phone, "13900000009");
		type(reset, R.id.e_verify, "123456");
		reset.findViewById(R.id.t_confirm).performClick();
		waitForToast(reset, R.string.verify_error);

		type(reset, R.id.e_phone, "139");
		reset.findViewById(R.id.t_verify_code).performClick();
		waitForToast(reset, R.string.input_wright_phone);
		// The short number is refused on the phone: the server state has no dxcodes key, so no
		// code was requested.
		assertFalse(standIn.server.state().containsKey("dxcodes"));

		String code = askCode("13900000009");
		// Picks a code sure to differ from the issued one: 000000, unless that is the issued code,
		// then 111111.
		type(reset, R.id.e_verify, code.equals("000000") ? "111111" : "000000");
		reset.findViewById(R.id.t_confirm).performClick();
		waitForToast(reset, R.string.verify_error);
		assertFalse(reset.isFinishing());
		assertEquals("13800000000", standIn.server.users().get(0).get("username"));

		// a number already bound to another account: the server refuses
		type(reset, R.id.e_verify, askCode("13800000001"));
		reset.findViewById(R.id.t_confirm).performClick();
		waitForToast("该手机号已注册");
	}
}
