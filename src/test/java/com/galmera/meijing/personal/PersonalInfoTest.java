/*
 * Edits the nickname, QQ and birthday from PersonalInfoActivity. Each row opens its own edit
 * screen; complete taps its function button, waits for it to finish and hands its result code back
 * to the info screen through the shadow, so the info screen updates. The info field set by
 * openInfo is used by every helper. The test then checks the info screen, the local database and
 * the server's lc, sr and qq fields.
 */
package com.galmera.meijing.personal;

import static com.galmera.meijing.Ui.*;
import static com.galmera.meijing.personal.PersonalTab.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.galmera.meijing.R;
import com.galmera.meijing.StandIn;
import com.galmera.meijing.activity.BirthdayChooseActivity;
import com.galmera.meijing.activity.PersonalInfoActivity;
import com.galmera.meijing.activity.ResetInfoActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J52: personal info: nickname, birthday, QQ. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

	@Rule
	public StandIn standIn = new StandIn();

	private PersonalInfoActivity info;

	private void openInfo() {
		standIn.logIn();
		info = click(open(), R.id.view_info, PersonalInfoActivity.class);
	}

	/** Taps "complete" on the edit screen, waits for it to close and hands its result back. */
	private void complete(Activity edit) {
		edit.findViewById(R.id.function).performClick();
		// The edit screen does not finish at once, so isFinishing is polled before its result code
		// is read.
		StandIn.waitFor(edit::isFinishing);
		// Robolectric does not pass results between activities by itself; receiveResult gives info
		// the edit screen's intent and result code, with no data.
		shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
	}

	private void editText(int row, String value) {
		// One ResetInfoActivity serves each text row; the clicked row id decides which field is
		// edited.
		ResetInfoActivity edit = click(info, row, ResetInfoActivity.class);
		type(edit, R.id.e_info, value);
		complete(edit);
	}

	@Test
	public void editsNicknameBirthdayAndQq() {
		openInfo();
		assertEquals("张三", text(info, R.id.t_name));
		assertEquals("美景花园1期1栋1单元101", text(info, R.id.t_home_num));

		editText(R.id.view_name, "小张");
		editText(R.id.view_qq, "987654");

		BirthdayChooseActivity birthday = click(info, R.id.view_birth, BirthdayChooseActivity.class);
		assertEquals("1990-01-01", text(birthday, R.id.t_choose));
		birthday.findViewById(R.id.view_choose).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 4 is May; the screen shows 1991-05-9, with the month
		// padded and the day not.
		picker.updateDate(1991, 4, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the date callback before t_choose is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1991-05-9", text(birthday, R.id.t_choose));
		complete(birthday);

		assertEquals("小张", text(info, R.id.t_name));
		assertEquals("987654", text(info, R.id.t_qq));
		assertEquals("1991-05-9", text(info, R.id.t_birthday));
		User stored = MyApplication.getDb().findAll(User.class).get(0);
		assertEquals("小张", stored.getLc());
		// On the server, sr holds the birthday and qq the QQ, while the local User's lc holds the
		// nickname.
		assertEquals("1991-05-9", standIn.server.users().get(0).get("sr"));
		assertEquals("987654", standIn.server.users().get(0).get("qq"));
	}

	@Test
	public void emptyEntryIsRefusedOnTheScreen() {
		openInfo();
		ResetInfoActivity edit = click(info, R.id.view_name, ResetInfoActivity.class);
		assertEquals("张三", text(edit, R.id.e_info));
		// An empty entry is refused with input_your_info; the screen stays open and the server
		// keeps lc 张三.
		type(edit, R.id.e_info, "");
		edit.findViewById(R.id.function).performClick();
		waitForToast(edit, R.string.input_your_info);
		assertFalse(edit.isFinishing());
		assertEquals("张三", standIn.server.users().get(0).get("lc"));
	}
}
