/*
 * Login screen that checks the phone number and password, posts them to userLogin and, for the
 * first returned User, stores it in MyApplication and the local database. It then opens the main
 * screen, sets the push alias to the user's cid and resumes push if it was stopped. One second
 * after the screen is created, a Timer hands off to a main-thread Handler that starts an app
 * update check. The remaining buttons open the forgot-password, register and invite-code screens.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.galmera.common.utils.StringUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.User;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.UpdateUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity {

	private EditText ePhone;
	private EditText ePass;
	/**
	 * Set by startCheckUpdate and cleared either when it fires or in onDestroy.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_login);
		init();
	}

	private void init() {
		ePhone = (EditText) findViewById(R.id.e_phone);
		ePass = (EditText) findViewById(R.id.e_pass);
		findViewById(R.id.t_login).setOnClickListener(click);
		findViewById(R.id.t_forget).setOnClickListener(click);
		findViewById(R.id.t_register).setOnClickListener(click);
		findViewById(R.id.t_invite_code).setOnClickListener(click);
		startCheckUpdate();
	}

	/**
	 * 进入界面开始自动检查更新
	 */
	private void startCheckUpdate() {
		timer = new Timer();
		// The TimerTask runs on the Timer's own thread, so it only posts a message and leaves the
		// update work to h.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				h.sendEmptyMessage(1);
			}
		}, 1000);
	}

	/**
	 * Created as a field during activity construction on the main thread, so its messages are
	 * handled on the main looper.
	 */
	private Handler h = new Handler() {
		public void handleMessage(Message msg) {
			// Cancelled and cleared once fired, so its thread ends and onDestroy() has nothing left to cancel.
			if (timer != null) {
				timer.cancel();
			}
			timer = null;
			UpdateUtil util = new UpdateUtil(baseContext);
			util.getApplist();
		};
	};

	private OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.t_login:// 登录
				String pNum = ePhone.getText().toString();
				String pass = ePass.getText().toString();
				// Checked in order (empty phone, phone format, empty password), so only the first
				// failing check shows a toast.
				if (pNum.equals("")) {
					showToast(R.string.input_phone_please);
				} else if (!StringUtil.isMobilePhone(pNum)) {
					showToast(R.string.input_wright_phone);
				} else if (pass.equals("")) {
					showToast(R.string.input_pass);
				} else {
					login(pNum, pass);
				}
				break;
			case R.id.t_forget:// 忘记密码
				startActivity(new Intent(baseContext, ForgetPassFirstActivity.class));
				break;
			case R.id.t_register:
				startActivity(new Intent(baseContext, RegisterActivity.class));
				break;
			case R.id.t_invite_code:
				startActivity(new Intent(baseContext, InviteRegisterActivity.class));
				break;
			default:
				break;
			}
		}
	};

	private void login(String phone, String pass) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("username", phone);
		params.put("pwd", pass);
		http.httpPost(true, R.string.loading, "userLogin", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				List<User> list = GsonTools.getList((JSONArray) data, User.class);
				// An empty or null list leaves the user on this screen with no message.
				if (list != null && list.size() > 0) {
					User user = list.get(0);
					MyApplication.setUser(user);
					// Deleting first keeps at most one saved User row, the one just logged in.
					MyApplication.getDb().deleteAll(User.class);
					MyApplication.getDb().save(user);
					startActivity(new Intent(baseContext, MainActivity.class));
					JPushInterface.setAlias(baseContext, 9997, user.getCid());
					if (JPushInterface.isPushStopped(baseContext)) {
						JPushInterface.resumePush(baseContext);
					}
					// Finishing removes the login screen, so going back from the main screen does
					// not return here.
					finish();
				}
			}

			@Override
			public void errorResult(String error) {
				showToast(error);

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Covers leaving within the first second, so the update check never runs after the screen
		// is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
