/*
 * Covers the update offer through the server's shared state map. The first test raises the "app"
 * entry's version to 1.1 and opens the login screen. It then checks the dialog text, confirms it,
 * and checks that the downloaded file reaches an install intent. The second test logs in, opens
 * the main screen at the same version and checks that no offer dialog is shown. The main
 * controller is kept in a field so @After can destroy it.
 */
package com.galmera.meijing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.LoginActivity;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.GetToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J2: one second after the login or main screen opens, getApplist is compared with the app's version (1.0). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Rule
	public StandIn standIn = new StandIn();

	private ActivityController<MainActivity> main;

	/** Its home tab polls until it is destroyed. */
	@After
	public void closeMain() {
		if (main != null) {
			main.pause().stop().destroy();
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void newerVersionOffersTheUpdateDownloadsAndInstallsIt() throws Exception {
		// The "app" entry of the server state; changing its version here sets what the next
		// getApplist answer reports.
		Map<String, Object> app = (Map<String, Object>) standIn.server.state().get("app");
		app.put("version", "1.1");
		MyApplication.setToken(new GetToken(standIn.server.newToken()));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String offer = ((TextView) dialog.findViewById(R.id.t_content)).getText().toString();
		// The offer reads check_new_version, a space, the new version, a newline and then the
		// server's content text.
		assertEquals(login.getString(R.string.check_new_version) + " 1.1\n" + app.get("content"), offer);

		dialog.findViewById(R.id.confirm).performClick();
		// The download runs off the main thread; peek waits without consuming the intent, so
		// getNextStartedActivity below still returns it.
		StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file at the intent's data path must hold exactly the text the server serves as the
		// 1.1 package.
		assertEquals("meijing apk 1.1", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), StandardCharsets.UTF_8));
	}

	@Test
	public void sameVersionOffersNothing() {
		standIn.logIn();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		StandIn.waitFor(() -> standIn.server.state().get("applistAsked") != null); // the check is sent after one second
		long end = System.currentTimeMillis() + 300; // time enough for the answer to come back
		StandIn.waitFor(() -> System.currentTimeMillis() > end);
		// Other dialogs may be shown; only one containing t_content, the offer's text view, would
		// count as an offer.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertNull(shown.findViewById(R.id.t_content));
		}
	}
}
