/*
 * Lets a logged-in user replace the phone number stored as their username, in two steps. Tapping
 * the code label checks the entered number and posts getDxCode. On success it starts a 30-step
 * countdown that disables the label, and keeps the first returned Verify together with the number
 * it was requested for. Tapping confirm checks the number and the typed code against that saved
 * pair locally. Only then does it post rePhone, which on success rewrites the cached user's
 * username, saves it to the local database and closes the screen.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.common.utils.StringUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.User;
import com.galmera.meijing.model.Verify;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/** 重置手机号 */
public class ResetPhoneActivity extends BaseActivity {
	private EditText ePhone;
	private EditText eVerify;
	private TextView tVerify;
	/**
	 * Set only by a successful code request that returns a non-empty list. It stays null until
	 * then, so confirm reports a wrong code.
	 */
	private Verify vCode;
	/**
	 * The number vCode was sent to; confirm fails if the phone field was changed to another number
	 * afterwards.
	 */
	private String vPhone;
	private Timer timer;
	/**
	 * Seconds left in the resend countdown; it shows 29 down to 1 and is reset to 30 when it
	 * reaches 0.
	 */
	private int time = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_phone);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.reset_phone_);
		ePhone = (EditText) findViewById(R.id.e_phone);
		eVerify = (EditText) findViewById(R.id.e_verify);
		tVerify = (TextView) findViewById(R.id.t_verify_code);
		tVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = ePhone.getText().toString();
				if (phone.equals("")) {
					showToast(R.string.input_phone_please);
				} else if (!StringUtil.isMobilePhone(phone)) {
					showToast(R.string.input_wright_phone);
				} else {
					getVerifyCode(phone);
				}
			}
		});
		findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pNum = ePhone.getText().toString();
				if (pNum.equals("")) {
					showToast(R.string.input_phone_please);
				} else if (!StringUtil.isMobilePhone(pNum)) {
					showToast(R.string.input_wright_phone);
				} else {
					String verify = eVerify.getText().toString();
					if (verify.equals("")) {
						showToast(R.string.input_verify);
					} else if (vCode == null || !pNum.equals(vPhone) || !verify.equals(vCode.getDxcode())) {
						showToast(R.string.verify_error);
					} else {
						resetPhone(pNum);
					}

				}
			}
		});
	}

	/** 重置手机号 */
	private void resetPhone(final String phone) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		// The current number is taken from the cached user's username, the new one from the field.
		params.put("phone", MyApplication.getUser_2().getUsername());
		params.put("newphone", phone);
		http.httpPost(true, R.string.loading, "rePhone", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				showToast(R.string.reset_success);
				// Writes the new number into the cached user and persists it with the local
				// database, so the change outlasts this screen.
				User u = MyApplication.getUser_2();
				u.setUsername(phone);
				MyApplication.getDb().update(u);
				finish();
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	/** 获取验证码 */
	private void getVerifyCode(final String phone) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("phone", phone);
		http.httpPost(true, R.string.loading, "getDxCode", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				showToast(R.string.verify_sended_your_phone);
				// The countdown starts as soon as the request succeeds, even if the returned list
				// turns out empty.
				setVeryText();
				List<Verify> list = GsonTools.getList((JSONArray) data, Verify.class);
				if (list != null && list.size() > 0) {
					vCode = list.get(0);
					vPhone = phone;
				}
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the handler, the activity's UI thread, once per
			// timer tick. For example, 30 ticks after the start time hits 0, so the timer stops
			// and the label becomes clickable again.
			time--;
			if (time == 0) {
				timer.cancel();
				tVerify.setClickable(true);
				time = 30;
				tVerify.setText(getString(R.string.verify_code));
			} else {
				String reget = getString(R.string.reget);
				tVerify.setText(String.format(reget, time));
			}

		}
	};

	private void setVeryText() {
		tVerify.setClickable(false);
		// A new timer is made per request: first tick after 50 ms, then one every second. Each
		// tick only posts to the handler, because views can't be touched from the timer thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(12);
			}
		}, 50, 1000);

	}

	@Override
	protected void onDestroy() {
		// Stops further ticks from being scheduled for a destroyed activity.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}
}
