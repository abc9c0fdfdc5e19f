/*
 * Shows the current user's heating devices, fetched with dev_type "8". It builds one tab per
 * device across the screen width and sizes the pager to fill the scroll view. It then hands the
 * list and pager to a HeatingControl, which drives the pages. A static instance lets other code
 * reach this screen while it is alive. onDestroy clears that instance, tears down the control and
 * closes the shared socket. Results from HeatingSetActivity either retitle the screen (101) or
 * reload the device list (102).
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MinaClientHandler;
import com.galmera.meijing.utils.SocketUtils;
import com.galmera.meijing.view.HeatingControl;
import com.galmera.meijing.view.MyViewPager;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeatingDeviceActivity extends BaseActivity{

	/**
	 * Set in onCreate and cleared in onDestroy, so any outside caller must null-check it.
	 */
	public static HeatingDeviceActivity instance;
	private LinearLayout linear;
	private MyViewPager pager;
	private HeatingControl control;
	private ScrollView scroll;
	private String mac;
	private View layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept because HeatingControl.init is given it to find its own views.
		layout = LayoutInflater.from(baseContext).inflate(R.layout.activity_heating_new, null);
		setContentView(layout);
		instance = this;
		init();
	}


	private void init() {
		goBack();
		setTitleName(R.string.get_worm);
		linear = (LinearLayout) findViewById(R.id.view_linear);
		scroll = (ScrollView) findViewById(R.id.scroll);
		// The mac from the caller picks which tab gets the underline and is also passed to
		// HeatingControl.
		mac = getIntent().getStringExtra("mac");
		
		ImageView image = (ImageView) findViewById(R.id.image_function);
		image.setVisibility(View.VISIBLE);
		image.setImageResource(R.drawable.temp_set);
		findViewById(R.id.function).setOnClickListener(click);
		pager = (MyViewPager) findViewById(R.id.pager);
		getDevice();
	}
	
	
	
	
	
	private void connSocket() {
					
		SocketUtils.getIntance().init(new MinaClientHandler.SocketResult() {
			
			@Override
			public void success(Object objData) {
				Log.e("asd", "bbbb");
			}
			
			@Override
			public void error(String error) {
				Log.e("asd", "ccc");
			}
			
			@Override
			public void connected() {
			}
		});
	}


	private void test() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("devmax","F0FE6B477EF0");
			obj.put("comkey", "set_onoff");
			obj.put("comvalue", "1");
			obj.put("kh_id", "14");
			obj.put("sessionid", "1156");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		SocketUtils.getIntance().sendData(obj,2);
		
	}


	/**
	 * Works only after getDevice has succeeded, because control is created there.
	 */
	public void regetTemp(){
		control.getTemp();
	}
	
	
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.function:
				// control exists only after the device list has loaded
				if(control!=null && control.getMac()!=null && !control.getMac().equals("")){
					startActivityForResult(new Intent(baseContext, HeatingSetActivity.class).putExtra("mac", control.getMac()), 55);
				}
				break;

			}
		}
	};
	
	/**
	 * Runs from init and again on result 102. Each success rebuilds the tabs and makes a new
	 * HeatingControl for the fresh list.
	 */
	private void getDevice() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_type", "8");
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(true, R.string.loading, "getUserDevice", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object objData) {

						List<MainDevice> list = GsonTools.getList(
								((JSONArray) objData), MainDevice.class);

						if(list!=null && list.size()>0){
							setSubTitle(list,mac);
							
							// pager fills the scroll view below the 45dp tab row
							int h = scroll.getHeight()-DensityUtil.dip2px(baseContext, 45);
							int w = DensityUtil.getWidth(baseContext);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
							pager.setLayoutParams(params);
							
							control = new HeatingControl(baseContext,pager,list,mac);
							control.init(layout);
						}
					}

					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
	}

	private int getPosition(List<MainDevice> list, String mac2) {
		int i = 0;
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).getDev_mac().equals(mac2)) {
				i = j;
				break;
			}
		}
		return i;
	}
	
	/**
	 * Callers must pass a non-empty list, because the screen width is divided by its size. With
	 * integer division, 1080 px across 7 devices gives 154 px tabs and leaves 2 px unused.
	 */
	public void setSubTitle(List<MainDevice> listSub,final String mac){
		linear.removeAllViews();
		int h = DensityUtil.dip2px(baseContext, 45);
		int w = DensityUtil.getWidth(baseContext) / listSub.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		for (int k = 0; k < listSub.size(); k++) {
			MainDevice device = listSub.get(k);
			View view = LayoutInflater.from(baseContext).inflate(R.layout.item_heating_room_device, null);
			// The tab's list index is stored as its tag. The click handler reads it back to tell
			// control which device to show.
			view.setTag(k);
			LinearLayout l = (LinearLayout) view.findViewById(R.id.view_parent);
			l.setLayoutParams(params);
			TextView name = (TextView) view.findViewById(R.id.name);
			View bottom = (View) view.findViewById(R.id.view_bottom_bac);
			name.setText(device.getAreaname());
			
			// The underline is set only when the tabs are built. A tab click just forwards the
			// index to control.resetDevice.
			if(mac.equals(device.getDev_mac())){
				bottom.setVisibility(View.VISIBLE);
			}else{
				bottom.setVisibility(View.INVISIBLE);
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int k = (Integer)v.getTag();
					control.resetDevice(k);
				}
			});
			linear.addView(view);
		}
	}
	

	/**
	 * Lets other code set the title from a plain String, not a resource id.
	 */
	public void setTitle(String name) {
		setTitleName(name);
	}
	@Override
	protected void onDestroy() {
		instance = null;
		if(control!=null){
			control.heatingDestroy();
		}
		// The socket is a shared singleton, so closing it here also ends it for anything else
		// using SocketUtils.
		SocketUtils.getIntance().closeSocket();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 55 is not checked. Result 101 retitles the screen from the "title" extra,
		// and only when data is present.
		if (resultCode == 101) {
			if(data!=null){
				setTitleName(data.getStringExtra("title"));
			}
		}else if(resultCode==102){
			getDevice();
		}
	}
	
	
}
