/*
 * Resets a password through two screens. The @Before step goes from the login link to the first
 * screen, which asks the server for a code. The first screen then starts the second for result
 * with request code 88. Each test fills the code and the new password twice, then clicks complete.
 * The server records the codes it sends, so smsCode returns the one just sent.
 */
package com.galmera.meijing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.ForgetPassFirstActivity;
import com.galmera.meijing.activity.ForgetPassSecondActivity;
import com.galmera.meijing.activity.LoginActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.GetToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** J6: a new password for a phone whose SMS code the user typed back. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	@Rule
	public StandIn standIn = new StandIn();

	private ActivityController<LoginActivity> login;
	private ForgetPassFirstActivity first;
	private IntentForResult toSecond;
	private ForgetPassSecondActivity second;

	/** From the login screen's link: the phone typed, the code requested, the second screen open. */
	@Before
	public void askForTheCode() {
		// The session token the splash would have left, set before any screen sends a request.
		MyApplication.setToken(new GetToken(standIn.server.newToken()));
		login = Robolectric.buildActivity(LoginActivity.class).setup();
		login.get().findViewById(R.id.t_forget).performClick();
		// Builds the first screen from the intent the login link started.
		first = Robolectric.buildActivity(ForgetPassFirstActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup().get();
		((EditText) first.findViewById(R.id.e_phone)).setText("13800000000");
		first.findViewById(R.id.t_next).performClick();
		// The second screen opens only after the code request answers on another thread.
		StandIn.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		toSecond = shadowOf(first).getNextStartedActivityForResult();
		assertEquals(88, toSecond.requestCode);
		second = Robolectric.buildActivity(ForgetPassSecondActivity.class, toSecond.intent).setup().get();
		// The phone is shown after the your_phone_num prefix.
		assertEquals(second.getString(R.string.your_phone_num) + "13800000000", ((TextView) second.findViewById(R.id.t_phone)).getText().toString());
	}

	/** The login screen checks for an update one second after it opens, unless destroyed. */
	@After
	public void closeLogin() {
		login.pause().stop().destroy();
	}

	/**
	 * The same password goes into both fields, so a mismatch between them cannot be why a test
	 * fails.
	 */
	private void complete(String code, String pass) {
		((EditText) second.findViewById(R.id.e_verify)).setText(code);
		((EditText) second.findViewById(R.id.e_new_pass)).setText(pass);
		((EditText) second.findViewById(R.id.e_confirm_pass)).setText(pass);
		second.findViewById(R.id.t_complete).performClick();
	}

	private String sentCode() {
		return standIn.smsCode("13800000000");
	}

	@Test
	public void resetThePasswordWithTheSmsCode() {
		complete(sentCode(), "newpass");
		// The second screen finishing is taken as the sign that the reset request succeeded.
		StandIn.waitFor(second::isFinishing);
		assertEquals(second.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
		// The first sample user is the account reset here; the server now holds the typed
		// password.
		assertEquals("newpass", standIn.server.users().get(0).get("pwd"));
		// Passes the second screen's result back to the first, which finishes on receiving it.
		shadowOf(first).receiveResult(toSecond.intent, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
		assertTrue(first.isFinishing());
	}

	@Test
	public void anotherCodeIsRefusedBeforeAnyRequest() {
		// A six-digit code that differs from the one sent: if the sent code is "000000", "000001"
		// is typed instead.
		complete(sentCode().equals("000000") ? "000001" : "000000", "newpass");
		// There is no wait: the code is compared on the device and refused before any request.
		assertEquals(second.getString(R.string.verify_error), ShadowToast.getTextOfLatestToast());
		assertFalse(second.isFinishing());
		// The sample password is unchanged, so nothing reached the server.
		assertEquals("123456", standIn.server.users().get(0).get("pwd"));
	}
}
