/*
 * Registers a phone number with an invite code. The register button checks the inputs in order:
 * phone empty, phone format, password, then invite code. It shows a toast for the first check that
 * fails, and register runs only when all pass. register posts the phone, password, code and the
 * application's access token to bindcy, then closes the screen after a success toast.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.galmera.common.utils.StringUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;

import net.tsz.afinal.http.AjaxParams;

public class InviteRegisterActivity extends BaseActivity {
	private EditText ePhone,ePass,eInvite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_code_login);
		init();
	}
	private void init(){
		goBack();
		setTitleName(R.string.invite_register);
		ePhone=(EditText)findViewById(R.id.e_phone);
		ePass=(EditText)findViewById(R.id.e_pass);
		eInvite=(EditText)findViewById(R.id.e_invite);
		findViewById(R.id.t_register).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pNum=ePhone.getText().toString();
				// Checks stop at the first failure, so an empty phone together with an empty
				// password shows only the phone message.
				if(pNum.equals("")){
					showToast(R.string.input_phone_please);
				}else if(!StringUtil.isMobilePhone(pNum)){
					showToast(R.string.input_wright_phone);
				}else{
					String pass=ePass.getText().toString();
					String invite=eInvite.getText().toString();
					if(pass.equals("")){
						showToast(R.string.input_pass);
					}else if(invite.equals("")){
						showToast(R.string.please_input_invite);
					}else{
						register(pNum,pass,invite);
					}
				}
			}
		});
	}
	private void register(String phone,String pass,String invite){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		// The current token from MyApplication is sent alongside the form fields phone, pwd and
		// codes.
		params.put("accesstoken", MyApplication.getToken());
		params.put("phone", phone);
		params.put("pwd", pass);
		params.put("codes", invite);
		
		http.httpPost(true, R.string.loading, "bindcy", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// On success the activity finishes and returns to the previous screen. On error
				// the server's message is shown as a toast and the form stays filled for another
				// try.
				showToast(R.string.register_success);
				finish();
			}
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
}
