/*
 * Opens the message screen from the personal tab and checks it either lists the logged-in user's
 * single message with its content and time, or shows the no-data view when loading fails. The
 * failure case stops the StandIn server after the main screen has loaded, so only the message
 * request meets a stopped server.
 */
package com.galmera.meijing.personal;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.MessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J55: reading messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void showsTheUsersMessages() {
		standIn.logIn();
		MessageActivity messages = click(open(), R.id.message, MessageActivity.class);
		ListView list = rows(messages, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("李四已加入您的家庭", rowText(list, 0, R.id.t_content));
		assertEquals("2024-05-01 10:00", rowText(list, 0, R.id.t_time));
	}

	@Test
	public void failedLoadShowsNoMessages() {
		standIn.logIn();
		MainActivity main = open();
		// Stopping after open() lets the device list, which open waits for, load first.
		standIn.server.stop();
		MessageActivity messages = click(main, R.id.message, MessageActivity.class);
		View none = messages.findViewById(R.id.no_data);
		// The no-data view turns visible only after the failed load, so it is polled.
		StandIn.waitFor(() -> none.getVisibility() == View.VISIBLE);
	}
}
