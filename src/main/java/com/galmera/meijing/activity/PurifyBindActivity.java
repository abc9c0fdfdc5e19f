/*
 * Binds a purifier by mac address, using a field that is prefilled from the launching intent's mac
 * and that the user can edit. Pressing complete rejects an empty field with a prompt; otherwise it
 * posts the bind request together with the logged-in user's cid. On success the main screen
 * refreshes its devices, result code 19 is set and the screen closes.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;

import net.tsz.afinal.http.AjaxParams;

/**
 * 绑定净化器页面
 */
public class PurifyBindActivity extends BaseActivity {
	private EditText eDeviceMac;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_purify_bind);
		init();
	}
	private void init(){
		goBack();
		setTitleName(R.string.device_bind);
		eDeviceMac=(EditText) findViewById(R.id.e_mac_address);
		String mac=getIntent().getStringExtra("mac");
		eDeviceMac.setText(mac);
		findViewById(R.id.t_complete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mac=eDeviceMac.getText().toString();
				// Only an exactly empty field is rejected; text made of spaces is sent as typed.
				if(mac.equals("")){
					showToast(R.string.input_mac);
				}else{
					bind(mac);
				}
			}
		});
	}
	
	/**
	 * 绑定净化器
	 * @param mac
	 */
	private void bind(String mac){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(true, R.string.loading, "bindLivingWater", params, new RequestCallBack(){
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
			@Override
			public void successResult(Object data) {
				showToast(R.string.device_bind_success);
				//刷新设备
				MyApplication.getMainInstance().refreshDevice();
				// The result is set before finish so that the calling screen receives code 19.
				setResult(19);
				finish();
			}
		});
	}
}
