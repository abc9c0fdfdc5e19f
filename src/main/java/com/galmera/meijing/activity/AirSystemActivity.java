/*
 * Shows the user's air devices as swipeable pages, one per entry returned by getUserDevice, with a
 * tab strip above the pager and an outdoor-weather panel. Once a page is bound by initPagerView, a
 * Timer posts to a main-thread Handler every 6 seconds. Each tick calls getDevice, which fetches
 * the device for the current mac into airsys and redraws through setChuangan for sensors (dev_type
 * "99") or setData for the other types. Mode, speed and power taps go through controlDevice, which
 * patches airsys on success, redraws at once and restarts polling. The fields mac, airsys,
 * showType, changed and the view references are shared by every path and are rebound whenever the
 * selected page changes.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmera.common.utils.DensityUtil;
import com.galmera.common.view.NoScrollGridView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.AirSystemMoldeAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirData;
import com.galmera.meijing.model.AirSystem;
import com.galmera.meijing.model.Weather;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.MyViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**新风机*/
public class AirSystemActivity extends BaseActivity{
	/**
	 * Device currently shown and polled; starts as the intent extra and is replaced by
	 * onPageSelected, then sent with every poll and command.
	 */
	private String mac;/**mac地址*/
	private String devType;
	/**
	 * Devices from the first getUserDevice call; pager positions and tab tags use the same index
	 * into this list.
	 */
	private List<AirSystem> list;/**设备列表*/
	/**
	 * Polling timer; startTimer always cancels and replaces it so only one polling schedule
	 * exists.
	 */
	private Timer timer;/**定时器*/
	/**
	 * One-shot delay that closes the option grid 1.5 s after a choice.
	 */
	private Timer hideTimer;/**模式界面隐藏定时器*/
	private MyViewPagerAdapter pagerAdapter;/**适配器*/
	private MyViewPager pager;/**对象*/
	private TextView tName;/**名称*/
	private TextView tInnerPm25;/**室内pm2.5*/
	private TextView tOutPm25;/**室外pm2.5*/
	private TextView tAddress;/**地址*/
	private TextView tLevel;/**空气情况等级*/
	private TextView tSugg;/**是否出行建议*/
	private TextView tDeviceStatus;/**设备情况*/
	/**
	 * Its measured height becomes the pager height once the device list arrives.
	 */
	private ScrollView scroll;
	/**
	 * Tab strip, rebuilt by setSubTitle on every redraw.
	 */
	private LinearLayout subTitle;
	/**
	 * Root of the current page; getDevice makes it visible if the layout left it GONE.
	 */
	private View vAll;
	/**
	 * The four small tiles of the sensor layout, each with name, value, unit and level text.
	 */
	private TextView tDataName1,tDataValue1,tDataCell1,tDataLevel1;
	private TextView tDataName2,tDataValue2,tDataCell2,tDataLevel2;
	private TextView tDataName3,tDataValue3,tDataCell3,tDataLevel3;
	private TextView tDataName4,tDataValue4,tDataCell4,tDataLevel4;
	/**
	 * Ring behind the main reading; its drawable colour follows the reading shown in the centre.
	 */
	private ImageView iPmCenter;//中心圈
	/**
	 * vCo2 and vRh are the two secondary reading slots; vClose is the overlay shown while the
	 * device is off or offline, when vCenter is hidden.
	 */
	private View vCo2,vRh,vModle,vSpeed,vClose,vCenter;//vClose 关闭后层
	private TextView tModle,tSpeed;//当前模式
	private TextView tCo2,tRh,tCo2Name,tRhName;
	/**
	 * Chooses which reading sits in the centre; controlSys advances it, and a page change or tab
	 * tap resets it to 1.
	 */
	private int showType = 1;//显示值的类型
	private ImageView iModle;//模式
	private ImageView iSpeed;//速度
	private ImageView iClose;//开关
	/**
	 * One picker shared by the mode and speed buttons; adapter.init(type) decides which options it
	 * lists.
	 */
	private NoScrollGridView grid;//模式显示界面
	/**
	 * Latest state of the shown device, set by each poll and patched locally after a successful
	 * command.
	 */
	private AirSystem airsys;//当前空气
	/**
	 * Sent as the mode parameter with every command; setData writes "1" for in_or_out "1", keeps
	 * the old value for "2", and writes "0" otherwise.
	 */
	private String mode;//0 out  1  cir
	private AirSystemMoldeAdapter adapter;
	/**
	 * airData0 holds the reading in the big centre area and airData1..4 the tiles; changeAirData
	 * swaps their contents.
	 */
	private AirData airData0,airData1,airData2,airData3,airData4;//用于存放5种空气数据
	/**
	 * 0 lets each poll rebuild the sensor page; once a tile has been swapped it is 1..4 and
	 * setChuangan skips redrawing until a page change resets it.
	 */
	private int changed = 0;//是否当前值改变了
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up its views by id.
		setContentView(R.layout.activity_air_system);
		init();
	}
	/**初始化*/
	private void init(){
		goBack();
		setTitleName(R.string.air_system);
		// This mac picks the first page in initPager and is the device polled first.
		mac = getIntent().getStringExtra("mac");
		devType = getIntent().getStringExtra("dev_type");
		tSugg = (TextView) findViewById(R.id.t_sugg);
		tAddress = (TextView) findViewById(R.id.t_address);
		tLevel = (TextView) findViewById(R.id.t_air_level);
		tOutPm25 = (TextView) findViewById(R.id.t_out_pm25);
		ImageView vSet = (ImageView) findViewById(R.id.image_function);
		vSet.setVisibility(View.VISIBLE);
		vSet.setImageResource(R.drawable.temp_set);
		// The title-bar button opens the settings screen for the current device.
		findViewById(R.id.function).setOnClickListener(click);
		subTitle = (LinearLayout) findViewById(R.id.view_linear);
		pager = (MyViewPager) findViewById(R.id.pager);
		scroll = (ScrollView) findViewById(R.id.scroll);
		// The device list and the weather are requested independently; either may return first.
		getAllDevice();
		getWeather();/**获取外部天气情况*/
	}
	/**
	 * Fetches outdoor air data once; on success the first entry is shown, on error resetOut(null)
	 * leaves the outdoor labels as the layout set them.
	 */
	private void getWeather(){
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		HttpUtil http = new HttpUtil(baseContext);
		http.httpPost(false, 0, "getWeather", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// An empty or null list shows nothing, because resetOut only runs when an entry
				// exists.
				List<Weather> w = GsonTools.getList((JSONArray)data, Weather.class);
				if(w!=null&&w.size()>0){
					Weather weather = w.get(0);
					resetOut(weather);
				}
			}
			@Override
			public void errorResult(String error) {
				resetOut(null);
			}
		});
	}
	/**
	 * Rebinds every view field to the page at position, since all pages come from the same layout
	 * and the fields must point at the visible page's widgets. The sensor or fresh-air section is
	 * chosen from the list entry's dev_type. A new grid adapter is created each time, and
	 * startTimer(1) then starts polling the new mac almost at once.
	 */
	private void initPagerView(int position){
		View view = pagerAdapter.getChooseView(position);
		vAll = view.findViewById(R.id.v_all);
		// Type comes from the list rather than airsys, which may still hold the previous page's
		// device until the next poll.
		String type = list.get(position).getDev_type();
		//新风机
		View vXinfengData = view.findViewById(R.id.v_xinfeng_data);
		View vControl = view.findViewById(R.id.v_xinfeng_control);
		//传感器
		View vChuangan = view.findViewById(R.id.v_chuan_data);
		tDeviceStatus = (TextView) view.findViewById(R.id.t_device_status);
		tInnerPm25 = (TextView) view.findViewById(R.id.t_inner_pm25);
		tName = (TextView) view.findViewById(R.id.t_name);
		// Tile listeners are set on both layouts, but the click handler reads airData1..4, which
		// only setChuangan fills.
		view.findViewById(R.id.v_data_1).setOnClickListener(click);
		view.findViewById(R.id.v_data_2).setOnClickListener(click);
		view.findViewById(R.id.v_data_3).setOnClickListener(click);
		view.findViewById(R.id.v_data_4).setOnClickListener(click);
		if(type.equals("99")){//传感器
			vXinfengData.setVisibility(View.GONE);
			vControl.setVisibility(View.GONE);
			vChuangan.setVisibility(View.VISIBLE);
			tDataName1 = (TextView) view.findViewById(R.id.t_data_name_1);
			tDataValue1 = (TextView) view.findViewById(R.id.t_data_value_1);
			tDataCell1 = (TextView) view.findViewById(R.id.t_data_cell_1);
			tDataLevel1 = (TextView) view.findViewById(R.id.t_data_level_1);
			tDataName2 = (TextView) view.findViewById(R.id.t_data_name_2);
			tDataValue2 = (TextView) view.findViewById(R.id.t_data_value_2);
			tDataCell2 = (TextView) view.findViewById(R.id.t_data_cell_2);
			tDataLevel2 = (TextView) view.findViewById(R.id.t_data_level_2);
			tDataName3 = (TextView) view.findViewById(R.id.t_data_name_3);
			tDataValue3 = (TextView) view.findViewById(R.id.t_data_value_3);
			tDataCell3 = (TextView) view.findViewById(R.id.t_data_cell_3);
			tDataLevel3 = (TextView) view.findViewById(R.id.t_data_level_3);
			tDataName4 = (TextView) view.findViewById(R.id.t_data_name_4);
			tDataValue4 = (TextView) view.findViewById(R.id.t_data_value_4);
			tDataCell4 = (TextView) view.findViewById(R.id.t_data_cell_4);
			tDataLevel4 = (TextView) view.findViewById(R.id.t_data_level_4);
		}else{//新风机
			vXinfengData.setVisibility(View.VISIBLE);
			vControl.setVisibility(View.VISIBLE);
			vChuangan.setVisibility(View.GONE);
			tModle = (TextView) view.findViewById(R.id.t_modle);
			tSpeed = (TextView) view.findViewById(R.id.t_speed);
			tCo2 = (TextView) view.findViewById(R.id.t_co2);
			tRh = (TextView) view.findViewById(R.id.t_rh);
			tCo2Name = (TextView) view.findViewById(R.id.t_co2_name);
			tRhName = (TextView) view.findViewById(R.id.t_rh_name);
			vCo2 = view.findViewById(R.id.view_co2);
			vRh = view.findViewById(R.id.view_rh);
			iModle = (ImageView) view.findViewById(R.id.i_modle);
			iSpeed = (ImageView) view.findViewById(R.id.i_speed);
			iClose = (ImageView) view.findViewById(R.id.i_onoff);
			iPmCenter = (ImageView) view.findViewById(R.id.i_pm_bac);
			iPmCenter.setOnClickListener(click);
			grid = (NoScrollGridView) view.findViewById(R.id.gridview);
			// The picker always starts closed on a freshly bound page.
			grid.setVisibility(View.GONE);
			adapter = new AirSystemMoldeAdapter(baseContext);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Highlights the choice right away, before the request returns.
					adapter.reset(position);
					if(adapter.getType()>10){/**新风机*/
						if(adapter.getType()>=16){/**风多*/
							controlDevice("set_fan", getFenduoFanModel(position));
						}else{
							controlDevice("set_fan", getModle(position));
						}
					}else{/**变挂*/
						if(adapter.getType()==2){
							if(position==0){
								controlDevice("set_mode", "1");
							}else{
								controlDevice("set_mode", "0");
							}
						}else if(adapter.getType()==3){
							controlDevice("set_mode", position+"");
						}else{
							controlDevice("set_mode", "0");
						}
					}
					// The grid stays open briefly so the highlighted choice remains visible, then
					// closes.
					hideGrid();
				}
			});
			vModle = view.findViewById(R.id.view_modle);
			vSpeed = view.findViewById(R.id.view_speed);
			vClose = view.findViewById(R.id.i_close);
			vCenter = view.findViewById(R.id.liear_temp);
			vModle.setOnClickListener(click);
			vSpeed.setOnClickListener(click);
			view.findViewById(R.id.view_close).setOnClickListener(click);
		}
		//开始刷新带界面
		startTimer(1);
	}
	/**
	 * Cancels any pending close so repeated picks restart the 1.5 s delay. The TimerTask runs on
	 * the Timer thread, so it only messages h, which hides the grid on the main thread.
	 */
	private void hideGrid(){
		if(hideTimer!=null){
			hideTimer.cancel();
			hideTimer = null;
		}
		hideTimer = new Timer();
		hideTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				h.sendEmptyMessage(1);
			}
		}, 1500);
	}
	/**
	 * Only type "3" is handled; in_or_out "1" uses the PM2.5-first order, any other value the
	 * CO2-first order, and null leaves the readings as they are.
	 */
	private void resetBigua(){
		if(airsys.getDev_type().equals("3")){
			if(airsys.getIn_or_out()!=null){
				if(airsys.getIn_or_out().equals("1")){
					defPm25();
				}else{
					defCo2();
				}
			}
		}
	}
	/**
	 * Any message closes the grid; hideGrid sends what = 1.
	 */
	private Handler h = new Handler(){
		public void handleMessage(android.os.Message msg) {
			grid.setVisibility(View.GONE);
		};
	};
	/**
	 * Parses the PM2.5 status and truncates it, e.g. "36.8" gives 36; null or non-numeric text
	 * throws inside the try and yields 0.
	 */
	private int getPm(){
		int pm = 0;
		try{
			pm = (int) Float.parseFloat(airsys.getStatus_pm2_5());
		}catch (Exception e) {}
		return pm;
	}
	/**
	 * Same truncating parse as getPm for CO2; failure gives 0.
	 */
	private int getCo2(){
		int co2 = 0;
		try{
			co2 = (int) Float.parseFloat(airsys.getStatus_co2());
		}catch (Exception e) {}
		return co2;
	}
	/**
	 * Same truncating parse as getPm for humidity; failure gives 0.
	 */
	private int getRh(){
		int rh = 0;
		try{
			rh = (int) Float.parseFloat(airsys.getStatus_RH());
		}catch (Exception e) {}
		return rh;
	}
	/**
	 * Each bound is inclusive, e.g. 35 stays on the first drawable and 36 moves to the yellow one;
	 * 0 from a failed parse also lands on the first tier.
	 */
	private void showPm(){
		int pm = getPm();
		if(pm<=35){/**绿色*/
			iPmCenter.setImageResource(R.drawable.air_sys_pm_bac);
		}else if(pm<=75){/**黄色*/
			iPmCenter.setImageResource(R.drawable.air_sys_yellow);
		}else if(pm<=115){/**橙色*/
			iPmCenter.setImageResource(R.drawable.air_sys_orange);
		}else if(pm<=150){/**红色*/
			iPmCenter.setImageResource(R.drawable.air_sys_red);
		}else if(pm<=250){/**紫色*/
			iPmCenter.setImageResource(R.drawable.air_sys_purple);
		}else{/**褐红色*/
			iPmCenter.setImageResource(R.drawable.air_sys_brown);
		}
	}
	/**
	 * Inclusive bounds again: 1000 is still yellow, 1001 is orange, and anything above 5000 is
	 * purple.
	 */
	private void showCo2(){
		int co2 = getCo2();
		if(co2<=700){/**绿色*/
			iPmCenter.setImageResource(R.drawable.air_sys_pm_bac);
		}else if(co2<=1000){/**黄色*/
			iPmCenter.setImageResource(R.drawable.air_sys_yellow);
		}else if(co2<=2000){/**橙色*/
			iPmCenter.setImageResource(R.drawable.air_sys_orange);
		}else if(co2<=5000){/**红色*/
			iPmCenter.setImageResource(R.drawable.air_sys_red);
		}else{/**紫色*/
			iPmCenter.setImageResource(R.drawable.air_sys_purple);
		}
	}
	/**
	 * The scale is not monotonic: low humidity (30 and below, including the 0 from a failed parse)
	 * gets red, 31 to 80 the normal drawable, and above 80 blue.
	 */
	private void showRh(){
		int rh = getRh();
		if(rh<=30){/**红色*/
			iPmCenter.setImageResource(R.drawable.air_sys_red);
		}else if(rh<=80){/**绿色*/
			iPmCenter.setImageResource(R.drawable.air_sys_pm_bac);
		}else{/**蓝色*/
			iPmCenter.setImageResource(R.drawable.air_sys_blue);
		}
	}
	/**
	 * Lays out the readings by which of them exist (getNumber) and which one showType puts in the
	 * centre, with CO2 leading at showType 1 when it is present with PM2.5. Single readings hide
	 * both side slots; pairs use vCo2 or vRh. With all three readings the centre cycles co2, pm2.5
	 * and humidity as showType goes 1, 2, 3. Number 0 matches no branch, so nothing changes here.
	 */
	private void defCo2(){
		int number = getNumber();
		if(number==1){//pm2.5
			tName.setText(R.string.pm_25);
			tInnerPm25.setText(airsys.getStatus_pm2_5());
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			showPm();
		}else if(number==2){
			tName.setText(R.string.co2_);
			tInnerPm25.setText(airsys.getStatus_co2());
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			showCo2();
		}else if(number==3){
			tName.setText(R.string.humi);
			tInnerPm25.setText(airsys.getStatus_RH()+"%");
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			showRh();
		}else if(number==4){
			vCo2.setVisibility(View.VISIBLE);
			vRh.setVisibility(View.GONE);
			// controlSys toggles showType between 1 and 5 for this case, so the else branch covers
			// 5.
			if(showType==1){//pm2.5 co2
				tCo2Name.setText(R.string.pm_25);
				tCo2.setText(airsys.getStatus_pm2_5());
				tName.setText(R.string.co2_);
				tInnerPm25.setText(airsys.getStatus_co2());
				showCo2();
			}else{
				tName.setText(R.string.pm_25);
				tInnerPm25.setText(airsys.getStatus_pm2_5());
				tCo2Name.setText(R.string.co2_);
				tCo2.setText(airsys.getStatus_co2());
				showPm();
			}
		}else if(number==5){
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.VISIBLE);
			if(showType==1){//pm2.5 湿度
				tName.setText(R.string.pm_25);
				tInnerPm25.setText(airsys.getStatus_pm2_5());
				showPm();
				tRhName.setText(R.string.humi);
				tRh.setText(airsys.getStatus_RH()+"%");
			}else{
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_RH()+"%");
				showRh();
				tRhName.setText(R.string.pm_25);
				tRh.setText(airsys.getStatus_pm2_5());
			}
		}else if(number==6){
			vCo2.setVisibility(View.VISIBLE);
			vRh.setVisibility(View.GONE);
			if(showType==1){//co2和湿度
				tName.setText(R.string.co2_);
				tInnerPm25.setText(airsys.getStatus_co2());
				showCo2();
				tCo2Name.setText(R.string.humi);
				tCo2.setText(airsys.getStatus_RH()+"%");
			}else{//湿度co2
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_RH()+"%");
				showRh();
				tCo2Name.setText(R.string.co2_);
				tCo2.setText(airsys.getStatus_co2());
			}
		}else if(number==7){
			vCo2.setVisibility(View.VISIBLE);
			vRh.setVisibility(View.VISIBLE);
			// showType values outside 1 and 2 reach the last branch, which controlSys only
			// produces as 3.
			if(showType==1){//co2
				tName.setText(R.string.co2_);
				tInnerPm25.setText(airsys.getStatus_co2());
				showCo2();
				tCo2Name.setText(R.string.humi);
				tCo2.setText(airsys.getStatus_RH()+"%");
				tRhName.setText(R.string.pm_25);
				tRh.setText(airsys.getStatus_pm2_5());
			}else if(showType==2){
				tName.setText(R.string.pm_25);
				tInnerPm25.setText(airsys.getStatus_pm2_5());
				showPm();
				tCo2Name.setText(R.string.co2_);
				tCo2.setText(airsys.getStatus_co2());
				tRhName.setText(R.string.humi);
				tRh.setText(airsys.getStatus_RH()+"%");
			}else{//rh
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_RH()+"%");
				showRh();
				tCo2Name.setText(R.string.pm_25);
				tCo2.setText(airsys.getStatus_pm2_5());
				tRhName.setText(R.string.co2_);
				tRh.setText(airsys.getStatus_co2());
			}
		}
	}
	/**
	 * Same layout rules as defCo2, but PM2.5 leads at showType 1; with all three readings the
	 * centre cycles pm2.5, humidity and co2 for showType 1, 2 and 3.
	 */
	private void defPm25(){
		int number = getNumber();
		if(number==1){//pm2.5
			tName.setText(R.string.pm_25);
			tInnerPm25.setText(airsys.getStatus_pm2_5());
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			showPm();
		}else if(number==2){
			tName.setText(R.string.co2_);
			tInnerPm25.setText(airsys.getStatus_co2());
			showCo2();
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
		}else if(number==3){
			tName.setText(R.string.humi);
			tInnerPm25.setText(airsys.getStatus_RH()+"%");
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			showRh();
		}else if(number==4){
			vCo2.setVisibility(View.VISIBLE);
			vRh.setVisibility(View.GONE);
			if(showType==1){//pm2.5 co2
				tName.setText(R.string.pm_25);
				tInnerPm25.setText(airsys.getStatus_pm2_5());
				showPm();
				tCo2Name.setText(R.string.co2_);
				tCo2.setText(airsys.getStatus_co2());
			}else{
				tCo2Name.setText(R.string.pm_25);
				tCo2.setText(airsys.getStatus_pm2_5());
				showCo2();
				tName.setText(R.string.co2_);
				tInnerPm25.setText(airsys.getStatus_co2());
			}
		}else if(number==5){
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.VISIBLE);
			if(showType==1){//pm2.5 湿度
				tName.setText(R.string.pm_25);
				tInnerPm25.setText(airsys.getStatus_pm2_5());
				showPm();
				tRhName.setText(R.string.humi);
				tRh.setText(airsys.getStatus_RH()+"%");
			}else{
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_RH()+"%");
				showRh();
				tRhName.setText(R.string.pm_25);
				tRh.setText(airsys.getStatus_pm2_5());
			}
		}else if(number==6){
			vCo2.setVisibility(View.VISIBLE);
			vRh.setVisibility(View.GONE);
			if(showType==1){//co2和湿度
				tName.setText(R.string.co2_);
				tInnerPm25.setText(airsys.getStatus_co2());
				showCo2();
				tCo2Name.setText(R.string.humi);
				tCo2.setText(airsys.getStatus_RH()+"%");
			}else{//湿度co2
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_RH()+"%");
				showRh();
				tCo2Name.setText(R.string.co2_);
				tCo2.setText(airsys.getStatus_co2());
			}
		}else if(number==7){
			vCo2.setVisibility(View.VISIBLE);
			vRh.setVisibility(View.VISIBLE);
			if(showType==1){//pm2
				tName.setText(R.string.pm_25);
				tInnerPm25.setText(airsys.getStatus_pm2_5());
				showPm();
				tCo2Name.setText(R.string.co2_);
				tCo2.setText(airsys.getStatus_co2());
				tRhName.setText(R.string.humi);
				tRh.setText(airsys.getStatus_RH()+"%");
			}else if(showType==2){//rh
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_RH()+"%");
				showRh();
				tCo2Name.setText(R.string.pm_25);
				tCo2.setText(airsys.getStatus_pm2_5());
				tRhName.setText(R.string.co2_);
				tRh.setText(airsys.getStatus_co2());
			}else{//co2
				tName.setText(R.string.co2_);
				tInnerPm25.setText(airsys.getStatus_co2());
				showCo2();
				tCo2Name.setText(R.string.humi);
				tCo2.setText(airsys.getStatus_RH()+"%");
				tRhName.setText(R.string.pm_25);
				tRh.setText(airsys.getStatus_pm2_5());
			}
		}
	}
	/**
	 * Type "4" always uses the PM2.5-first order.
	 */
	private void resetKongjing(){
		defPm25();
	}
	/**
	 * Only types "12" and "13" are drawn, with the PM2.5-first order; other types leave the
	 * readings untouched.
	 */
	private void resetF1(){
		if(airsys.getDev_type().equals("12")||airsys.getDev_type().equals("13")){
			defPm25();
		}
	}
	/**
	 * Layout for type "11": a pair of readings always uses the vRh slot and hides vCo2. All three
	 * readings use both slots, and the centre cycles humidity, co2 and pm2.5 for showType 1, 2 and
	 * 3.
	 */
	private void resetFenduo(){
		int number = getNumber();
		if(number==1){
			tName.setText(R.string.pm_25);
			tInnerPm25.setText(airsys.getStatus_pm2_5());
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			showPm();
		}else if(number==2){
			tName.setText(R.string.co2_);
			tInnerPm25.setText(airsys.getStatus_co2());
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			showCo2();
		}else if(number==3){
			tName.setText(R.string.humi);
			tInnerPm25.setText(airsys.getStatus_RH()+"%");
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			showRh();
		}else if(number==4){
			// Unlike defPm25, the second reading of this pair goes in the vRh slot.
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.VISIBLE);
			if(showType==1){//pm2.5
				tName.setText(R.string.pm_25);
				tInnerPm25.setText(airsys.getStatus_pm2_5());
				tRhName.setText(R.string.co2_);
				tRh.setText(airsys.getStatus_co2());
				showPm();
			}else{
				tName.setText(R.string.co2_);
				tInnerPm25.setText(airsys.getStatus_co2());
				showCo2();
				tRhName.setText(R.string.pm_25);
				tRh.setText(airsys.getStatus_pm2_5());
			}
		}else if(number==5){
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.VISIBLE);
			if(showType==1){//湿度
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_RH()+"%");
				showRh();
				tRhName.setText(R.string.co2_);
				tRh.setText(airsys.getStatus_co2());
			}else{//co2
				tName.setText(R.string.co2_);
				tInnerPm25.setText(airsys.getStatus_co2());
				showCo2();
				tRhName.setText(R.string.humi);
				tRh.setText(airsys.getStatus_RH()+"%");
			}
		}else if(number==6){
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.VISIBLE);
			if(showType==1){//湿度
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_RH()+"%");
				showRh();
				tRhName.setText(R.string.pm_25);
				tRh.setText(airsys.getStatus_pm2_5());
			}else{//pm2.5
				tName.setText(R.string.pm_25);
				tInnerPm25.setText(airsys.getStatus_pm2_5());
				showPm();
				tRhName.setText(R.string.humi);
				tRh.setText(airsys.getStatus_RH()+"%");
			}
		}else if(number==7){
			vCo2.setVisibility(View.VISIBLE);
			vRh.setVisibility(View.VISIBLE);
			if(showType==1){//湿度
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_RH()+"%");
				showRh();
				tCo2Name.setText(R.string.pm_25);
				tCo2.setText(airsys.getStatus_pm2_5());
				tRhName.setText(R.string.co2_);
				tRh.setText(airsys.getStatus_co2());
			}else if(showType==2){//co2
				tName.setText(R.string.co2_);
				tInnerPm25.setText(airsys.getStatus_co2());
				showCo2();
				tCo2Name.setText(R.string.humi);
				tCo2.setText(airsys.getStatus_RH()+"%");
				tRhName.setText(R.string.pm_25);
				tRh.setText(airsys.getStatus_pm2_5());
			}else{//pm
				tName.setText(R.string.pm_25);
				tInnerPm25.setText(airsys.getStatus_pm2_5());
				showPm();
				tCo2Name.setText(R.string.co2_);
				tCo2.setText(airsys.getStatus_co2());
				tRhName.setText(R.string.humi);
				tRh.setText(airsys.getStatus_RH()+"%");
			}
		}
	}
	/**
	 * Inflates one page per device and starts on the last entry whose mac matches the intent's
	 * mac, or on 0 if none does; mac itself is not changed here. initPagerView is called directly
	 * because setCurrentItem to the already-selected position 0 reports no page change. For
	 * another position the listener binds the page as well, and the second startTimer simply
	 * replaces the first.
	 */
	private void initPager(){
		List<View> viewList = new ArrayList<View>();
		int current = 0;
		for(int i=0;i<list.size();i++){
			if(mac.equals(list.get(i).getDev_mac())){
				current = i;
			}
			View view = LayoutInflater.from(baseContext).inflate(R.layout.view_air_sys, null);
			viewList.add(view);
		}
		pagerAdapter=new MyViewPagerAdapter(viewList);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(pageChage);
		pager.setCurrentItem(current);
		initPagerView(current);
	}
	/**
	 * Loads the device list with dev_type "100" and a loading message. If entries come back it
	 * builds the tabs, sizes the pager to the scroll view's height and the screen width, and
	 * creates the pages. An empty list or an error leaves the screen without pages.
	 */
	private void getAllDevice(){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_type", "100");
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(true,R.string.loading,"getUserDevice",params,new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				list = GsonTools.getList((JSONArray)data, AirSystem.class);
				if(list!=null&&list.size()>0){
					setSubTitle(mac, null);
					// Explicit layout params keep each page the full visible height inside the
					// ScrollView.
					int h = scroll.getHeight();
					int w = DensityUtil.getWidth(baseContext);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
					pager.setLayoutParams(params);
					initPager();
				}
			}
			@Override
			public void errorResult(String error) {
			}
		});
	}
	/**
	 * Rebuilds the whole tab strip, splitting the screen width evenly with integer division, e.g.
	 * 1080 px across 3 devices gives 360 px tabs. The tab whose device matches mac is marked, and
	 * its name comes from d when given, so a polled area name replaces the listed one. Called on
	 * every redraw, so the tabs are rebuilt at each 6 s poll.
	 */
	public void setSubTitle(String mac,AirSystem d){
		subTitle.removeAllViews();
		int h = DensityUtil.dip2px(baseContext, 45);
		int w = DensityUtil.getWidth(baseContext)/list.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		for(int i=0;i<list.size();i++){
			final AirSystem device = list.get(i);
			View view = LayoutInflater.from(baseContext).inflate(R.layout.item_air_sys_subtitle, null);
			// The tag stores the list index, which equals the pager position used by the click
			// handler.
			view.setTag(i);
			LinearLayout l = (LinearLayout) view.findViewById(R.id.view_parent);
			l.setLayoutParams(params);
			TextView name = (TextView) view.findViewById(R.id.name);
			View bottom = view.findViewById(R.id.view_bottom_bac);
			if(mac.equals(device.getDev_mac())){
				if(d!=null){
					name.setText(d.getAreaname());
				}else{
					name.setText(device.getAreaname());
				}
				bottom.setVisibility(View.VISIBLE);
			}else{
				name.setText(device.getAreaname());
				bottom.setVisibility(View.INVISIBLE);
			}
			view.setOnClickListener(new View.OnClickListener() {
				// Resets the centre choice and binds the tapped page. For a different position
				// setCurrentItem also fires onPageSelected, which updates mac and changed; tapping
				// the current tab only rebinds it.
				@Override
				public void onClick(View v) {
					showType = 1;
					int position = (Integer) v.getTag();
					pager.setCurrentItem(position);
					initPagerView(position);
				}
			});
			subTitle.addView(view);
		}
	}
	/**
	 * Maps the four speed options to fan values "1", "2", "3" and "0". The option matching the
	 * current speed sends "4" instead, where the list type 12..15 stands for current fan "1", "2",
	 * "3" and "0" (set in the view_speed handler). Example: type 13 (fan "2"), position 1 gives
	 * "4" and position 0 gives "1".
	 */
	private String getModle(int position){
		int type = adapter.getType();
		String modle;
		if(position==0){
			if(type==12){
				modle = "4";
			}else{
				modle = "1";
			}
		}else if(position==1){
			if(type==13){
				modle = "4";
			}else{
				modle = "2";
			}
		}else if(position==2){
			if(type==14){
				modle = "4";
			}else{
				modle = "3";
			}
		}else{
			if(type==15){
				modle = "4";
			}else{
				modle = "0";
			}
		}
		return modle;
	}
	/**
	 * The two options are the fan levels other than the current one: type 16 (fan "1" or null)
	 * offers "2" and "3", type 17 (fan "2") offers "3" and "1", and any other type offers "1" and
	 * "2". Example: type 17, position 1 gives "1".
	 */
	private String getFenduoFanModel(int position){
		int type = adapter.getType();
		String modle;
		if(position==0){
			if(type ==16){
				modle = "2";
			}else if(type==17){
				modle = "3";
			}else{
				modle = "1";
			}
		}else{
			if(type ==16){
				modle = "3";
			}else if(type==17){
				modle = "1";
			}else{
				modle = "2";
			}
		}
		return modle;
	}
	/**
	 * One listener for every button, told apart by view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the ring advances showType in controlSys, then redraws with the same
			// per-type method setData uses; types not listed only close the grid.
			case R.id.i_pm_bac:
				grid.setVisibility(View.GONE);
				if(airsys.getDev_type()!=null){
					if(airsys.getDev_type().equals("3")){
						controlSys();
						resetBigua();
					}else if(airsys.getDev_type().equals("4")){/**空净*/
						controlSys();
						resetKongjing();
					}else if(airsys.getDev_type().equals("11")){/**风多*/
						controlSys();
						resetFenduo();
					}else if(airsys.getDev_type().equals("12")||airsys.getDev_type().equals("13")){
						controlSys();
						resetF1();
					}
				}
				break;
			// Both settings screens use request code 133, and onActivityResult restarts polling
			// when they return result 101.
			case R.id.function:
				if(airsys!=null){
					if(airsys.getDev_type().equals("99")){//跳转到传感器界面
						Intent intent = new Intent(baseContext,SensorSetActivity.class);
						intent.putExtra("mac", mac);
						startActivityForResult(intent, 133);
					}else{
						Intent intent = new Intent(baseContext,AirSysSetActivity.class);
						intent.putExtra("mac", mac);
						intent.putExtra("type", airsys.getDev_type());
						intent.putExtra("room", airsys.getAreaid());
						startActivityForResult(intent, 133);
					}
				}
				break;
			// Swaps this tile's reading into the centre and sets changed, so setChuangan stops
			// overwriting the page until the next page change; a tile whose reading is null is
			// ignored.
			case R.id.v_data_1:
				if(airData1.getData()!=null){
					changed = 1;
					changeAirData(airData1, tDataName1, tDataValue1, tDataCell1, tDataLevel1);
				}
				break;
			case R.id.v_data_2:
				if(airData2.getData()!=null){
					changed = 2;
					changeAirData(airData2, tDataName2, tDataValue2, tDataCell2, tDataLevel2);
				}
				break;
			case R.id.v_data_3:
				if(airData3.getData()!=null){
					changed = 3;
					changeAirData(airData3, tDataName3, tDataValue3, tDataCell3, tDataLevel3);
				}
				break;
			case R.id.v_data_4:
				if(airData4.getData()!=null){
					changed = 4;
					changeAirData(airData4, tDataName4, tDataValue4, tDataCell4, tDataLevel4);
				}
				break;
			// Toggles the mode picker. Type "4" never shows it. Type "11" gets the three-option
			// list preselected from in_or_out, and other types get the two-option list where "1"
			// is option 0 and "0" is option 1. The option order matches the command mapping in
			// onItemClick, so preselection and commands agree.
			case R.id.view_modle:
				if(grid.getVisibility()==View.GONE){
					grid.setVisibility(View.VISIBLE);
					if(airsys.getDev_type()!=null){
						if(airsys.getDev_type().equals("4")){
							grid.setVisibility(View.GONE);
						}else if(airsys.getDev_type().equals("11")){/**风多*/
							adapter.init(3);
							if(airsys.getIn_or_out()!=null){
								if(airsys.getIn_or_out().equals("0")){/**方案1  排风*/
									adapter.reset(0);
								}else if(airsys.getIn_or_out().equals("1")){/**方案2   循环风*/
									adapter.reset(1);
								}else{/**方案3   新风*/
									adapter.reset(2);
								}
							}
						}else{
							adapter.init(2);
							// For in_or_out "2" no option is highlighted, since neither branch
							// runs.
							if(airsys.getIn_or_out()!=null){
								if(airsys.getIn_or_out().equals("0")){
									adapter.reset(1);//循环
								}else if(airsys.getIn_or_out().equals("1")){
									adapter.reset(0);
								}
							}
						}
					}else{
						grid.setVisibility(View.GONE);
					}
				}else{
					grid.setVisibility(View.GONE);
				}
				break;
			// Toggles the speed picker, which only opens when in_or_out is known. Type "11" picks
			// list 16, 17 or 18 from the current fan, and other types pick 12 to 15 from fan "1",
			// "2", "3" or "0"/null, else 11. Those types become the adapter type that getModle and
			// getFenduoFanModel read.
			case R.id.view_speed:
				if(grid.getVisibility()==View.GONE){
					grid.setVisibility(View.VISIBLE);
					if(airsys.getIn_or_out()!=null){
						if(airsys.getDev_type().equals("11")){
							if(airsys.getStatus_fan()==null){
								adapter.init(16);
							}else{
								if(airsys.getStatus_fan().equals("1")){
									adapter.init(16);
								}else if(airsys.getStatus_fan().equals("2")){
									adapter.init(17);
								}else{
									adapter.init(18);
								}
							}
						}else{
							if(airsys.getIn_or_out().equals("1")){
								if(airsys.getStatus_fan()==null){
									adapter.init(15);
								}else if(airsys.getStatus_fan().equals("0")){
									adapter.init(15);
								}else if(airsys.getStatus_fan().equals("1")){
									adapter.init(12);
								}else if(airsys.getStatus_fan().equals("2")){
									adapter.init(13);
								}else if(airsys.getStatus_fan().equals("3")){
									adapter.init(14);
								}else{
									adapter.init(11);
								}
							}else{
									if(airsys.getStatus_fan()==null){
										adapter.init(15);
									}else if(airsys.getStatus_fan().equals("0")){
										adapter.init(15);
									}else if(airsys.getStatus_fan().equals("1")){
										adapter.init(12);
									}else if(airsys.getStatus_fan().equals("2")){
										adapter.init(13);
									}else if(airsys.getStatus_fan().equals("3")){
										adapter.init(14);
									}else{
										adapter.init(11);
									}
							}
						}
					}else{
						grid.setVisibility(View.GONE);
					}
				}else{
					grid.setVisibility(View.GONE);
				}
				break;
			// Only acts when dev_state equals the localized online text; it sends the opposite of
			// status_onoff, and "1" when that status is null.
			case R.id.view_close:
				if(getString(R.string.online).equals(airsys.getDev_state())){
					grid.setVisibility(View.GONE);
					if(airsys.getStatus_onoff()!=null){
						if(airsys.getStatus_onoff().equals("1")){
							controlDevice("set_onoff", "0");
						}else{
							controlDevice("set_onoff", "1");
						}
					}else{
						controlDevice("set_onoff", "1");
					}
				}
				break;
			}
		}
	};
	/**
	 * Swaps all five fields of the tapped tile's AirData with airData0 through a copy, then
	 * redraws the centre and that tile. Example: with PM2.5 in the centre, tapping the temperature
	 * tile puts temperature in the centre and PM2.5 on the tile, and a second tap swaps them back.
	 * Type 2 values go through getVocValue in both places, so the centre and the tile format TVOC
	 * the same way.
	 */
	private void changeAirData(AirData item,TextView nameView,TextView valueView,TextView cellView,TextView levelView){
		AirData saved = new AirData(item.getName(), item.getCell(), item.getData(), item.getLevel(), item.getType());
		item.setCell(airData0.getCell());
		item.setData(airData0.getData());
		item.setLevel(airData0.getLevel());
		item.setName(airData0.getName());
		item.setType(airData0.getType());
		airData0.setCell(saved.getCell());
		airData0.setData(saved.getData());
		airData0.setLevel(saved.getLevel());
		airData0.setName(saved.getName());
		airData0.setType(saved.getType());
		tName.setText(airData0.getName());
		if(airData0.getType()==2){//voc
			tInnerPm25.setText(getVocValue(airData0.getData()));
		}else{
			tInnerPm25.setText(airData0.getData());
		}
		tDeviceStatus.setText(airData0.getLevel());
		nameView.setText(item.getName());
		if(item.getType()==2){//voc
			valueView.setText(getVocValue(item.getData()));
		}else{
			valueView.setText(item.getData());
		}
		cellView.setText(item.getCell());
		levelView.setText(item.getLevel());
	}
	/**
	 * Pages are pre-inflated once and kept in a list, so a page's views survive being scrolled
	 * away and the references set by initPagerView stay valid.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;
		public View getChooseView(int position){
			return mListViews.get(position);
		}
		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) mListViews.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is added at child index 0 and returned as its own key, which
			// isViewFromObject compares by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}
		@Override
		public int getCount() {
			return mListViews.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
	/**
	 * On each page change the centre order resets, tile swaps are forgotten, the mac switches to
	 * that device and the page is rebound, which restarts polling for it.
	 */
	private ViewPager.OnPageChangeListener pageChage = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			showType = 1;
			changed = 0;
			mac = list.get(position).getDev_mac();
			initPagerView(position);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};
	/**
	 * Encodes which of PM2.5, CO2 and humidity are non-empty as 0..7: pm only 1, co2 only 2, rh
	 * only 3, pm+co2 4, pm+rh 5, co2+rh 6, all three 7. Example: pm "20", co2 "" and rh "45" give
	 * 5. The render and cycle methods all branch on this number.
	 */
	private int getNumber(){
		int i=1;
		int pm = 0;
		if(airsys.getStatus_pm2_5()!=null&&!airsys.getStatus_pm2_5().equals("")){
			pm = 1;
		}
		int co = 0;
		if(airsys.getStatus_co2()!=null&&!airsys.getStatus_co2().equals("")){
			co = 1;
		}
		int rh = 0;
		if(airsys.getStatus_RH()!=null&&!airsys.getStatus_RH().equals("")){
			rh = 1;
		}
		if(pm==0&&co==0&&rh==0){
			i = 0;
		}else if(pm==1&&co==0&&rh==0){
			i = 1;
		}else if(pm==0&&co==1&&rh==0){
			i = 2;
		}else if(pm==0&&co==0&&rh==1){
			i = 3;
		}else if(pm==1&&co==1&&rh==0){
			i = 4;
		}else if(pm==1&&co==0&&rh==1){
			i = 5;
		}else if(pm==0&&co==1&&rh==1){
			i = 6;
		}else{
			i = 7;
		}
		return i;
	}
	/**
	 * Advances showType for the next render. No reading clears the centre text and hides both
	 * slots. A single reading fixes showType, a pair toggles between 1 and a second value (5, 3 or
	 * 2) that the render methods treat as their else branch, and three readings cycle 1, 2, 3, 1.
	 */
	private void controlSys(){
		int num = getNumber();
		if(num==0){
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			tName.setText("");
			tInnerPm25.setText("");
		}else if(num==1){
			showType = 1;//不用动
		}else if(num==2){
			showType = 2;
		}else if(num==3){
			showType = 3;
		}else if(num==4){
			if(showType==1){
				showType = 5;
			}else{
				showType = 1;
			}
		}else if(num==5){
			if(showType==1){
				showType = 3;
			}else{
				showType = 1;
			}
		}else if(num==6){
			if(showType==1){
				showType = 2;
			}else{
				showType = 1;
			}
		}else if(num==7){
			if(showType==1){
				showType = 2;
			}else if(showType==2){
				showType = 3;
			}else{
				showType = 1;
			}
		}
	}
	/**是否出行*/
	private void resetOut(Weather w){
		if(w!=null){
			try{
				if(Integer.parseInt(w.getPm2_5()) >100){
					tSugg.setText(R.string.not_go_out);
				}else{
					tSugg.setText(R.string.can_go_out);
				}
			}catch (Exception e) {
				tSugg.setText("--");
			}
			tOutPm25.setText(w.getPm2_5());
			tAddress.setText(w.getCity());
			tLevel.setText(w.getQuality());
		}
	}
/****************************************************************定时器部分***************************************************************/
	private boolean destroyed;

	/**
	 * Replaces the polling timer: the first tick comes after time ms, then every 6000 ms after the
	 * previous tick. Callers use 1 for an almost immediate refresh and 1800 after a command. The
	 * TimerTask runs off the main thread, so it only posts a message.
	 */
	private void startTimer(long time){
		if(destroyed){
			return;
		}
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(12);
			}
		}, time,6000);
	}
	/**
	 * Any message triggers a poll on the thread this Handler was created on, which lets getDevice
	 * touch views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			getDevice();
		};
	};
	/**获取当前设备状态，每6秒刷新一次*/
	private void getDevice(){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("mac", mac);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false,R.string.loading,"getUserDevice",params,new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// This local list shadows the field, so polling never replaces the pager's device
				// list.
				List<AirSystem> list = GsonTools.getList((JSONArray)data, AirSystem.class);
				if(list!=null&&list.size()>0){
					airsys = list.get(0);
					if(vAll.getVisibility()==View.GONE){
						vAll.setVisibility(View.VISIBLE);
					}
					// The polled type, not the list entry, chooses the renderer, so it matches the
					// layout chosen in initPagerView only while both agree.
					if(airsys.getDev_type().equals("99")){//传感器
						setChuangan();
					}else{
						setData();
					}
				}
			}
			@Override
			public void errorResult(String error) {
			}
		});
	}
	/**
	 * Divides the raw value by 1000. Results under 0.01 use Double's own text, so 5 gives "0.005"
	 * and 0.1 gives "1.0E-4"; larger results keep at most two decimals, so "1234" gives "1.23".
	 * Unparsable input falls back to 0, which prints as "0.0".
	 */
	private String getVocValue(String value){
		double s = 0;
		try{
			s = Double.parseDouble(value)/1000;
		}catch (Exception e) {}
		String s1;
		if(s<0.01){
			s1 = s+"";
		}else{
			DecimalFormat df=new DecimalFormat();
			df.setMaximumFractionDigits(2);//设置保留位数
			s1 = df.format(s);
		}
		return s1;
	}
	//传感器
	private void setChuangan(){
		if(changed == 0){
			// Title and tabs are refreshed each poll so name and area changes appear.
			setTitleName(airsys.getDev_name());
			setSubTitle(mac, airsys);
			if(airsys.getDis_pm25in()!=null){
				tName.setText("PM2.5");
				tInnerPm25.setText(airsys.getDis_pm25in());
				tDeviceStatus.setText(airsys.getDis_pm25in_info());
				airData0 = new AirData("PM2.5", "μg/m3", airsys.getDis_pm25in(), airsys.getDis_pm25in_info(), 0);
				airData1 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), airsys.getDis_temp(), airsys.getDis_temp_info(), 1);
				airData2 = new AirData("TVOC", "PPM", airsys.getVoc(), airsys.getVoc_info(), 2);
				airData3 = new AirData("CO2", "PPM", airsys.getStatus_co2(), airsys.getStatus_co2_info(), 3);
				airData4 = new AirData(getString(R.string.humi), "%", airsys.getStatus_rh(), airsys.getStatus_rh_info(), 4);
				tDataName1.setText(R.string.temp);
				tDataCell1.setText(R.string.temp_mark);
				if(airsys.getDis_temp()!=null){
					// A lowercase "c" is stripped from the temperature before display.
					tDataValue1.setText(airsys.getDis_temp().replace("c", ""));
					tDataLevel1.setText(airsys.getDis_temp_info());
				}else{
					tDataValue1.setText("--");
					tDataLevel1.setText("--");
				}
				tDataName2.setText("TVOC");
				tDataCell2.setText("PPM");
				if(airsys.getVoc()!=null){
					tDataValue2.setText(getVocValue(airsys.getVoc()));
					tDataLevel2.setText(airsys.getVoc_info());
				}else{
					tDataValue2.setText("--");
					tDataLevel2.setText("--");
				}
				tDataName3.setText("CO2");
				tDataCell3.setText("PPM");
				if(airsys.getStatus_co2()!=null){
					tDataValue3.setText(airsys.getStatus_co2());
					tDataLevel3.setText(airsys.getStatus_co2_info());
				}else{
					tDataValue3.setText("--");
					tDataLevel3.setText("--");
				}
				tDataName4.setText(R.string.humi);
				tDataCell4.setText("%");
				if(airsys.getStatus_rh()!=null){
					tDataValue4.setText(airsys.getStatus_rh());
					tDataLevel4.setText(airsys.getStatus_rh_info());
				}else{
					tDataValue4.setText("--");
					tDataLevel4.setText("--");
				}
			}else if(airsys.getDis_temp()!=null){
				tName.setText(R.string.temp);
				tInnerPm25.setText(airsys.getDis_temp().replace("c", ""));
				tDeviceStatus.setText(airsys.getDis_temp_info());
				airData1 = new AirData("PM2.5", "μg/m3", airsys.getDis_pm25in(), airsys.getDis_pm25in_info(), 0);
				airData0 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), airsys.getDis_temp(), airsys.getDis_temp_info(), 1);
				airData2 = new AirData("TVOC", "PPM", airsys.getVoc(), airsys.getVoc_info(), 2);
				airData3 = new AirData("CO2", "PPM", airsys.getStatus_co2(), airsys.getStatus_co2_info(), 3);
				airData4 = new AirData(getString(R.string.humi), "%", airsys.getStatus_rh(), airsys.getStatus_rh_info(), 4);
				tDataName1.setText("PM2.5");
				tDataCell1.setText("μg/m3");
				tDataValue1.setText("--");
				tDataLevel1.setText("--");
				tDataName2.setText("TVOC");
				tDataCell2.setText("PPM");
				if(airsys.getVoc()!=null){
					tDataValue2.setText(getVocValue(airsys.getVoc()));
					tDataLevel2.setText(airsys.getVoc_info());
				}else{
					tDataValue2.setText("--");
					tDataLevel2.setText("--");
				}
				tDataName3.setText("CO2");
				tDataCell3.setText("PPM");
				if(airsys.getStatus_co2()!=null){
					tDataValue3.setText(airsys.getStatus_co2());
					tDataLevel3.setText(airsys.getStatus_co2_info());
				}else{
					tDataValue3.setText("--");
					tDataLevel3.setText("--");
				}
				tDataName4.setText(R.string.humi);
				tDataCell4.setText("%");
				if(airsys.getStatus_rh()!=null){
					tDataValue4.setText(airsys.getStatus_rh());
					tDataLevel4.setText(airsys.getStatus_rh_info());
				}else{
					tDataValue4.setText("--");
					tDataLevel4.setText("--");
				}
			}else if(airsys.getVoc()!=null){
				tName.setText("TVOC");
				tInnerPm25.setText(getVocValue(airsys.getVoc()));
				tDeviceStatus.setText(airsys.getVoc_info());
				airData2 = new AirData("PM2.5", "μg/m3", airsys.getDis_pm25in(), airsys.getDis_pm25in_info(), 0);
				airData1 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), airsys.getDis_temp(), airsys.getDis_temp_info(), 1);
				airData0 = new AirData("TVOC", "PPM", airsys.getVoc(), airsys.getVoc_info(), 2);
				airData3 = new AirData("CO2", "PPM", airsys.getStatus_co2(), airsys.getStatus_co2_info(), 3);
				airData4 = new AirData(getString(R.string.humi), "%", airsys.getStatus_rh(), airsys.getStatus_rh_info(), 4);
				tDataName1.setText(R.string.temp);
				tDataCell1.setText(R.string.temp_mark);
				if(airsys.getDis_temp()!=null){
					tDataValue1.setText(airsys.getDis_temp().replace("c", ""));
					tDataLevel1.setText(airsys.getDis_temp_info());
				}else{
					tDataValue1.setText("--");
					tDataLevel1.setText("--");
				}
				tDataName2.setText("PM2.5");
				tDataCell2.setText("μg/m3");
				tDataValue2.setText("--");
				tDataLevel2.setText("--");
				tDataName3.setText("CO2");
				tDataCell3.setText("PPM");
				if(airsys.getStatus_co2()!=null){
					tDataValue3.setText(airsys.getStatus_co2());
					tDataLevel3.setText(airsys.getStatus_co2_info());
				}else{
					tDataValue3.setText("--");
					tDataLevel3.setText("--");
				}
				tDataName4.setText(R.string.humi);
				tDataCell4.setText("%");
				if(airsys.getStatus_rh()!=null){
					tDataValue4.setText(airsys.getStatus_rh());
					tDataLevel4.setText(airsys.getStatus_rh_info());
				}else{
					tDataValue4.setText("--");
					tDataLevel4.setText("--");
				}
			}else if(airsys.getStatus_co2()!=null){
				tName.setText("CO2");
				tInnerPm25.setText(airsys.getStatus_co2());
				tDeviceStatus.setText(airsys.getStatus_co2_info());
				airData3 = new AirData("PM2.5", "μg/m3", airsys.getDis_pm25in(), airsys.getDis_pm25in_info(), 0);
				airData1 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), airsys.getDis_temp(), airsys.getDis_temp_info(), 1);
				airData2 = new AirData("TVOC", "PPM", airsys.getVoc(), airsys.getVoc_info(), 2);
				airData0 = new AirData("CO2", "PPM", airsys.getStatus_co2(), airsys.getStatus_co2_info(), 3);
				airData4 = new AirData(getString(R.string.humi), "%", airsys.getStatus_rh(), airsys.getStatus_rh_info(), 4);
				tDataName1.setText(R.string.temp);
				tDataCell1.setText(R.string.temp_mark);
				if(airsys.getDis_temp()!=null){
					tDataValue1.setText(airsys.getDis_temp().replace("c", ""));
					tDataLevel1.setText(airsys.getDis_temp_info());
				}else{
					tDataValue1.setText("--");
					tDataLevel1.setText("--");
				}
				tDataName2.setText("TVOC");
				tDataCell2.setText("PPM");
				if(airsys.getVoc()!=null){
					tDataValue2.setText(getVocValue(airsys.getVoc()));
					tDataLevel2.setText(airsys.getVoc_info());
				}else{
					tDataValue2.setText("--");
					tDataLevel2.setText("--");
				}
				tDataName3.setText("PM2.5");
				tDataCell3.setText("μg/m3");
				tDataValue3.setText("--");
				tDataLevel3.setText("--");
				tDataName4.setText(R.string.humi);
				tDataCell4.setText("%");
				if(airsys.getStatus_rh()!=null){
					tDataValue4.setText(airsys.getStatus_rh());
					tDataLevel4.setText(airsys.getStatus_rh_info());
				}else{
					tDataValue4.setText("--");
					tDataLevel4.setText("--");
				}
			}else{
				tName.setText(R.string.humi);
				tInnerPm25.setText(airsys.getStatus_rh());
				tDeviceStatus.setText(airsys.getStatus_rh_info());
				airData4 = new AirData("μg/m3", "PM2.5", airsys.getDis_pm25in(), airsys.getDis_pm25in_info(), 0);
				airData1 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), airsys.getDis_temp(), airsys.getDis_temp_info(), 1);
				airData2 = new AirData("TVOC", "PPM", airsys.getVoc(), airsys.getVoc_info(), 2);
				airData3 = new AirData("CO2", "PPM", airsys.getStatus_co2(), airsys.getStatus_co2_info(), 3);
				airData0 = new AirData(getString(R.string.humi), "%", airsys.getStatus_rh(), airsys.getStatus_rh_info(), 4);
				tDataName1.setText(R.string.temp);
				tDataCell1.setText(R.string.temp_mark);
				if(airsys.getDis_temp()!=null){
					tDataValue1.setText(airsys.getDis_temp().replace("c", ""));
					tDataLevel1.setText(airsys.getDis_temp_info());
				}else{
					tDataValue1.setText("--");
					tDataLevel1.setText("--");
				}
				tDataName2.setText("TVOC");
				tDataCell2.setText("PPM");
				if(airsys.getVoc()!=null){
					tDataValue2.setText(getVocValue(airsys.getVoc()));
					tDataLevel2.setText(airsys.getVoc_info());
				}else{
					tDataValue2.setText("--");
					tDataLevel2.setText("--");
				}
				tDataName3.setText("CO2");
				tDataCell3.setText("PPM");
				if(airsys.getStatus_co2()!=null){
					tDataValue3.setText(airsys.getStatus_co2());
					tDataLevel3.setText(airsys.getStatus_co2_info());
				}else{
					tDataValue3.setText("--");
					tDataLevel3.setText("--");
				}
				tDataName4.setText("PM2.5");
				tDataCell4.setText("μg/m3");
				tDataValue4.setText("--");
				tDataLevel4.setText("--");
			}
		}
	}
	/**
	 * Redraws a non-sensor device in a fixed order: title and tabs, readings by type, filter
	 * warning, power or offline state, speed text, then mode text. The offline and off branches
	 * hide vCo2 and vRh after the readings are drawn, so that step must stay after the per-type
	 * reset.
	 */
	private void setData(){
		setTitleName(airsys.getDev_name());
		setSubTitle(mac, airsys);
		if(airsys.getDev_type()!=null){
			if(airsys.getDev_type().equals("3")){
				resetBigua();
			}else if(airsys.getDev_type().equals("4")){/**空净*/
				resetKongjing();
			}else if(airsys.getDev_type().equals("11")){/**风多*/
				resetFenduo();
			}else if(airsys.getDev_type().equals("12")||airsys.getDev_type().equals("13")){
				resetF1();
			}
		}
		//是否显示滤网脏
		if(airsys.getStatus_filter()!=null){
			if(airsys.getStatus_filter().equals("1")){
				tDeviceStatus.setTextColor(getResources().getColor(R.color.our_red));
				tDeviceStatus.setText(R.string.filter_bw);
			}else{
				tDeviceStatus.setTextColor(Color.parseColor("#404042"));
				tDeviceStatus.setText(R.string.device_normal);
			}
		}
		//是否开机0 是关机   1   是开机
		if(getString(R.string.online).equals(airsys.getDev_state())){
			if(airsys.getStatus_onoff().equals("1")){
				vCenter.setVisibility(View.VISIBLE);
				vClose.setVisibility(View.GONE);
				iClose.setImageResource(R.drawable.air_switch_up);
				iSpeed.setImageResource(R.drawable.air_speed_dark_blue);
				// Listeners are restored here because the off state clears them, which stops the
				// pickers from opening while the device is off.
				vModle.setOnClickListener(click);
				vSpeed.setOnClickListener(click);
				tModle.setTextColor(getResources().getColor(R.color.air_sys_color));
				tSpeed.setTextColor(getResources().getColor(R.color.air_sys_color));
				// Type "11" uses its own three-mode icons; other types show exhaust, auto or
				// circulation, with null treated as exhaust.
				if(airsys.getDev_type().equals("11")){
					if(airsys.getIn_or_out()!=null){
						if(airsys.getIn_or_out().equals("0")){
							iModle.setImageResource(R.drawable.air_fenduo_out_blue);
							tModle.setText(R.string.fenduo_modle_1);
						}else if(airsys.getIn_or_out().equals("1")){
							iModle.setImageResource(R.drawable.air_fenduo_cir_blue);
							tModle.setText(R.string.fenduo_modle_2);
						}else{
							iModle.setImageResource(R.drawable.air_fenduo_in_blue);
							tModle.setText(R.string.fenduo_modle_3);
						}
					}else{
						iModle.setImageResource(R.drawable.air_fenduo_out_blue);
						tModle.setText(R.string.fenduo_modle_1);
					}
				}else{
					if(airsys.getIn_or_out()!=null){
						if(airsys.getIn_or_out().equals("0")){
							iModle.setImageResource(R.drawable.air_sys_out_run);
						}else if(airsys.getIn_or_out().equals("2")){//auto
							iModle.setImageResource(R.drawable.air_sys_gray_auto);
						}else{
							iModle.setImageResource(R.drawable.air_sys_circle_run);
						}
					}else{
						iModle.setImageResource(R.drawable.air_sys_out_run);
					}
				}
			}else{
				vCenter.setVisibility(View.GONE);
				vClose.setVisibility(View.VISIBLE);
				vCo2.setVisibility(View.GONE);
				vRh.setVisibility(View.GONE);
				iClose.setImageResource(R.drawable.air_switch_down);
				iSpeed.setImageResource(R.drawable.air_sys_speed_stop);
				vModle.setOnClickListener(null);
				vSpeed.setOnClickListener(null);
				grid.setVisibility(View.GONE);
				tModle.setTextColor(getResources().getColor(R.color.cir_modle_choose));
				tSpeed.setTextColor(getResources().getColor(R.color.cir_modle_choose));
				if(airsys.getDev_type().equals("11")){
					if(airsys.getIn_or_out()!=null){
						if(airsys.getIn_or_out().equals("0")){
							iModle.setImageResource(R.drawable.air_fenduo_out_gray);
							tModle.setText(R.string.fenduo_modle_1);
						}else if(airsys.getIn_or_out().equals("1")){
							iModle.setImageResource(R.drawable.air_fenduo_cir_gray);
							tModle.setText(R.string.fenduo_modle_2);
						}else{
							iModle.setImageResource(R.drawable.air_fenduo_in_gray);
							tModle.setText(R.string.fenduo_modle_3);
						}
					}else{
						iModle.setImageResource(R.drawable.air_fenduo_out_gray);
						tModle.setText(R.string.fenduo_modle_1);
					}
				}else{
					if(airsys.getIn_or_out()!=null){
						if(airsys.getIn_or_out().equals("0")){//排风
							iModle.setImageResource(R.drawable.air_sys_out_stop);
						}else if(airsys.getIn_or_out().equals("2")){//自动gray
							iModle.setImageResource(R.drawable.air_sys_gray_auto);
						}else{
							iModle.setImageResource(R.drawable.air_sys_circle_stop);
						}
					}else{
						iModle.setImageResource(R.drawable.air_sys_out_stop);//默认排风
					}
				}
			}
		}else{
			vCenter.setVisibility(View.GONE);
			vClose.setVisibility(View.VISIBLE);
			vCo2.setVisibility(View.GONE);
			vRh.setVisibility(View.GONE);
			iClose.setImageResource(R.drawable.air_switch_down);
			iSpeed.setImageResource(R.drawable.air_sys_speed_stop);
			vModle.setOnClickListener(null);
			vSpeed.setOnClickListener(null);
			grid.setVisibility(View.GONE);
			tModle.setTextColor(getResources().getColor(R.color.cir_modle_choose));
			tSpeed.setTextColor(getResources().getColor(R.color.cir_modle_choose));
			if(airsys.getDev_type().equals("11")){
				if(airsys.getIn_or_out()!=null){
					if(airsys.getIn_or_out().equals("0")){
						iModle.setImageResource(R.drawable.air_fenduo_out_gray);
						tModle.setText(R.string.fenduo_modle_1);
					}else if(airsys.getIn_or_out().equals("1")){
						iModle.setImageResource(R.drawable.air_fenduo_cir_gray);
						tModle.setText(R.string.fenduo_modle_2);
					}else{
						iModle.setImageResource(R.drawable.air_fenduo_in_gray);
						tModle.setText(R.string.fenduo_modle_3);
					}
				}else{
					iModle.setImageResource(R.drawable.air_fenduo_out_gray);
					tModle.setText(R.string.fenduo_modle_1);
				}
			}else{
				if(airsys.getIn_or_out()!=null){
					if(airsys.getIn_or_out().equals("0")){//排风
						iModle.setImageResource(R.drawable.air_sys_out_stop);
					}else if(airsys.getIn_or_out().equals("2")){//auto
						iModle.setImageResource(R.drawable.air_sys_gray_auto);
					}else{
						iModle.setImageResource(R.drawable.air_sys_circle_stop);
					}
				}else{
					iModle.setImageResource(R.drawable.air_sys_out_stop);//默认是排风
				}
			}
		}
		//风速
		if(airsys.getIn_or_out()!=null){
			if(airsys.getIn_or_out().equals("1")){
				mode = "1";
				if(airsys.getStatus_fan()!=null){
					if(airsys.getStatus_fan().equals("0")){
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_0));
					}else if(airsys.getStatus_fan().equals("1")){
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_1));
					}else if(airsys.getStatus_fan().equals("2")){
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_2));
					}else if(airsys.getStatus_fan().equals("3")){
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_3));
					}else{
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.modle_5));
					}
				}else{
					tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_0));
				}
			}else if(airsys.getIn_or_out().equals("2")){//auto
					if(airsys.getStatus_fan()!=null){
						if(airsys.getStatus_fan().equals("0")){
							tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_0));
						}else if(airsys.getStatus_fan().equals("1")){
							tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_1));
						}else if(airsys.getStatus_fan().equals("2")){
							tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_2));
						}else if(airsys.getStatus_fan().equals("3")){
							tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_3));
						}else{
							tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.modle_5));
						}
					}else{
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_0));
					}
			}else{
				mode = "0";
				if(airsys.getStatus_fan()!=null){
					if(airsys.getStatus_fan().equals("0")){
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_0));
					}else if(airsys.getStatus_fan().equals("1")){
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_1));
					}else if(airsys.getStatus_fan().equals("2")){
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_2));
					}else if(airsys.getStatus_fan().equals("3")){
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_3));
					}else{
						tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.modle_5));
					}
				}else{
					tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_0));
				}
			}
		}else{//默认是排风
			mode = "0";
			if(airsys.getStatus_fan()!=null){
				if(airsys.getStatus_fan().equals("0")){
					tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_0));
				}else if(airsys.getStatus_fan().equals("1")){
					tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_1));
				}else if(airsys.getStatus_fan().equals("2")){
					tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_2));
				}else{
					tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_3));
				}
			}else{
				tSpeed.setText(getString(R.string.wind_speed)+" "+getString(R.string.air_sys_speed_0));
			}
		}
		//控制器模式	0：排风 ；1：循环； 2：新风
		if(airsys.getIn_or_out()!=null){
			// A null in_or_out is passed as "3", which gives the first type "11" mode name or the
			// exhaust name for other types.
			setMoldeText(airsys.getIn_or_out());
		}else{
			setMoldeText("3");
		}
	}
	/**
	 * Type "11" maps "0", "1" and "2" to its three mode names, with anything else falling back to
	 * the first. Other types show circulation only for "1" and exhaust for everything else,
	 * including "2".
	 */
	private void setMoldeText(String modle){
		if(airsys.getDev_type().equals("11")){
			if(modle.equals("0")){
				tModle.setText(R.string.fenduo_modle_1);
			}else if(modle.equals("1")){
				tModle.setText(R.string.fenduo_modle_2);
			}else if(modle.equals("2")){
				tModle.setText(R.string.fenduo_modle_3);
			}else{
				tModle.setText(R.string.fenduo_modle_1);
			}
		}else{
			if(modle.equals("1")){
				tModle.setText(R.string.air_sys_modle_1);//循环
			}else{
				tModle.setText(R.string.air_sys_modle_2);//排风
			}
		}
	}
	/**发送控制命令：开关、风速、模式*/
	private void controlDevice(final String code,final String value){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("commandcode", code);
		params.put("commandvalue", value);
		params.put("mode", mode);
		params.put("dev_type", airsys.getDev_type());
		http.httpPost(false,0,"setUserDevice",params,new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				if(code.equals("set_onoff")){
					airsys.setStatus_onoff(value);
					setData();
				}else if(code.equals("set_fan")){
					airsys.setStatus_fan(value);
					setData();
				}else if(code.equals("set_mode")){
					airsys.setIn_or_out(value);
					setData();
				}
				startTimer(1800);
			}
			@Override
			public void errorResult(String error) {
				showToast(R.string.operate_fail);
			}
		});
	}
	private void rotate(ImageView image,long time){
		RotateAnimation animation=new RotateAnimation(0.0f,359.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		animation.setDuration(time);//设置旋转时间
		animation.setRepeatCount(Animation.INFINITE);
		LinearInterpolator lin=new LinearInterpolator();//设置匀速旋转
		animation.setInterpolator(lin);
		image.startAnimation(animation);//开始动画
	}
	@Override
	protected void onDestroy() {
		destroyed = true;
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		if(hideTimer!=null){
			hideTimer.cancel();
			hideTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//重新设置刷新
		if(resultCode == 101){
			startTimer(1);
		}
	}
}
