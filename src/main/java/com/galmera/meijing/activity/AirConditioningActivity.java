/*
 * Air-conditioner control screen: it fetches the user's devices of type "92", shows one
 * equal-width tab per device, and hands the list to ViewAirCond to fill the pager. getDevice must
 * succeed before setSubTitle runs, because setSubTitle divides the screen width by the list size.
 * The tab marked as current is the one whose dev_mac matches the mac passed in, or passed to later
 * setSubTitle calls. The static instance is set in init and cleared in onDestroy, so other code
 * can reach setSubTitle or setTitle only while this screen exists. The settings icon opens
 * AirCondSetActivity for whichever mac ViewAirCond currently reports.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirCond;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.MyViewPager;
import com.galmera.meijing.view.ViewAirCond;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class AirConditioningActivity extends BaseActivity {
	/**
	 * Set in init and set back to null in onDestroy, before super.onDestroy runs.
	 */
	public static AirConditioningActivity instance;
	private ScrollView scroll;
	private TextView tRoomTemp,tRoom;
	private MyViewPager pager;
	private LinearLayout linear;
	private List<AirCond> list;
	private ViewAirCond airControl;
	private String mac;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_airconditioning);
		init();
	}
	
	/** 初始化 */
	private void init() {
		goBack();
		setTitleName(R.string.air_onditioning);
		instance=this;
		ImageView vSet=(ImageView) findViewById(R.id.image_function);
		vSet.setVisibility(View.VISIBLE);
		vSet.setImageResource(R.drawable.temp_set);
		findViewById(R.id.function).setOnClickListener(click);
		
		scroll=(ScrollView) findViewById(R.id.scroll);
		tRoomTemp=(TextView) findViewById(R.id.t_temp);
		tRoom=(TextView) findViewById(R.id.t_room);
		pager=(MyViewPager) findViewById(R.id.pager);
		// Created here so airControl is not null while the request is pending; the success
		// callback replaces it.
		airControl=new ViewAirCond(baseContext, pager);
		linear=(LinearLayout) findViewById(R.id.view_linear);
		mac=getIntent().getStringExtra("mac");

		getDevice();
	}
	
	/** 获取空调设备 */
	private void getDevice() {
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		// Limits the request to devices of type "92".
		params.put("dev_type", "92");
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(true, R.string.loading, "getUserDevice", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				list=GsonTools.getList((JSONArray)data, AirCond.class);
				if(list != null && list.size()>0) {
					
					setSubTitle(mac, null);
					
					// The pager is sized to the scroll view's current height and the full screen
					// width.
					int h=scroll.getHeight();
					int w=DensityUtil.getWidth(baseContext);
					
					LayoutParams params=new LayoutParams(w,h);
					pager.setLayoutParams(params);
					
					// This fresh instance gets the header text views and the device list; it is
					// also the instance onDestroy will stop.
					airControl=new ViewAirCond(baseContext, pager);
					airControl.setTextView(tRoomTemp, tRoom);
					airControl.init(list, mac);
				}
			}
			
			@Override
			public void errorResult(String error) {
				
			}
		});
	}
	
	/** 设置子标题 */
	public void setSubTitle(String mac, final AirCond d) {
		linear.removeAllViews();
		
		int h=DensityUtil.dip2px(baseContext, 45);
		// Each tab gets an equal share of the screen width, for example 1080 px across 3 devices
		// gives 360 px each; the list must not be empty, which getDevice checks before its call.
		int w=DensityUtil.getWidth(baseContext)/list.size();
		
		LayoutParams params=new LayoutParams(w, h);
		for(int i=0;i<list.size();i++) {
			final AirCond device=list.get(i);
			View view=LayoutInflater.from(baseContext).inflate(R.layout.item_air_cond_subtitle, null);
			// The tab index is stored as the view's tag so the click handler can tell airControl
			// which page to switch to.
			view.setTag(i);
			LinearLayout l=(LinearLayout)view.findViewById(R.id.view_parent);
			l.setLayoutParams(params);
			TextView name=(TextView)view.findViewById(R.id.name);
			View bottom=(View)view.findViewById(R.id.view_bottom_bac);
			
			// Only the tab whose device mac matches gets the visible underline; when d is given,
			// that tab shows d's area name instead of the list entry's name.
			if(mac.equals(device.getDev_mac())) {
				if(d != null) {
					name.setText(d.getAreaname());
				} else {
					name.setText(device.getAreaname());
				}
				bottom.setVisibility(View.VISIBLE);
			} else {
				name.setText(device.getAreaname());
				bottom.setVisibility(View.INVISIBLE);
			}
			
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position=(Integer) v.getTag();
					airControl.resetDevice(position);
					// The header is filled from the device object captured when the tabs were
					// built, not from fresh data.
					tRoom.setText(device.getAreaname());
					tRoomTemp.setText(device.getDis_temp());
				}
			});
			linear.addView(view);
		}
	}
	
	public void setTitle(String name) {
		setTitleName(name);
	}
	
	@Override
	protected void onDestroy() {
		instance=null;
		if(airControl != null) {
			// Stops the ViewAirCond timer so it does not keep running after the screen is
			// destroyed.
			airControl.stopTimer();
		}
		super.onDestroy();
	}
	
	private View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.function:
				// The settings screen opens only once airControl reports a non-empty mac.
				if(airControl != null && !airControl.getMac().equals("")) {
					Intent intent=new Intent(baseContext, AirCondSetActivity.class);
					intent.putExtra("mac", airControl.getMac());
					startActivity(intent);
				}
				break;
			}
		}
	};

}
