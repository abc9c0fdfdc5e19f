/*
 * Second step of the password reset. It reads the phone and the Verify object from the intent
 * extras and shows the phone number. It checks the typed code against the Verify's code, then
 * posts the new password for that phone. On success it returns result code 56 and finishes.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Verify;

import net.tsz.afinal.http.AjaxParams;

public class ForgetPassSecondActivity extends BaseActivity {

	private String phone;
	private Verify vCode;
	private EditText eVerify,eNewPass,eConfirmPass;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_forget_second);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.set_new_pass);
		phone  = getIntent().getStringExtra("phone");
		// Stays null if the extra is missing. The null check before the code comparison covers
		// that case and reports it as a wrong code.
		vCode = (Verify) getIntent().getSerializableExtra("verify");
		
		eVerify = (EditText) findViewById(R.id.e_verify);
		eNewPass = (EditText) findViewById(R.id.e_new_pass);
		eConfirmPass = (EditText) findViewById(R.id.e_confirm_pass);
		
		TextView tPhone = (TextView) findViewById(R.id.t_phone);
		tPhone.setText(getString(R.string.your_phone_num)+phone);
		
		findViewById(R.id.t_complete).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String verify = eVerify.getText().toString();
				String pass = eNewPass.getText().toString();
				String rePass = eConfirmPass.getText().toString();
				
				// The checks run in a fixed order: code present, new password present,
				// confirmation present, passwords equal, then code match. For example, code
				// "1234", pass "ab" and confirm "ac" shows pass_not_same before the code is looked
				// at.
				if(verify.equals("")){
					showToast(R.string.input_verify);
				}else if(pass.equals("")){
					showToast(R.string.input_pass);
				}else if(rePass.equals("")){
					showToast(R.string.input_pass);
				}else if(pass.equals(rePass)){
					// The typed code must equal getDxcode() exactly, with no trimming, before any
					// reset request is sent.
					if(vCode==null || !verify.equals(vCode.getDxcode())){
						showToast(R.string.verify_error);
					}else{
						reset(pass);
					}
				}else{
					showToast(R.string.pass_not_same);
				}
			}
		});

	}

	private void reset(String pass) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		// The phone number from the first step is sent as the username.
		params.put("username", phone);
		params.put("newpwd", pass);
		http.httpPost(true, R.string.loading, "userChangePWDByWJ", params,
				new RequestCallBack() {
					
					@Override
					public void successResult(Object objData) {
						showToast(R.string.reset_success);
						// tells ForgetPassFirstActivity to close as well
						setResult(56);
						finish();
					}
					
					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
	}

	
	
}
