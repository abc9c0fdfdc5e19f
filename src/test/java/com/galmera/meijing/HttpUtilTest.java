package com.galmera.meijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@Rule
	public StandIn standIn = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	private Object success;
	private String error;

	private final RequestCallBack callBack = new RequestCallBack() {
		@Override
		public void successResult(Object result) {
			success = result;
		}

		@Override
		public void errorResult(String err) {
			error = err;
		}
	};

	private void post(String path, AjaxParams params) {
		new HttpUtil(app).httpPost(false, 0, path, params, callBack);
		StandIn.waitFor(() -> success != null || error != null);
	}

	@Test
	public void trueStatusHandsReslutOn() throws Exception {
		post("getAccessToken", null);
		String token = ((JSONArray) success).getJSONObject(0).getString("accessToken");
		assertTrue(standIn.server.tokens().contains(token));
	}

	@Test
	public void otherStatusHandsMessagesOn() {
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", standIn.server.newToken());
		params.put("username", "13800000000");
		params.put("pwd", "wrong");
		post("userLogin", params);
		assertEquals("用户名或密码错误", error);
	}

	@Test
	public void unreachableServerGivesNetError() {
		standIn.server.stop();
		post("getAccessToken", null);
		assertEquals(app.getString(R.string.net_error), error);
	}

	@Test
	public void replyWithoutStatusOrUnparsable() {
		HttpUtil http = new HttpUtil(app);
		http.handleInfo("{\"reslut\":[]}", callBack);
		assertEquals(app.getString(R.string.return_iofo_error), error);
		http.handleInfo("<html>", callBack);
		assertEquals(app.getString(R.string.resolve_error), error);
	}
}
