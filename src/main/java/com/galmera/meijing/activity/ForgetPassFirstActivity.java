/*
 * Collects a phone number, checks that it is non-empty and passes StringUtil.isMobilePhone, then
 * posts it with the app token to "getDxCode" to request a verify code. On success it opens
 * ForgetPassSecondActivity with the first returned Verify and the phone as extras. When that
 * screen ends with result code 56, this one finishes too, so both steps of the reset close
 * together.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galmera.common.utils.StringUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Verify;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class ForgetPassFirstActivity extends BaseActivity {

	private EditText ePhone;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_forget_first);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.forget_pass);
		ePhone = (EditText) findViewById(R.id.e_phone);
		
		findViewById(R.id.t_next).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String phone = ePhone.getText().toString();
				// Input is not trimmed, so a string of spaces skips the empty-input prompt and
				// falls through to the phone format check instead.
				if(phone.equals("")){
					showToast(R.string.input_phone_please);
				}else if(!StringUtil.isMobilePhone(phone)){
					showToast(R.string.input_wright_phone);
				}else{
					getVerifyCode(phone);
				}
			}
		});
		
	}
	
	
	private void getVerifyCode(final String phone) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("phone", phone);
		http.httpPost(true, R.string.loading, "getDxCode", params,
				new RequestCallBack() {
					
					@Override
					public void successResult(Object objData) {
						// The toast is shown before the response is parsed, so an empty or null
						// list still shows it but never opens the second step.
						showToast(R.string.verify_sended_your_phone);
						List<Verify> listVerify = GsonTools.getList(((JSONArray) objData),Verify.class);
						if(listVerify!=null && listVerify.size()>0){
							Verify vCode = listVerify.get(0);
							// Request code 88 is not checked on return; onActivityResult looks
							// only at the result code.
							startActivityForResult(
									new Intent(baseContext,
											ForgetPassSecondActivity.class)
											.putExtra("verify", vCode).putExtra("phone",
													phone), 88);
						}
						
					}
					
					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
	}


	// 56 is returned by ForgetPassSecondActivity after a successful reset
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including backing out of the second step, leaves this screen open so
		// the user can request another code.
		if(resultCode==56){
			finish();
		}
	}
}
