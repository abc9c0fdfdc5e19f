/*
 * A home-screen fragment that shows the user's devices in a grid and refreshes them from the
 * server, shows a weather popup, and offers leave/return prompts driven by a location service.
 * After the activity is created, init wires the clicks and starts a repeating timer. Each timer
 * tick goes through refhandler to getDevice, which fills the grid adapter. A one-shot 500 ms timer
 * goes through hanlder to show the first-start guide, any pending leave/return dialog and the
 * weather, and to start LocationService. The broadcast receiver registered in init handles
 * location updates and service stops until onDestroy cancels both timers and unregisters it.
 */
package com.galmera.meijing.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.galmera.common.utils.StringUtil;
import com.galmera.common.view.NoScrollGridView;
import com.galmera.meijing.R;
import com.galmera.meijing.activity.AirCondGridActivity;
import com.galmera.meijing.activity.ChooseSystemActivity;
import com.galmera.meijing.activity.HeatingDeviceActivity;
import com.galmera.meijing.activity.WeatherActivity;
import com.galmera.meijing.adapter.DeviceGridAdapter;
import com.galmera.meijing.adapter.SceneAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.WeatherFuiture;
import com.galmera.meijing.model.WeatherNow;
import com.galmera.meijing.service.LocationService;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;
import com.galmera.meijing.utils.SharedPreUtil;
import com.galmera.meijing.utils.WeatherHttp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页设备列表界面
 * 
 */
public class DeviceFragment extends BaseFragment{
	// 显示设备列表的控件
	private NoScrollGridView deviceListView,sceneGrid;
	/**
	 * Built by wHandler from the response's "now" object, shown by showWeatherPopup and passed to
	 * WeatherActivity.
	 */
	private WeatherNow weather;
	// 设备显示的适配器
	private DeviceGridAdapter deviceAdapter;
	private TextView tWeatherDate, tWeatherNow, tWeatherDay, tWeatherCity;
	private ImageView iWeather;
	/**
	 * Raw weather response written by the background thread in getWeather and parsed later by
	 * wHandler on the handler's thread.
	 */
	private String sWeather="";
	/**
	 * Created on first use by showLeaveBack and reused afterwards, so only one leave/return dialog
	 * exists at a time.
	 */
	private Dialog dialog;
	/**
	 * Forecast entries for the keys f1 to f5 that are present, in that order; showWeather reads
	 * index 0.
	 */
	private List<WeatherFuiture> list;
	private View vNodata,vTitle,vAdd;
	/**
	 * Repeating timer that drives getDevice; startTimer replaces it on each call.
	 */
	private Timer refreshTimer;
	private LinearLayout sceneLinear;
	private SceneAdapter sAdapter;
	private BDLocation location;
	/**
	 * Registered on the activity in init and unregistered in onDestroy.
	 */
	private MyReciever receiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_device, null, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view=getView();
		init(view);
	}
	
	private void init(View view){
		view.findViewById(R.id.menu).setOnClickListener(click);
		view.findViewById(R.id.view_add).setOnClickListener(click);
		view.findViewById(R.id.view_weather).setOnClickListener(click);
		vNodata=view.findViewById(R.id.view_noda);
		vTitle=view.findViewById(R.id.titlle_view);
		vAdd=view.findViewById(R.id.add_device);
		sceneLinear=(LinearLayout)view.findViewById(R.id.view_scene);
		// The adapter exists before the first fetch, so errorResult in getDevice always has an
		// adapter to clear.
		deviceAdapter = new DeviceGridAdapter(baseContext);
		deviceListView = (NoScrollGridView) view.findViewById(R.id.device_gridview);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(deviceClick);
		showFirstStart();
		// First device fetch after 50 ms, then one every 6000 ms.
		startTimer(50);
		getScene();
		IntentFilter myIntentFilter = new IntentFilter();  
        myIntentFilter.addAction("location");  
        myIntentFilter.addAction("exeleaveback");
        myIntentFilter.addAction("stopservice");
        receiver=new MyReciever();
        // Registered on the activity, so onDestroy must unregister it from the same activity.
        getActivity().registerReceiver(receiver, myIntentFilter); 
	}
	
	private void startService(){
		Intent intent=new Intent(baseContext,LocationService.class);
		getActivity().startService(intent);
	}
	
	/**
	 * Set in onDestroy so that late callbacks calling refeshDevice cannot start a new timer after
	 * the fragment is gone.
	 */
	private boolean destroyed;

	/**
	 * Cancels any earlier timer so only one repeating fetch runs, then schedules the first tick
	 * after time ms and the rest every 6000 ms; for example, refeshDevice(20) fetches 20 ms later
	 * and then every 6 s.
	 */
	private void startTimer(int time){
		if(destroyed){
			return;
		}
		if(refreshTimer!=null){
			refreshTimer.cancel();;
		}
		refreshTimer=new Timer();
		refreshTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread; posting to the handler moves getDevice
				// onto the handler's looper thread.
				refhandler.sendEmptyMessage(12);
				
			}
		}, time, 6000);
	}
	
	/**
	 * Ignores the message code; every message triggers one getDevice call.
	 */
	private Handler refhandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			getDevice();
		};
	};
	
	/**
	 * Returning true consumes the long press, so no item click is delivered after the delete state
	 * is shown.
	 */
	private AdapterView.OnItemLongClickListener itemLongCLick=new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			sAdapter.showDelete();
			return true;
		}
	};
	
	/**
	 * Runs after getWeather stores a response and stops silently unless showapi_res_code is "0".
	 * Forecasts are collected from f1 to f5 in order, skipping missing keys; a body with only f1
	 * and f2 gives a list of size 2. aqiDetail is optional, and without it pm2_5, quality and area
	 * stay unset. A missing required key such as "now" or "temperature" throws JSONException,
	 * which is logged, and no popup is shown.
	 */
	private Handler wHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			try {
				JSONObject json=new JSONObject(sWeather);
				if(!json.has("showapi_res_code")||!json.getString("showapi_res_code").equals("0")){
					return;
				}
				JSONObject obj=json.getJSONObject("showapi_res_body");
				JSONObject now=obj.getJSONObject("now");
				weather=new WeatherNow();
				list=new ArrayList<>();
				if(obj.has("f1")){
					WeatherFuiture f1=GsonTools.getVo(obj.getString("f1"), WeatherFuiture.class);
					list.add(f1);
				}
				if(obj.has("f2")){
					WeatherFuiture f2=GsonTools.getVo(obj.getString("f2"), WeatherFuiture.class);
					list.add(f2);
				}
				if(obj.has("f3")){
					WeatherFuiture f3=GsonTools.getVo(obj.getString("f3"), WeatherFuiture.class);
					list.add(f3);
				}
				if(obj.has("f4")){
					WeatherFuiture f4=GsonTools.getVo(obj.getString("f4"), WeatherFuiture.class);
					list.add(f4);
				}
				if(obj.has("f5")){
					WeatherFuiture f4=GsonTools.getVo(obj.getString("f5"), WeatherFuiture.class);
					list.add(f4);
				}
				weather.setTemperature(now.getString("temperature"));
				weather.setWeather(now.getString("weather"));
				weather.setWeather_pic(now.getString("weather_pic"));
				weather.setHum(now.getString("sd"));
				if(now.has("aqiDetail")){
					JSONObject aqi=now.getJSONObject("aqiDetail");
					weather.setPm2_5(aqi.getString("pm2_5"));
					weather.setQuality(aqi.getString("quality"));
					weather.setArea(aqi.getString("area"));
				}
				showWeatherPopup();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * The add button checks heating state before the popup, the menu button defers to the main
	 * instance when one exists, and the weather area opens AirCondGridActivity.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_add:
				getHeatingIsOpen();
				break;
			case R.id.menu:
				if(MyApplication.getMainInstance()!=null){
					MyApplication.getMainInstance().showMenu();
				}
				break;
			case R.id.view_weather:
				startActivity(new Intent(baseContext,AirCondGridActivity.class));
				break;
			default:
				break;
			}
		}
	};

	
	private AdapterView.OnItemClickListener deviceClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			MainDevice device=(MainDevice) deviceAdapter.getItem(position);
			// 状态为"0"的设备不打开详情
			if(!device.getStatus_onoff().equals("0")){
				// The device's MAC goes in the "mac" extra so the detail screen knows which device
				// to open.
				Intent intent=new Intent(baseContext, HeatingDeviceActivity.class);
				intent.putExtra("mac", device.getDev_mac());
				startActivity(intent);
			}
			
		}
	};
	
	/**
	 * Runs once from the one-shot timer. Code 12 comes from a first start and shows the guide
	 * popup; code 13 skips it. Everything after that runs for both codes.
	 */
	private Handler hanlder=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==12){
				showFirstStartPopup();
			}
			// Saving true here makes the next launch send 13, so the guide popup appears on only
			// one run.
			SharedPreUtil.saveBoolean(baseContext, "firststart", true);
			// A stored type of 333 asks with "2" and 444 asks with "1"; any other value shows no
			// dialog.
			int type=SharedPreUtil.getInt(baseContext, "location_type");
			if(type==333){
				showLeaveBack("2");
			}else if(type==444){
				showLeaveBack("1");
			}
			// Weather is requested only when X is non-null, not empty and not "0", the same check
			// getWeather repeats.
			if(MyApplication.getUser_2().getX()!=null&&!MyApplication.getUser_2().getX().equals("")
					&&!MyApplication.getUser_2().getX().equals("0"))
				getWeather();
			// Started on every run; its "location" broadcasts reach MyReciever.
			startService();
			// The one-shot timer has already fired; cancelling and dropping it leaves onDestroy
			// nothing to cancel.
			if(timer!=null){
				timer.cancel();
			}
			timer=null;
		};
	};
	
	private class MyReciever extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Dispatches on action: "location" stores the position, "exeleaveback" may show the
			// leave/return dialog, and "stopservice" stops LocationService.
			if(intent!=null){
				if(intent.getAction().equals("location")){
					location=intent.getParcelableExtra("position");
					// Only users whose getIsmanager is "true" trigger the server check in
					// canOpenLeaveBack.
					if(MyApplication.getUser_2().getIsmanager().equals("true"))
						canOpenLeaveBack();
				}else if(intent.getAction().equals("exeleaveback")){
					// Same type-to-dialog rule as in hanlder: 333 asks with "2", 444 with "1".
					int type=SharedPreUtil.getInt(baseContext, "location_type");
					if(type==333){
						showLeaveBack("2");
					}else if(type==444){
						showLeaveBack("1");
					}
				}else if(intent.getAction().equals("stopservice")){
					Intent stop=new Intent(baseContext,LocationService.class);
					getActivity().stopService(stop);
				}
			}
		}
		
	}
	/**
	 * Null until the first "location" broadcast arrives.
	 */
	public BDLocation getLocation(){
		return location;
	}
	
	/**显示当前天气的弹窗，点击进入天气详情*/
	private void showWeatherPopup() {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_weaather, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		tWeatherDate = (TextView) view.findViewById(R.id.t_date);
		tWeatherCity = (TextView) view.findViewById(R.id.t_weather_city);
		tWeatherNow = (TextView) view.findViewById(R.id.t_temp_now);
		tWeatherDay = (TextView) view.findViewById(R.id.t_temp_day);
		iWeather = (ImageView) view.findViewById(R.id.weather_image);
		showWeather(weather.getTemperature() + "\u2103", weather.getWeather(), weather.getWeather_pic());
		view.findViewById(R.id.view_weather_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				// The list and weather travel as extras; the list is cast to Serializable to pick
				// the matching putExtra overload.
				startActivity(new Intent(baseContext, WeatherActivity.class)
						.putExtra("weather", (Serializable) list)
						.putExtra("weathernow", weather));
			}
		});
		popup.setTouchable(true);
		ColorDrawable c = new ColorDrawable(1118481);
		popup.setBackgroundDrawable(c);
		int[] location = new int[2];
		vTitle.getLocationOnScreen(location);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]+vTitle.getHeight());
	}
	
	/**
	 * The request runs on a new thread because Android forbids network calls on the main thread.
	 * The result is handed to wHandler through sWeather, and the message code 11 is not read. On
	 * an exception it is logged and no popup appears.
	 */
	private void getWeather(){
		if(MyApplication.getUser_2().getX()!=null&&!MyApplication.getUser_2().getX().equals("")
				&&!MyApplication.getUser_2().getX().equals("0")){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						String s=WeatherHttp.getRequest(MyApplication.getUser_2().getX()+"", MyApplication.getUser_2().getY()+"");
						sWeather=s;
						wHandler.sendEmptyMessage(11);
					} catch (Exception e) {
						
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 判断是否能开启离家模式，不能就停止位置服务
	 */
	private void canOpenLeaveBack(){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false, 0, "getIsOpenHjLj", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				Log.e("bb", "nnnn");
			}
			
			@Override
			public void errorResult(String error) {
				Intent stop=new Intent(baseContext,LocationService.class);
				getActivity().stopService(stop);
				Log.e("vv", error);
			}
		});
	}
	
	/**
	 * 显示天气，回去气味比较完整的信息
	 * 
	 * @param tTempNow
	 * @param tTempDay
	 * @param image
	 */
	private void showWeather(String tTempNow, String tTempDay, String image) {
		// Today's date, formatted with the weather_format string resource.
		tWeatherDate.setText(StringUtil.longToDate(System.currentTimeMillis(), getString(R.string.weather_format)));
		tWeatherCity.setText(MyApplication.getUser_2().getFh());
		tWeatherNow.setText(tTempNow);
		WeatherFuiture w = list.get(0);
		// Shows the range from the first forecast, night temperature then day. For night "3" and
		// day "12" the text is "3", temp_mark, "-12", temp_mark.
		tWeatherDay.setText(w.getNight_air_temperature() + getString(R.string.temp_mark) + "-" + w.getDay_air_temperature()+getString(R.string.temp_mark));
		// ImageLoader fetches weather_pic into iWeather in the background.
		ImageLoader.getInstance().displayImage(image, iWeather);
	}

	/**显示首次登录的页面*/
	private void showFirstStartPopup() {
		final View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_first_start, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view.findViewById(R.id.view_bac).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popup.setTouchable(true);
		ColorDrawable c = new ColorDrawable(1118481);
		popup.setBackgroundDrawable(c);
		int[] location = new int[2];
		vAdd.getLocationOnScreen(location);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]+vAdd.getHeight());
	}

	/**
	 * 显示添加设备的弹窗窗口
	 */
	private void showAddDevicePopup(boolean heatingIsOpen) {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_add_device, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_add_device).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				startActivity(new Intent(baseContext,ChooseSystemActivity.class));
			}
		});
		view.findViewById(R.id.bac_dismiss).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_top);
		view.startAnimation(animation);
	}
	
	/**
	 * Sends force_close_boiler with the given value. Success and error both restart device refresh
	 * after 20 ms so the grid reflects the outcome.
	 */
	private void closeHeating(String value){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("khid", MyApplication.getUser_2().getMid());
		params.put("commandcode", "force_close_boiler");
		params.put("commandvalue", value);
		params.put("dev_mac", "a");
		http.httpPost(true, R.string.loading, "setUserDevice", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				refeshDevice(20);
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
				refeshDevice(20);
			}
		});
	}
	
	/**
	 * Asks the server to close the user's timing by mid, and reloads scenes only on success.
	 */
	private void closeScene(){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(true, R.string.loading, "closeUserTiming", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				getScene();				
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
				
			}
		});
	}

	/**
	 * Null before init has created the adapter.
	 */
	public List<MainDevice> getDiviceList(){
		return deviceAdapter==null?null:deviceAdapter.data;
	}
	
	/**
	 * True after a non-empty device list and false after an error; an empty successful response
	 * leaves it unchanged.
	 */
	private boolean hasDevice=false;
	/**
	 * 获取设备列表
	 */
	private void getDevice() {
		if(MyApplication.getUser_2()==null)
			return;
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {
	
			@Override
			public void successResult(Object data) {
				// This endpoint's success data is cast to a JSONArray of devices.
				List<MainDevice> list = GsonTools.getList((JSONArray) data, MainDevice.class);
				if (list != null && list.size() > 0) {
					hasDevice=true;
					if(deviceAdapter==null){
						deviceAdapter = new DeviceGridAdapter(baseContext);
						deviceListView.setAdapter(deviceAdapter);
					}
					vNodata.setVisibility(View.GONE);
					deviceAdapter.addFirst(list);
				}
			}
			@Override
			public void errorResult(String error) {
				deviceAdapter.clear();
				hasDevice=false;
			}
		});
	}

	/**
	 * Restarts the refresh cycle so the next fetch happens after time ms.
	 */
	public void refeshDevice(int time){
			startTimer(time);
	}
	
	public void refreshScene(){
		getScene();
	}
	
	/**
	 * 查询设备开关状态，然后显示添加设备的弹窗
	 */
	private void getHeatingIsOpen(){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("accesstoken", MyApplication.getToken());
		http.httpPost(true, R.string.loading, "getDeviceOpenOrClose", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showAddDevicePopup(true);
			}
			
			@Override
			public void errorResult(String error) {
				showAddDevicePopup(false);
				
			}
		});
	}

	/**
	 * One-shot 500 ms timer from showFirstStart; hanlder cancels it and sets it to null once it
	 * fires.
	 */
	private Timer timer;
	@Override
	public void onDestroy() {
		// Set before cancelling so any callback arriving afterwards cannot make startTimer
		// reschedule.
		destroyed=true;
		if(timer!=null){
			timer.cancel();
		}
		if(refreshTimer!=null){
			refreshTimer.cancel();
		}
		if(receiver!=null)
			getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * When the stored firststart flag is false, hanlder gets code 12 and shows the guide;
	 * otherwise it gets 13. Both are sent after 500 ms.
	 */
	private void showFirstStart() {
		boolean first=SharedPreUtil.getBoolean(baseContext, "firststart");
		if(!first){
			timer=new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					hanlder.sendEmptyMessage(12);
				}
			}, 500);
		}else{
			timer=new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					hanlder.sendEmptyMessage(13);
				}
			}, 500);
		}
	}
	
	/**
	 * Posts setHJLJ with the type. On success it stores 111 for "1" and 222 for any other type,
	 * values that hanlder and the receiver ignore, so the same prompt is not raised again by them.
	 */
	private void leaveBack(final String type){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("type", type);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false, 0, "setHJLJ", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				if(type.equals("1"))
				SharedPreUtil.saveInt(baseContext, "location_type", 111);
				else
				SharedPreUtil.saveInt(baseContext, "location_type", 222);
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	
	/**
	 * Reuses the single dialog, dismissing it first if it is showing. The lookups below expect
	 * showMyDialog to have given the dialog the dialog_leave_back layout.
	 */
	private void showLeaveBack(final String type){
		if(dialog==null){
			dialog=new Dialog(baseContext);
		}else if(dialog.isShowing()){
			dialog.dismiss();
		}
		MyUtils.showMyDialog(dialog, R.layout.dialog_leave_back);
		TextView tShow=(TextView) dialog.findViewById(R.id.t_show);
		// Type "1" asks about returning (is_back), and any other type asks about leaving
		// (is_leave).
		if(type.equals("1")){
			tShow.setText(R.string.is_back);
		}else{
			tShow.setText(R.string.is_leave);
		}
		dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirm dismisses and then sends the type to the server through leaveBack;
				// cancel only dismisses.
				dialog.dismiss();
				leaveBack(type);
			}
		});
	}

	private void getScene(){
	}
}
