/*
 * Covers login and logout against the StandIn server. JPushInterface is watched through its static
 * alias and stopped fields, which each test resets before it starts. Login is checked for the
 * started screen, the stored user and the push state. Logout is checked for the cleared session,
 * the preference values, the stopped service and the login screen.
 */
package com.galmera.meijing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.LoginActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.GetToken;
import com.galmera.meijing.model.User;
import com.galmera.meijing.service.LocationService;
import com.galmera.meijing.utils.SharedPreUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3 log in and J7 log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public StandIn standIn = new StandIn();

	private LoginActivity login;
	/** The login screen checks for an update one second after it opens, the main screen polls: until destroyed. */
	@Before
	public void tokenAndPushAsAfterTheSplash() {
		// These statics outlive a test, so each test resets them first.
		JPushInterface.alias = null;
		JPushInterface.stopped = false;
		// A token as the splash leaves it, which login requests need.
		MyApplication.setToken(new GetToken(standIn.server.newToken()));
	}

	private void logIn(String phone, String pass) {
		// Registered with the rule, so the screen is destroyed after the test and its one-second
		// update check ends with it.
		ActivityController<LoginActivity> screen = StandIn.closeAfter(Robolectric.buildActivity(LoginActivity.class).setup());
		login = screen.get();
		((EditText) login.findViewById(R.id.e_phone)).setText(phone);
		((EditText) login.findViewById(R.id.e_pass)).setText(pass);
		login.findViewById(R.id.t_login).performClick();
	}

	@Test
	public void logInStoresTheUserSetsThePushAliasAndOpensMain() {
		// Starting as stopped proves that a successful login resumes push.
		JPushInterface.stopped = true; // as a logout leaves it
		logIn("13800000000", "123456");
		StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		List<User> saved = MyApplication.getDb().findAll(User.class);
		// Exactly one user is stored after login.
		assertEquals(1, saved.size());
		assertEquals("13800000000", saved.get(0).getUsername());
		// The push alias expected for the sample account.
		assertEquals("10001", JPushInterface.alias);
		assertFalse(JPushInterface.stopped);
	}

	@Test
	public void malformedPhoneIsRefusedLocallyAndWrongPasswordShowsTheServersMessage() {
		// A seven-digit phone is refused on the device.
		logIn("1380000", "123456");
		assertEquals(login.getString(R.string.input_wright_phone), ShadowToast.getTextOfLatestToast());
		// No progress dialog means no request was sent.
		assertNull(ShadowDialog.getLatestDialog()); // a request would have shown its progress dialog

		logIn("13800000000", "654321");
		// Waits until the toast is no longer the local refusal, that is until the server's reply
		// has been shown.
		StandIn.waitFor(() -> !login.getString(R.string.input_wright_phone).equals(ShadowToast.getTextOfLatestToast()));
		// The server's error text is shown as it came.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A failed login starts no screen and stores no user.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(MyApplication.getDb().findAll(User.class).isEmpty());
	}

	@Test
	public void logOutClearsTheSessionStopsPushAndShowsLogin() {
		// Leaves a token, the sample user and that user's first house, as a real login would.
		standIn.logIn();
		ActivityController<MainActivity> controller = StandIn.closeAfter(Robolectric.buildActivity(MainActivity.class).setup());
		MainActivity main = controller.get();
		main.findViewById(R.id.view_personal_center).performClick();
		// Lets the personal centre tab appear before its logout button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.t_out).performClick();

		assertTrue(MyApplication.getDb().findAll(User.class).isEmpty());
		assertFalse(MyApplication.isLogin());
		// Logout writes 99 under both preference keys.
		assertEquals(99, SharedPreUtil.getInt(main, "type"));
		assertEquals(99, SharedPreUtil.getInt(main, "location_type"));
		assertTrue(JPushInterface.stopped);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The location service is stopped together with the session.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
