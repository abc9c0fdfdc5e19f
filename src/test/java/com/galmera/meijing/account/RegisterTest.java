/*
 * Drives the login screen's register and invite links through Robolectric against StandIn's
 * server, then checks the toasts, the started screens and the accounts the server ends up holding.
 * The JUnit rule gives each test its own StandIn, and the @Before step puts a token from that
 * server into MyApplication before any screen opens. openFromLogin follows a link's intent into a
 * set-up screen, while addAddress and smsCode chain the address and SMS sub-flows onto the
 * register screen. account reads a user back from the server by phone. Server replies arrive
 * asynchronously, so results are awaited with StandIn.waitFor rather than read at once.
 */
package com.galmera.meijing.account;

import static com.galmera.meijing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.AddAddressActivity;
import com.galmera.meijing.activity.InviteRegisterActivity;
import com.galmera.meijing.activity.LoginActivity;
import com.galmera.meijing.activity.RegisterActivity;
import com.galmera.meijing.activity.WebActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.GetToken;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** J4 register with SMS code and house address, J5 register with an invite code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Gives each test its own StandIn; its server field supplies the token, the SMS code and the
	 * user list read below.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/** The login screen checks for an update one second after it opens, the register screen counts down: until destroyed. */
	@Before
	public void tokenAsAfterTheSplash() {
		// Runs before each test so every request the screens send carries a token the server
		// issued; no test here opens the splash.
		MyApplication.setToken(new GetToken(standIn.server.newToken()));
	}

	/** The screen the login screen's link opens. */
	private <T extends Activity> T openFromLogin(int link, Class<T> type) {
		// StandIn.closeAfter returns the controller it is given, so this same controller is used
		// below.
		ActivityController<LoginActivity> login = StandIn.closeAfter(Robolectric.buildActivity(LoginActivity.class).setup());
		login.get().findViewById(link).performClick();
		Intent next = shadowOf(login.get()).getNextStartedActivity();
		// Fails at once if the link opened some other screen, rather than building the wrong
		// activity from the intent.
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Built from the captured intent, so the new screen gets whatever extras the login screen
		// put in it.
		ActivityController<T> screen = StandIn.closeAfter(Robolectric.buildActivity(type, next).setup());
		return screen.get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Types the six parts in AddAddressActivity as the register screen opens it and hands its result back. */
	private static void addAddress(RegisterActivity register, String... parts) {
		register.findViewById(R.id.t_to_add).performClick();
		IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
		// The register screen asks for the address with request code 11; receiveResult below
		// matches the result to this request by its intent.
		assertEquals(11, request.requestCode);
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, request.intent).setup().get();
		// Field order follows the varargs: parts[0] goes into e_address_1, and so on; passing
		// fewer than six parts throws ArrayIndexOutOfBoundsException.
		int[] fields = {R.id.e_address_1, R.id.e_address_2, R.id.e_address_3, R.id.e_address_4, R.id.e_address_5, R.id.e_address_6};
		for (int i = 0; i < fields.length; i++) {
			type(add, fields[i], parts[i]);
		}
		add.findViewById(R.id.t_confirm).performClick();
		// The add screen finishes only when it accepts the input; addressNeedsAllSixParts shows
		// that an incomplete form keeps it open.
		assertTrue(add.isFinishing());
		// Robolectric does not pass results between separately built activities, so the add
		// screen's result code and intent are handed back to the register screen by hand.
		shadowOf(register).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
	}

	/** Asks for the SMS code and returns the one the stand-in sent to the phone. */
	private String smsCode(RegisterActivity register, String phone) {
		register.findViewById(R.id.t_verify_code).performClick();
		// Waits for the sent-toast, so the code is read only after the request has reached the
		// server.
		StandIn.waitFor(() -> register.getString(R.string.verify_sended_your_phone).equals(ShadowToast.getTextOfLatestToast()));
		return standIn.smsCode(phone);
	}

	/**
	 * Linear search of the server's users by username; returns null when the phone never
	 * registered, which the failure tests assert.
	 */
	private Map<String, Object> account(String phone) {
		for (Map<String, Object> u : standIn.server.users()) {
			if (phone.equals(u.get("username"))) {
				return u;
			}
		}
		return null;
	}

	@Test
	public void registerWithSmsCodeAndAddress() {
		RegisterActivity register = openFromLogin(R.id.t_register, RegisterActivity.class);
		type(register, R.id.e_phone, "13900000001");
		// Typing the phone starts an address lookup; waiting for its text makes sure the lookup is
		// done before the typed address replaces it.
		StandIn.waitFor(() -> text(register, R.id.t_address).equals("美景花园2期3栋1单元502"));
		addAddress(register, "美景花园", "2", "3", "1", "5", "02");
		// The add screen joins the six parts with connecting text, so this differs from the
		// looked-up address and shows the typed one took over.
		assertEquals("美景花园2期3栋1单元5楼02号", text(register, R.id.t_address));

		register.findViewById(R.id.t_appoint).performClick();
		// The agreement link starts WebActivity; building it from the captured intent shows which
		// title and URL the register screen passed.
		WebActivity agreement = Robolectric.buildActivity(WebActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
		assertEquals(register.getString(R.string.appoint_), text(agreement, R.id.text_title));
		assertEquals("http://agreement.example:2018/xy.htm", shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

		type(register, R.id.e_verify, smsCode(register, "13900000001"));
		type(register, R.id.e_pass, "abc123");
		// The agreement box has to be ticked before t_register becomes clickable, as the next test
		// asserts.
		register.findViewById(R.id.c_agree).performClick();
		register.findViewById(R.id.t_register).performClick();
		// The screen finishes only after the server's reply, hence the wait instead of an
		// immediate check.
		StandIn.waitFor(register::isFinishing);
		assertEquals(register.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
		// The server keeps the password under pwd and the address under fh; the stored address is
		// the typed one, not the looked-up one.
		assertEquals("abc123", account("13900000001").get("pwd"));
		assertEquals("美景花园2期3栋1单元5楼02号", account("13900000001").get("fh"));
	}

	@Test
	public void registrationNeedsTheAgreementTheAddressLookupAndTheRightCode() {
		RegisterActivity register = openFromLogin(R.id.t_register, RegisterActivity.class);
		// The register button starts out unclickable and becomes clickable once the agreement box
		// is ticked.
		assertFalse(register.findViewById(R.id.t_register).isClickable());
		register.findViewById(R.id.c_agree).performClick();
		assertTrue(register.findViewById(R.id.t_register).isClickable());

		// a code typed before any was asked for
		type(register, R.id.e_phone, "13900000001");
		StandIn.waitFor(() -> text(register, R.id.t_address).equals("美景花园2期3栋1单元502"));
		type(register, R.id.e_verify, "123456");
		type(register, R.id.e_pass, "abc123");
		register.findViewById(R.id.t_register).performClick();
		// The toast is read with no wait, so the wrong code is refused on the click itself,
		// without waiting for a server reply.
		assertEquals(register.getString(R.string.verify_error), ShadowToast.getTextOfLatestToast());

		// a phone the address service doesn't know: a typed address doesn't help
		type(register, R.id.e_phone, "13900000009");
		// For an unknown phone, the lookup shows the no-permission text instead of an address.
		StandIn.waitFor(() -> text(register, R.id.t_address).equals(register.getString(R.string.no_permission)));
		addAddress(register, "美景花园", "2", "3", "1", "5", "02");
		String sent = smsCode(register, "13900000009");
		// Once the countdown has ticked, the button shows the reget text formatted with 29, and it
		// stays unclickable meanwhile.
		StandIn.waitFor(() -> text(register, R.id.t_verify_code).equals(register.getString(R.string.reget, 29)));
		assertFalse(register.findViewById(R.id.t_verify_code).isClickable()); // for 30 s
		type(register, R.id.e_verify, sent);
		type(register, R.id.e_pass, "abc123");
		register.findViewById(R.id.t_register).performClick();
		// Even with the right code and a typed address, a phone the lookup refused cannot
		// register.
		assertEquals(register.getString(R.string.no_permission_to_regis), ShadowToast.getTextOfLatestToast());

		// a known phone with a code other than the one sent
		type(register, R.id.e_phone, "13900000001");
		StandIn.waitFor(() -> text(register, R.id.t_address).equals("美景花园2期3栋1单元502"));
		// Picks a six-digit code that surely differs from the sent one: 000001 if the server sent
		// 000000, and 000000 otherwise.
		type(register, R.id.e_verify, sent.equals("000000") ? "000001" : "000000");
		register.findViewById(R.id.t_register).performClick();
		assertEquals(register.getString(R.string.verify_error), ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		// None of the failed attempts may have created either account on the server.
		assertNull(account("13900000001"));
		assertNull(account("13900000009"));
	}

	@Test
	public void addressNeedsAllSixParts() {
		// Built with no intent, because refusing an incomplete address does not involve the
		// register screen.
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		type(add, R.id.e_address_1, "美景花园");
		add.findViewById(R.id.t_confirm).performClick();
		assertEquals(add.getString(R.string.all_not_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void registerWithInviteCode() {
		InviteRegisterActivity invite = openFromLogin(R.id.t_invite_code, InviteRegisterActivity.class);
		type(invite, R.id.e_phone, "13900000002");
		type(invite, R.id.e_pass, "abc123");
		type(invite, R.id.e_invite, "886622");
		invite.findViewById(R.id.t_register).performClick();
		StandIn.waitFor(invite::isFinishing);
		assertEquals(invite.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
		// The invite code links the new account to a member id that the server resolves; for
		// 886622, StandIn's server gives 20001.
		assertEquals("20001", account("13900000002").get("mid"));
		assertEquals("abc123", account("13900000002").get("pwd"));
	}

	@Test
	public void wrongInviteCodeShowsTheServersMessage() {
		// Opened directly rather than from the login screen, since only the refusal path is
		// checked.
		InviteRegisterActivity invite = Robolectric.buildActivity(InviteRegisterActivity.class).setup().get();
		type(invite, R.id.e_phone, "13900000002");
		type(invite, R.id.e_pass, "abc123");
		type(invite, R.id.e_invite, "111111");
		invite.findViewById(R.id.t_register).performClick();
		// Waits for any toast at all, because the expected text comes from the server's reply.
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("邀请码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(invite.isFinishing());
		assertNull(account("13900000002"));
	}
}
