/*
 * Screen with three actions: post the name and pass extras from the starting intent to a fixed
 * local device page, open the system Wi-Fi settings, and register the device with the server. The
 * extras are read once in init and captured by the exchange button's listener. Binding uses only
 * the token and ids kept in MyApplication, so it does not read anything the exchange step
 * produces.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.view.MyProgressDialog;

import net.tsz.afinal.http.AjaxParams;

public class AddAirSysFujiActivity extends BaseActivity {

	private MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_sys_fuji);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.fuji_bind);
		final String name = getIntent().getStringExtra("name");
		final String pass = getIntent().getStringExtra("pass");

		findViewById(R.id.t_jiaohu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 与附机交互
				jiaohu(name, pass);
			}
		});

		findViewById(R.id.t_bind).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 绑定附机
				bind();
			}
		});

		findViewById(R.id.function).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This screen stays in the back stack, so returning from Wi-Fi settings resumes
				// here.
				startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
			}
		});
	}

	private void jiaohu(String name, String pass) {
		// The dialog field is replaced on each tap, and both callbacks dismiss whichever dialog
		// was stored last.
		dialog = MyProgressDialog.show(baseContext, getString(R.string.conn_ing));

		String url = "http://192.168.1.1/index.html";
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		// The two form keys are sent exactly as written, with the values taken from the starting
		// intent.
		params.put("__SL_P_U.A", name);
		params.put("__SL_P_U.C", pass);

		http.httpPostFromUrl(true, R.string.loading, url, params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				if (dialog != null) {
					dialog.dismiss();
				}
				showToast(R.string.jiaohu_success);
			}

			@Override
			public void errorResult(String error) {
				if (dialog != null) {
					dialog.dismiss();
				}
				showToast(R.string.jiaohu_fail);
			}
		});

	}

	private void bind() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		// The token and both ids come from state held in MyApplication, not from this screen's
		// intent.
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("cid", MyApplication.getUser_2().getCid());

		http.httpPost(true, R.string.loading, "bindUserDevice", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				showToast(R.string.device_bind_success);
				// Result code 222 tells the caller the bind succeeded; on error the screen stays
				// open and shows the message passed to errorResult.
				setResult(222);
				finish();
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

}
