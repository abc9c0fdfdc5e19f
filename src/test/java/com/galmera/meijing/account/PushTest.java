/*
 * Delivers JPush's message broadcast to PushRecieiver and checks notification 0. Its remote views
 * are inflated to read the title and text, and then its contentIntent is fired. The tapped intent
 * opens MainActivity or WelcomeActivity, according to PushRecieiver.mainCreated. In both tests the
 * message ends in a dialog in MainActivity after a 500 ms delay.
 */
package com.galmera.meijing.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.WelcomeActivity;
import com.galmera.meijing.receiver.PushRecieiver;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J8: a JPush message becomes a notification; opening it shows the message in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Rule
	public StandIn standIn = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> main;

	@Before
	public void appNotRunning() {
		// A static flag; the first test builds MainActivity before pushing and expects the tap to
		// open it, so each test starts from false.
		PushRecieiver.mainCreated = false;
		standIn.logIn();
	}

	/** Its home tab polls the server until it is destroyed. */
	@After
	public void closeMain() {
		// Both tests assign main before they finish.
		main.pause().stop().destroy();
	}

	/** What JPush broadcasts for a message; returns the intent that tapping the notification opens. */
	private Intent pushAndTap(String message) throws Exception {
		// The action, the category set to the app's package and the MESSAGE extra form the
		// broadcast the receiver handles.
		app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
				.putExtra("cn.jpush.android.MESSAGE", message));
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		// Inflates the notification's RemoteViews so that their texts can be read.
		View shown = n.contentView.apply(app, null);
		assertEquals(app.getString(R.string.get_one_message), ((TextView) shown.findViewById(R.id.t_title)).getText().toString());
		assertEquals(message, ((TextView) shown.findViewById(R.id.t_content)).getText().toString());
		// Sending the PendingIntent starts the activity, which the shadow application records.
		n.contentIntent.send();
		return shadowOf(app).getNextStartedActivity();
	}

	/** The message dialog, 500 ms after the main screen got the message. */
	private static String messageDialog() {
		// Advances the looper clock 500 ms so that the delayed dialog appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.t_mess)).getText().toString();
	}

	@Test
	public void messageOpensTheDialogInTheRunningMainScreen() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		Intent opened = pushAndTap("明天上午停水");
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		// single task: the running screen gets the intent
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(opened.getComponent(), 0).launchMode);
		// Simulates the delivery of the intent to the running instance, as a single-task activity
		// gets it.
		main.newIntent(opened);
		assertEquals("明天上午停水", messageDialog());
	}

	@Test
	public void messageStartsTheAppFromTheSplashWhenItIsNotRunning() throws Exception {
		Intent opened = pushAndTap("明天上午停水");
		assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, opened).setup().get();
		View jump = welcome.findViewById(R.id.t_jump);
		// The jump label becomes visible only once the splash is ready; clicking it skips the
		// countdown.
		StandIn.waitFor(() -> jump.getVisibility() == View.VISIBLE);
		jump.performClick();
		// The splash passes the message on in the intent it starts, so MainActivity still shows
		// it.
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
		assertEquals("明天上午停水", messageDialog());
	}
}
