/*
 * Drives a swipeable control page for a list of air-conditioner devices. init inflates one page
 * per AirCond and selects the one whose mac matches; each selected page is then bound into the
 * widget fields by setView and drawn from the shared air model by setData. User actions on the
 * mode grid, switch, speed dial, temperature dial and +/- buttons go through controlDevice as
 * setUserDevice posts, and each success writes the value back into air and redraws. A repeating
 * Timer posts message 12 to the Handler to poll getUserDevice, and one-shot timers post message 16
 * to leave the speed panel and possibly send a fan command. setTextView must be called before
 * init, and stopTimer cancels all timers.
 */
package com.galmera.meijing.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.common.view.NoScrollGridView;
import com.galmera.meijing.R;
import com.galmera.meijing.activity.AirConditioningActivity;
import com.galmera.meijing.adapter.AirCondControlAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirCond;
import com.galmera.meijing.model.AirCondControl;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class ViewAirCond {

	/**
	 * Pager whose adapter holds every device page; setCurrentItem drives page changes.
	 */
	private MyViewPager pager;
	private List<AirCond> list;
	private Context context;
	/**
	 * Model of the device on the current page; replaced by setView and by each poll result, and
	 * changed in place after successful commands.
	 */
	private AirCond air;
	private ViewAirTemp cir;
	private ViewAirSpeed speed;
	/**
	 * MAC sent with every request; setView resets it from the selected list entry.
	 */
	private String mac;
	/**
	 * Target temperature shown in tTemp; starts at 16, which is also the lower bound enforced by
	 * the minus button.
	 */
	private int temp=16;
	/**
	 * Repeating poll timer created by refreshTemp and cancelled whenever a panel or drag is in
	 * progress.
	 */
	private Timer timer;
	private ImageView iModle;
	private ImageView iSpeed;
	private ImageView iOnOff;
	private ImageView iClose;
	private TextView tRoomTemp,tRoom,tModle,tSpeed,tSwitch,tTemp,tSpeedCenter,tPm25,tHumi;
	private View vCenter,vChoose,vMolde,vSpeed,vAdd,vControl,vMinus,vJinghua,vSpeedModle,vTempModle,vModleChoose;
	private NoScrollGridView grid;
	private AirCondControlAdapter adapter;
	
	/**
	 * Command codes sent as commandcode; controlDevice also compares against them to decide which
	 * model field to update on success.
	 */
	private final String temp_heat="temp_heat",temp_cool="temp_cool",
			fan_mod="fan_mod",status_onoff="status_onoff",status="status";
	
	private MyViewPagerAdapter pagerAdapter;
	
	/**
	 * modleTimer closes the mode interaction after 3 s; changeTimer ends a speed interaction after
	 * 3 s, carrying the fan value to send.
	 */
	private Timer modleTimer,changeTimer;
	
	/**
	 * Sets the room temperature and room name views shared by all pages; setData writes into them,
	 * so this must run before init.
	 */
	public void setTextView(TextView t,TextView room){
		tRoomTemp=t;
		tRoom=room;
	}
	
	public ViewAirCond(Context c,MyViewPager p){
		context=c;
		pager=p;
	}

	/**
	 * Expects a non-empty list and a non-null m, since m.equals and l.get(current) are called
	 * directly.
	 */
	public void init(List<AirCond> l,String m){
		mac=m;
		list=l;
		List<View> views = new ArrayList<View>();
		// Stays 0 when no device matches m, so the first page is shown; with duplicate MACs the
		// last match wins.
		int current=0;
		for (int i = 0; i < l.size(); i++) {
			if(m.equals(l.get(i).getDev_mac())){
				current=i;
			}
			// Each page gets its own inflated layout with no parent; the adapter later attaches it
			// to the pager.
			View v = LayoutInflater.from(context).inflate(R.layout.view_air_conditioning, null);
			views.add(v);
		}
		pagerAdapter=new MyViewPagerAdapter(views);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(pageChage);
		pager.setCurrentItem(current);
		air=l.get(current);
		setView(current);
	}
	
	/**
	 * Every page selection rebinds the controller to that page's widgets and device.
	 */
	private ViewPager.OnPageChangeListener pageChage = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			setView(position);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	/**
	 * Reassigns every widget field to the views of the given page, so all later listeners and
	 * setData act on that page only; a fresh AirCondControlAdapter is created each time and the
	 * mode grid and mode chooser start hidden.
	 */
	private void setView(int position){
		mac=list.get(position).getDev_mac();
		View view = pagerAdapter.getChooseView(position);
		tModle=(TextView) view.findViewById(R.id.t_modle);
		tSpeed=(TextView) view.findViewById(R.id.t_speed);
		tSwitch=(TextView) view.findViewById(R.id.t_switch);
		tPm25=(TextView) view.findViewById(R.id.t_inner_pm25);
		tTemp=(TextView) view.findViewById(R.id.t_temp);
		tSpeedCenter=(TextView) view.findViewById(R.id.t_speed_center);
		vChoose=view.findViewById(R.id.view_choose);
		vModleChoose=view.findViewById(R.id.i_modle_choose);
		vTempModle=view.findViewById(R.id.view_inner);
		vJinghua=view.findViewById(R.id.view_jinghua);
		vSpeedModle=view.findViewById(R.id.v_air_speed);
		iModle=(ImageView) view.findViewById(R.id.i_modle);
		iSpeed=(ImageView) view.findViewById(R.id.i_air_speed);
		iOnOff=(ImageView) view.findViewById(R.id.i_onoff);
		iClose=(ImageView) view.findViewById(R.id.i_close);
		vCenter=view.findViewById(R.id.i_center);
		vCenter.setOnClickListener(click);
		vControl=view.findViewById(R.id.liear_temp);
		vAdd=view.findViewById(R.id.i_add);
		vAdd.setOnClickListener(click);
		vMinus=view.findViewById(R.id.i_minus);
		vMinus.setOnClickListener(click);
		vMolde=view.findViewById(R.id.view_modle);
		vSpeed=view.findViewById(R.id.view_speed);
		vMolde.setOnClickListener(click);
		vSpeed.setOnClickListener(click);
		view.findViewById(R.id.view_close).setOnClickListener(click);
		grid=(NoScrollGridView) view.findViewById(R.id.gridview);
		grid.setVisibility(View.GONE);
		vModleChoose.setVisibility(View.GONE);
		grid.setOnItemClickListener(itemClick);
		adapter=new AirCondControlAdapter(context);
		grid.setAdapter(adapter);
		air=list.get(position);
		cir=(ViewAirTemp) view.findViewById(R.id.v_cir);
		speed=(ViewAirSpeed) view.findViewById(R.id.cir_speed);
		// The temperature dial previews values during a drag and sends one command when the drag
		// ends.
		cir.setSeekBarChangeListener(new ViewAirTemp.OnSeekChangeListener() {
			
			@Override
			public void onChangeOver(int temp) {
				ViewAirCond.this.temp = temp;
				tTemp.setText(temp+"");
				// Device type "9" picks temp_cool for status "1" and temp_heat for status "2" and
				// sends nothing for other statuses; other types always use temp_heat. The value is
				// prefixed with c, so 24 is sent as "c24".
				if(air.getDev_type().equals("9")){
					if(air.getStatus().equals("1")){
						controlDevice(temp_cool, "c"+temp);
					}else if(air.getStatus().equals("2")){
						controlDevice(temp_heat, "c"+temp);
					}
				}else{
					controlDevice(temp_heat, "c"+temp);
				}
				air.setTemp_heat(temp+"");
			}
			
			@Override
			public void onChange(int temp) {
				// A drag pauses polling and any pending speed timeout so a poll result cannot
				// redraw the dial mid-drag.
				cancleChangeTimer();
				cancleRereshTimer();
				tTemp.setText(temp+"");
			}
		});
		// The speed dial reports positions 1 to 4, mapped to fan values "0", "3", "4" and "5"; for
		// example, releasing at 3 sets the label to air_cond_speed_2 and schedules value "4".
		speed.setSeekBarChangeListener(new ViewAirSpeed.OnSeekChangeListener() {
			
			@Override
			public void onChangeOver(int t) {
				String m;
				if(t==1){
					tSpeedCenter.setText(R.string.air_cond_speed_4);
					m="0";
				}else if(t==2){
					tSpeedCenter.setText(R.string.air_cond_speed_1);
					m="3";
				}else if(t==3){
					tSpeedCenter.setText(R.string.air_cond_speed_2);
					m="4";
				}else {
					tSpeedCenter.setText(R.string.air_cond_speed_3);
					m="5";
				}
				// The fan command is not sent at once but 3 s after release, through changeTimer
				// and the Handler.
				startTimerChange(m);
			}
			
			@Override
			public void onChange(int t) {
				cancleChangeTimer();
				cancleRereshTimer();
				if(t==1){
					tSpeedCenter.setText(R.string.air_cond_speed_4);
				}else if(t==2){
					tSpeedCenter.setText(R.string.air_cond_speed_1);
				}else if(t==3){
					tSpeedCenter.setText(R.string.air_cond_speed_2);
				}else {
					tSpeedCenter.setText(R.string.air_cond_speed_3);
				}
			}
		});
		setData();
		// Each page shown starts polling after 3 s.
		refreshTemp(3000);
	}
	
	public String getMac(){
		return mac;
	}
	
	/**
	 * Redraws the current page from air; it is called after each page change, each poll and each
	 * successful command, so every visible state must be derived here.
	 * AirConditioningActivity.instance must be non-null.
	 */
	private void setData() {
		AirConditioningActivity.instance.setSubTitle(mac, air);
		tRoomTemp.setText(air.getDis_temp()+context.getString(R.string.temp_mark));
		tRoom.setText(air.getAreaname());
		tModle.setTextColor(context.getResources().getColor(R.color.choose_blue));
		tSpeed.setTextColor(context.getResources().getColor(R.color.choose_blue));
		cir.setNeeMark(true);
		vAdd.setVisibility(View.VISIBLE);
		vMinus.setVisibility(View.VISIBLE);
		// When getIsusefk is "1", the temperature panel and center button give way to vJinghua and
		// tTemp shows status_pm2_5, though the status branches below may overwrite tTemp with the
		// temperature.
		if(air.getIsusefk()!=null){
			if(air.getIsusefk().equals("1")){
				vTempModle.setVisibility(View.GONE);
				vJinghua.setVisibility(View.VISIBLE);
				vCenter.setVisibility(View.GONE);
				if(air.getStatus_pm2_5()!=null){
					tTemp.setText(air.getStatus_pm2_5());
				}else{
					tTemp.setText("");
				}
			}else{
				vTempModle.setVisibility(View.VISIBLE);
				vJinghua.setVisibility(View.GONE);
				vCenter.setVisibility(View.VISIBLE);
			}
		}else{
			vTempModle.setVisibility(View.VISIBLE);
			vJinghua.setVisibility(View.GONE);
			vCenter.setVisibility(View.VISIBLE);
		}
		// Each status value selects an icon, label and source field for temp. A failed parse,
		// including a null field, leaves temp at its previous value, and the float is truncated,
		// so "22.5" becomes 22.
		if(air.getStatus()!=null){
		if(air.getStatus().equals("1")){
			iModle.setImageResource(R.drawable.air_cond_cold);
			tModle.setText(context.getString(R.string.modle_0));
			try {
				if(air.getDev_type().equals("9")){
					temp=(int) Float.parseFloat(air.getTemp_cool());
				}else{
					temp=(int) Float.parseFloat(air.getTemp_heat());
				}
			} catch (Exception e) {
			}
			tTemp.setText(temp+"");
		}else if(air.getStatus().equals("2")){
			iModle.setImageResource(R.drawable.air_cond_warm);
			tModle.setText(context.getString(R.string.modle_1));
			try {
				temp=(int) Float.parseFloat(air.getTemp_heat());
			} catch (Exception e) {
			}
			tTemp.setText(temp+"");
		}else if(air.getStatus().equals("4")){
			iModle.setImageResource(R.drawable.huanqi_blue);
			tModle.setText(context.getString(R.string.modle_2));
			try {
				temp=(int) Float.parseFloat(air.getDis_temp());
			} catch (Exception e) {
			}
			tTemp.setText(temp+"");
			// Status "4" shows the room temperature, hides the +/- buttons, clears the dial mark
			// and switches to the speed panel without starting a timeout.
			cir.setNeeMark(false);
			vAdd.setVisibility(View.INVISIBLE);
			vMinus.setVisibility(View.INVISIBLE);
			changeToSpeed(false);
		}else if(air.getStatus().equals("0")){
			iModle.setImageResource(R.drawable.modle_blue_5);
			tModle.setText(context.getString(R.string.auto_modle));
			try {
				temp=(int) Float.parseFloat(air.getTemp_heat());
			} catch (Exception e) {
			}
			tTemp.setText(temp+"");
		}else if(air.getStatus().equals("3")){
			iModle.setImageResource(R.drawable.modle_blue_4);
			tModle.setText(context.getString(R.string.modle_4));
			try {
				temp=(int) Float.parseFloat(air.getTemp_heat());
			} catch (Exception e) {
			}
			tTemp.setText(temp+"");
		}else if(air.getStatus().equals("5")){
			iModle.setImageResource(R.drawable.cond_blue);
			tModle.setText(context.getString(R.string.huanqi));
			try {
				temp=(int) Float.parseFloat(air.getTemp_heat());
			} catch (Exception e) {
			}
			tTemp.setText(temp+"");
		}
		}else{
			iModle.setImageResource(R.drawable.modle_blue_0);
			tModle.setText(context.getString(R.string.modle_0));
			try {
				temp=(int) Float.parseFloat(air.getTemp_cool());
			} catch (Exception e) {
			}
			tTemp.setText(temp+"");
		}
		// The dial is reset after the status branches so it matches the temp just chosen.
		cir.resetTemp(temp);
		// Fan values "0", "3", "4", "5" map to dial angles 45, 135, 225, 315 and spin periods
		// 2000, 1500, 1000, 500 ms, so a faster fan spins the icon faster; a null fan value is
		// drawn as "0", and any other value leaves the dial and spin unchanged.
		if(air.getFan_mod()!=null){
		if(air.getFan_mod().equals("0")){
			rotate(iSpeed,2000);
			speed.resetAngle(45);
			tSpeedCenter.setText(R.string.air_cond_speed_4);
		}else if(air.getFan_mod().equals("3")){
			rotate(iSpeed,1500);
			tSpeedCenter.setText(R.string.air_cond_speed_1);
			speed.resetAngle(135);
		}else if(air.getFan_mod().equals("4")){
			rotate(iSpeed,1000);
			tSpeedCenter.setText(R.string.air_cond_speed_2);
			speed.resetAngle(225);
		}else if(air.getFan_mod().equals("5")){
			rotate(iSpeed,500);
			tSpeedCenter.setText(R.string.air_cond_speed_3);
			speed.resetAngle(315);
		}
		}else{
			rotate(iSpeed,2000);
			tSpeedCenter.setText(R.string.air_cond_speed_4);
			speed.resetAngle(45);
		}
		// Only status_onoff "1" counts as running; any other value or null greys the controls and
		// removes the mode, speed and center click listeners, so nothing but the switch responds.
		if(air.getStatus_onoff()!=null){
			if(air.getStatus_onoff().equals("1")){
				iOnOff.setImageResource(R.drawable.air_sys_switch_run);
				iClose.setVisibility(View.GONE);
				vControl.setVisibility(View.VISIBLE);
				vMolde.setOnClickListener(click);
				vSpeed.setOnClickListener(click);
				vCenter.setOnClickListener(click);
				iSpeed.setImageResource(R.drawable.air_sys_speed_run);
			}else{
				grid.setVisibility(View.GONE);
				vModleChoose.setVisibility(View.GONE);
				setModleImage();
				iOnOff.setImageResource(R.drawable.air_sys_switch_stop);
				iClose.setVisibility(View.VISIBLE);
				vControl.setVisibility(View.GONE);
				iSpeed.setImageResource(R.drawable.air_speed_gray);
				iSpeed.clearAnimation();
				tModle.setText(context.getString(R.string.modle_0));
				tModle.setTextColor(context.getResources().getColor(R.color.gray_color));
				tSpeed.setText(context.getString(R.string.modle_5));
				tSpeed.setTextColor(context.getResources().getColor(R.color.gray_color));
				vMolde.setOnClickListener(null);
				vSpeed.setOnClickListener(null);
				vCenter.setOnClickListener(null);
				cir.setNeeMark(false);
			}
		}else{
			grid.setVisibility(View.GONE);
			vModleChoose.setVisibility(View.GONE);
			setModleImage();
			iOnOff.setImageResource(R.drawable.air_sys_switch_stop);
			iClose.setVisibility(View.VISIBLE);
			vControl.setVisibility(View.GONE);
			tModle.setText(context.getString(R.string.modle_0));
			tModle.setTextColor(context.getResources().getColor(R.color.gray_color));
			tSpeed.setText(context.getString(R.string.modle_5));
			tSpeed.setTextColor(context.getResources().getColor(R.color.gray_color));
			vMolde.setOnClickListener(null);
			vSpeed.setOnClickListener(null);
			vCenter.setOnClickListener(null);
			cir.setNeeMark(false);
		}
	}
	
	/**
	 * Chooses the grey version of the mode icon for the powered-off state; an unknown status
	 * leaves the icon as is.
	 */
	private void setModleImage() {
		if(air.getStatus()!=null){
			if(air.getStatus().equals("1")){
				iModle.setImageResource(R.drawable.modle_gray_0_1);
			}else if(air.getStatus().equals("2")){
				iModle.setImageResource(R.drawable.modle_gray_1_1);
			}else if(air.getStatus().equals("5")){
				iModle.setImageResource(R.drawable.cond_gray);
			}else if(air.getStatus().equals("0")){
				iModle.setImageResource(R.drawable.modle_gray_5);
			}else if(air.getStatus().equals("3")){
				iModle.setImageResource(R.drawable.modle_gray_4);
			}else if(air.getStatus().equals("4")){
				iModle.setImageResource(R.drawable.huanqi_gray);
			}
		}else{
			iModle.setImageResource(R.drawable.modle_gray_0_1);
		}
	}
	
	
	
	/**
	 * Spins the image a full turn about its centre with a linear rate, repeating until
	 * clearAnimation; time is one turn's duration in milliseconds.
	 */
	private void rotate(ImageView image,long time) {
		RotateAnimation animation = new RotateAnimation(0f, 359f,Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(time);// 设置动画持续时间
		animation.setRepeatCount(Animation.INFINITE);// 设置重复次数
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		image.startAnimation(animation);
	}
	
	//返回0: 无冲突; 1: 有92类设备在运行; 2: 有8类设备在运行
	private int isOpen(){
		// The first running device of a conflicting type decides the result; device types other
		// than "8", "9" and "2" always get 0.
		List<WorkingDevice> working = MyApplication.getMainInstance().getWokingList();
		for (int i = 0; i < working.size(); i++) {
			WorkingDevice m = working.get(i);
			if(air.getDev_type().equals("8")){
				if(m.getDev_type().equals("92")){
					if(m.getIsworking().equals("1")){
						return 1;
					}
				}
			}else if(air.getDev_type().equals("9")||air.getDev_type().equals("2")){
				if(m.getDev_type().equals("8")){
					if(m.getIsworking().equals("1")){
						return 2;
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * One listener serves the buttons of whichever page setView last bound.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_modle:
				cancleChangeTimer();
				// Opening or closing the mode grid cancels a pending speed timeout and starts the
				// 3 s mode timeout, which also pauses polling.
				startModleTimer();
				// The grid toggles; when opened, the adapter is told the current status (0 to 5,
				// or 0 when null) so it can mark the active mode.
				if(grid.getVisibility()==View.GONE){
					grid.setVisibility(View.VISIBLE);
					showGrid(grid);
					if(air.getStatus()!=null){
						if(air.getStatus().equals("0")){
							adapter.init(0,air.getIsusefk());
						}else if(air.getStatus().equals("1")){
							adapter.init(1,air.getIsusefk());
						}else if(air.getStatus().equals("2")){
							adapter.init(2,air.getIsusefk());
						}else if(air.getStatus().equals("3")){
							adapter.init(3,air.getIsusefk());
						}else if(air.getStatus().equals("4")){
							adapter.init(4,air.getIsusefk());
						}else if(air.getStatus().equals("5")){
							adapter.init(5,air.getIsusefk());
						}
					}else{
						adapter.init(0,air.getIsusefk());
					}
				}else{
					grid.setVisibility(View.GONE);
					vModleChoose.setVisibility(View.GONE);
				}
				break;
			case R.id.view_close:
				// The switch only acts when dev_state equals the online string.
				if(context.getString(R.string.online).equals(
						air.getDev_state())){
					if(air.getStatus_onoff()!=null){
						if(air.getStatus_onoff().equals("1")){
							controlDevice(
									status_onoff, "0");
						}else{
							// Only result 2 opens the confirmation dialog; result 0 or 1 sends the
							// power-on command directly.
							int type = isOpen();
							if(type==2){
								showIsOPen(type);
							}else{
								controlDevice(
										status_onoff, "1");
							}
						}
					}else{
						int type = isOpen();
						if(type==2){
							showIsOPen(type);
						}else{
							controlDevice(
									status_onoff, "1");
						}
					}
					// Panels are hidden right away; setData on a successful reply shows the
					// controls again if the device is running.
					grid.setVisibility(View.GONE);
					vModleChoose.setVisibility(View.GONE);
					vControl.setVisibility(View.GONE);
					vSpeedModle.setVisibility(View.GONE);
					cancleChangeTimer();
				}
				break;
			case R.id.view_speed:
				// The speed panel cannot be opened or toggled while status is "4", because setData
				// already forces it open in that state.
				if(!air.getStatus().equals("4")){
					if(vSpeedModle.getVisibility()==View.GONE){
						changeToSpeed(true);
					}
				}
				break;
			case R.id.i_center:
				if(!air.getStatus().equals("4")){
					if(vSpeedModle.getVisibility()==View.GONE){
						changeToSpeed(true);
					}else{
						changeTotemp();
					}
				}
				break;
			case R.id.i_minus:
				// The lower bound is 16 and a status is required; after sending, the dial is reset
				// and polling restarts in 5 s so the poll does not overwrite the new value at
				// once.
				if(temp>16&&air.getStatus()!=null){
					temp--;
					tTemp.setText(temp+"");
					if(air.getDev_type().equals("9")){
						if(air.getStatus().equals("1")){
							controlDevice(temp_cool, "c"+temp);
						}else if(air.getStatus().equals("2")){
							controlDevice(temp_heat, "c"+temp);
						}
					}else{
						controlDevice(temp_heat, "c"+temp);
					}
					air.setTemp_heat(temp+"");
					resetTempShow(temp);
					refreshTemp(5000);
				}
				break;
			case R.id.i_add:
				// Same as the minus button with an upper bound of 30, so from 29 one tap sends
				// "c30" and further taps do nothing.
				if(temp<30&&air.getStatus()!=null){
					temp++;
					tTemp.setText(temp+"");
					if(air.getDev_type().equals("9")){
						if(air.getStatus().equals("1")){
							controlDevice(temp_cool, "c"+temp);
						}else if(air.getStatus().equals("2")){
							controlDevice(temp_heat, "c"+temp);
						}
					}else{
						controlDevice(temp_heat, "c"+temp);
					}
					
					air.setTemp_heat(temp+"");
					resetTempShow(temp);
					refreshTemp(5000);
				}
				break;

			}
		}
	};
	
	/**
	 * Type 1 shows isopen_2 and type 2 shows isopen_1; confirm still sends the power-on command,
	 * and cancel sends nothing.
	 */
	private void showIsOPen(int type){
		final Dialog d = new Dialog(context);
		MyUtils.showMyDialog(d, R.layout.dialog_isopen);
		if(type==1){
			((TextView)d.findViewById(R.id.t_show)).setText(R.string.isopen_2);
		}else if(type==2){
			((TextView)d.findViewById(R.id.t_show)).setText(R.string.isopen_1);
		}
		d.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				d.dismiss();
			}
		});
		d.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				d.dismiss();
				controlDevice(
						status_onoff, "1");
			}
		});
	}
	
	/**
	 * With isChange true, the user opened the panel: polling stops and a 3 s timeout carrying "88"
	 * returns to the temperature panel without sending a fan command.
	 */
	private void changeToSpeed(boolean isChange){
		if(isChange){
			cancleRereshTimer();
			startTimerChange("88");
		}
		vModleChoose.setVisibility(View.GONE);
		vTempModle.setVisibility(View.GONE);
		vSpeedModle.setVisibility(View.VISIBLE);
		grid.setVisibility(View.GONE);
		// Dial and label are set from the fan value with the same angle mapping as setData.
		if(air.getFan_mod()!=null){
		if(air.getFan_mod().equals("0")){
			speed.resetAngle(45);
			tSpeedCenter.setText(R.string.air_cond_speed_4);
		}else if(air.getFan_mod().equals("3")){
			speed.resetAngle(135);
			tSpeedCenter.setText(R.string.air_cond_speed_1);
		}else if(air.getFan_mod().equals("4")){
			speed.resetAngle(225);
			tSpeedCenter.setText(R.string.air_cond_speed_2);
		}else if(air.getFan_mod().equals("5")){
			speed.resetAngle(315);
			tSpeedCenter.setText(R.string.air_cond_speed_3);
		}
		}else{
			speed.resetAngle(45);
			tSpeedCenter.setText(R.string.air_cond_speed_4);
		}
	}
	
	/**
	 * An item with an empty command value is ignored; otherwise the icon and name change at once,
	 * before the reply, and setData redraws once the status command succeeds.
	 */
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long arg3) {
			AirCondControl c = (AirCondControl) adapter.getItem(position);
			if(!c.getCommandvalue().equals("")){
				adapter.resetChoose(position);
				controlDevice(
						status, c.getCommandvalue());
				iModle.setImageResource(c.getBlueImage());
				tModle.setText(c.getName());
			}
		}
	};

	/**
	 * Plays the air_cond_trans animation on the grid as it appears.
	 */
	private void showGrid(GridView grid) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.air_cond_trans);  
		grid.startAnimation(animation);  
	}

	/**
	 * Leaves the speed panel, drops its pending timeout and resumes polling after 5 s.
	 */
	private void changeTotemp(){
		cancleChangeTimer();
		refreshTemp(5000);
		vTempModle.setVisibility(View.VISIBLE);
		vSpeedModle.setVisibility(View.GONE);
	}
	
	private void resetTempShow(int temp) {
		cir.resetTemp(temp);
	}
	
	/**
	 * Replaces any earlier mode timer and pauses polling; after 3 s the Handler gets message 16
	 * with no value, so no fan command is sent and polling restarts.
	 */
	private void startModleTimer(){
		cancleRereshTimer();
		if(modleTimer!=null){
			modleTimer.cancel();
			modleTimer=null;
		}
		modleTimer=new Timer();
		modleTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(16);
			}
		}, 3000);
	}
	
	/**
	 * The TimerTask runs on the Timer's own thread, so it only posts a message and the Handler
	 * does the view work.
	 */
	private void startTimerChange(final String modle){
		changeTimer=new Timer();
		changeTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Message m=new Message();
				m.what=16;
				m.obj=modle;
				handler.sendMessage(m);
			}
		}, 3000);
	}
	
	private void cancleChangeTimer(){
		if(changeTimer!=null){
			changeTimer.cancel();
			changeTimer=null;
		}
	}
	
	private void cancleRereshTimer(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	
	/**
	 * Restarts polling: the first poll runs after time ms and then every 6000 ms, always on a new
	 * Timer, so an earlier cancel does not block it.
	 */
	private void refreshTemp(long time){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(12);
			}
		}, time, 6000);
	}
	
	/**
	 * Timer threads post here so view updates and requests start on the thread this object was
	 * created on.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 12 is a quiet poll with no loading indicator.
			if(msg.what==12){
				getDevice(false);
			}else if(msg.what==16){
				if(!"4".equals(air.getStatus())){
					vTempModle.setVisibility(View.VISIBLE);
					vSpeedModle.setVisibility(View.GONE);
				}
				String m=(String) msg.obj;
				if(m!=null&&!m.equals("88")){
					controlDevice(fan_mod, m);
				}
				cancleChangeTimer();
				refreshTemp(5000);
			}
		};
	};
	
	/**
	 * Moves the pager to a device by index and redraws it.
	 */
	public void resetDevice(int position){
		pager.setCurrentItem(position);
		setView(position);
	}
	
	/**
	 * Fetches the device with the current mac and takes the first result; the local list hides the
	 * field, so only air is replaced and the page list keeps its entries.
	 */
	private void getDevice(boolean isSHow) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("mac", mac);
		params.put("dev_type", "92");
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(isSHow, R.string.loading,
				"getUserDevice",
				params, new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						List<AirCond> list = GsonTools.getList(
								(JSONArray) data, AirCond.class);
						if (list != null && list.size() > 0) {
							air = list.get(0);
							if(AirConditioningActivity.instance!=null){
								AirConditioningActivity.instance.setTitle(air.getDev_name());
							}
							setData();
						}
					}

					@Override
					public void errorResult(String arg0) {
					}
				});
	}
	
	/**
	 * Sends one command for the current mac with no loading indicator. On success, status_onoff,
	 * status and fan_mod values are written into air and the page is redrawn; temperature codes
	 * are not mirrored here. Polling then restarts after 1600 ms. On failure a toast is shown and
	 * any optimistic UI change stays.
	 */
	private void controlDevice(final String code, final String value) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("commandcode", code);
		params.put("commandvalue", value);
		http.httpPost(false, 0,
				"setUserDevice",
				params, new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						if (code.equals(status_onoff)) {
							air.setStatus_onoff(value);
							setData();
						} else if (code.equals(status)) {
							air.setStatus(value);
							setData();
						} else if (code.equals(fan_mod)) {
							air.setFan_mod(value);
							setData();
						}
						refreshTemp(1600);
					}

					@Override
					public void errorResult(String arg0) {
						Toast.makeText(context,
								R.string.operate_fail, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
	
	/**
	 * Cancels whichever of the three timers exist; a later refreshTemp, startModleTimer or
	 * startTimerChange still works because each builds a new Timer.
	 */
	public void stopTimer(){
		if(timer!=null){
			timer.cancel();
		}
		if(changeTimer!=null){
			changeTimer.cancel();
		}
		if(modleTimer!=null){
			modleTimer.cancel();
		}
	}
	
	/**
	 * Keeps every prebuilt page in memory; the page object is the View itself, which is why
	 * isViewFromObject compares identity.
	 */
	public class MyViewPagerAdapter extends PagerAdapter{
		private List<View> mListViews;
		
		public View getChooseView(int position){
			return mListViews.get(position);
		}
		
		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)   {
			container.removeView(mListViews.get(position));
		}
		
		/**
		 * The prebuilt view is added at index 0 and returned as the page object.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
}
