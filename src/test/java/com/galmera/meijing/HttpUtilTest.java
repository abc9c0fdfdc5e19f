/*
 * Checks that HttpUtil.handleInfo reports bad replies through errorResult. Valid JSON without the
 * expected status gives return_iofo_error, and text that is not JSON gives resolve_error.
 */
package com.galmera.meijing;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private String error;

	private final RequestCallBack callBack = new RequestCallBack() {
		@Override
		public void successResult(Object result) {
		}

		@Override
		public void errorResult(String err) {
			// Holds only the latest message, so each assertion checks the call just before it.
			error = err;
		}
	};

	@Test
	public void replyWithoutStatusOrUnparsable() {
		HttpUtil http = new HttpUtil(app);
		// The key "reslut" is not the field handleInfo looks for.
		http.handleInfo("{\"reslut\":[]}", callBack);
		assertEquals(app.getString(R.string.return_iofo_error), error);
		http.handleInfo("<html>", callBack);
		assertEquals(app.getString(R.string.resolve_error), error);
	}
}
