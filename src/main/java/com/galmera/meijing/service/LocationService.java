/*
 * Tracks the device with the Baidu location client every two minutes and compares each fix with
 * the stored home point and radius of a user whose manager flag is "true". The shared-preferences
 * int "location_type" carries the state: crossing 500 m beyond or inside the radius prompts the
 * user, stores a pending code and broadcasts "exeleaveback". On a later fix still in that zone, a
 * five-minute timer starts; when it fires, the handler calls leaveBack, which posts "setHJLJ" and
 * stores the final code. The service also broadcasts "location" once per start and "stopservice"
 * when it cannot evaluate a fix.
 */
package com.galmera.meijing.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.utils.SharedPreUtil;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

public class LocationService extends Service {
	
	//定位相关
	private LocationClient mLocationClient ;
	
	/**
	 * 0 allows a new prompt; 1 or 2 block further prompts until the timer's handler resets it to
	 * 0.
	 */
	private int leaveBackType = 0;
	/**
	 * Set false while a fix is processed; paths that end in stopService or a non-manager user
	 * leave it false, so later fixes are ignored until statrtLocation resets it.
	 */
	private boolean exeOnce = true;//是否进入接受后第一次定位
	private boolean sendedLocation = false;
	
	private Timer timer;
	
	/**
	 * Created on the service's thread, so the timer thread's message is handled there; it acts
	 * only if the pending code is still stored when the five minutes end.
	 */
	private Handler h = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			int type = SharedPreUtil.getInt(LocationService.this, "location_type");
			if(type==333){
				leaveBackType = 0;
				leaveBack("2");
			}else if(type==444){
				leaveBackType = 0;
				leaveBack("1");
			}
			if(timer!=null){
				timer.cancel();
			}
			timer = null;
		}
		
	};
	
	
	
	
	//重写binder 非绑定不准备重写
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		statrtLocation();
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		statrtLocation();
		// START_STICKY asks the system to restart the service after it is killed; statrtLocation
		// ignores the intent, so a null intent on restart does no harm.
		return START_STICKY;
	}
	
	private void statrtLocation(){
		sendedLocation = false;
		exeOnce = true;
		if(mLocationClient!=null) mLocationClient.stop();// onCreate and onStartCommand both start: one client at a time
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new MyLocationListener());
		initLocation();
		mLocationClient.start();// 开启定位
	}
	
	
	/*百度地图初始化*/
	private void initLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式 高精度，低功耗， 仅设备
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		// 2 * 60 * 1000 = 120000 ms between location requests.
		int span = 2*60*1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为2分钟
		//可选，设置是否需要地址信息，默认不需要  
		option.setIsNeedAddress(true);
		//可选，设置是否使用gps，默认false  
		option.setOpenGps(false);
		option.setLocationNotify(false);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		mLocationClient.setLocOption(option);
	}
	
	
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				//Receive Location 
				if(exeOnce){
					exeOnce = false;
					// Compares the latitude's text form with that of Double.MIN_VALUE; on a match
					// the service broadcasts its stop request instead of evaluating the fix.
					if((location.getLatitude()+"").equals("4.9E-324")){
						stopService();
					}else{
					if(MyApplication.getUser_2()==null){
						stopService();
					}else{
					// Only the first usable fix after each start is broadcast, carrying the
					// BDLocation as "position".
					if(!sendedLocation){
					sendedLocation = true;
					Intent intent = new Intent();
					intent.setAction("location");
					intent.putExtra("position", location);
					sendBroadcast(intent);
					}
					if(MyApplication.getUser_2().getIsmanager().equals("true")){
						if(MyApplication.getUser_2().getX()==null||MyApplication.getUser_2().getX().equals("")||MyApplication.getUser_2().getX().equals("0")){
							stopService();
						}else{
							// X is taken as latitude and Y as longitude, matching LatLng's
							// argument order.
							LatLng setLocation = new LatLng(Double.parseDouble(MyApplication.getUser_2().getX()),Double.parseDouble(MyApplication.getUser_2().getY()));
							double distance = DistanceUtil.getDistance(new LatLng(location.getLatitude(),location.getLongitude()), setLocation);
							double setDis;
							try {
								setDis = Double.parseDouble(MyApplication.getUser_2().getJl());
							} catch (Exception e) {
								// An unparsable radius re-arms exeOnce, so the next fix simply
								// tries again.
								exeOnce = true;
								return;
							}
							setDis = setDis * 1000;//设置的离家位置,单位为米,需要进行相应转化
							int type = SharedPreUtil.getInt(LocationService.this, "location_type");
							// The 500 m margin gives a dead band: with Jl "2", setDis is 2000, a
							// distance of 2600 counts as away, 1400 as near, and anything from
							// 1500 to 2500 does nothing.
							if(distance>(setDis+500)){
								if(type==444){
									if(timer!=null){
										timer.cancel();
										timer = null;
									}
								}else if(type==333){
									// type was read before any save below, so the fix that stores
									// 333 does not start the timer; the next away fix two minutes
									// later does.
									if(timer==null){
										startTimer();
									}
								}
								if(type==111||type==99){
									if(leaveBackType==0){
										SharedPreUtil.saveInt(LocationService.this,"location_type",333);
										leaveBackType = 1;
										sendMessage("\u68c0\u6d4b\u5230\u60a8\u76ee\u524d\u5df2\u5904\u4e8e\u79bb\u5bb6\u4f4d\u7f6e\uff0c\u662f\u5426\u53bb\u6267\u884c\u79bb\u5bb6\u6a21\u5f0f\uff1f");
										sendBrodCast();
									}
								}
							}else if(distance<(setDis-500)){
								if(type==333){
									// Moving back inside the radius before the timer fires cancels
									// it, but the pending 333 stays stored.
									if(timer!=null){
										timer.cancel();
										timer = null;
									}
								}else if(type==444){
									if(timer==null){
										startTimer();
									}
								}
								if(type==222||type==99){
									if(leaveBackType==0){
										SharedPreUtil.saveInt(LocationService.this,"location_type",444);
										sendMessage("\u68c0\u6d4b\u5230\u60a8\u76ee\u524d\u5df2\u5904\u4e8e\u56de\u5bb6\u4f4d\u7f6e\uff0c\u662f\u5426\u53bb\u6267\u884c\u56de\u5bb6\u6a21\u5f0f\uff1f");
										leaveBackType = 2;
										sendBrodCast();
									}
								}
							}
						}
						exeOnce = true;
					}
					}
					}
				}
				}
				
		}
		@Override
		public void onConnectHotSpotMessage(String s, int i){
			
		}
	} 
	
	/**
	 * Only broadcasts a "stopservice" action; the service does not stop itself here.
	 */
	private void stopService(){
		Intent intent = new Intent();
		intent.setAction("stopservice");
		sendBroadcast(intent);
	}
	
	
	private void sendBrodCast(){
		Intent intent = new Intent();
		intent.setAction("exeleaveback");
		sendBroadcast(intent);
	}
	
	
	/**
	 * One-shot task after 5 * 60 * 1000 = 300000 ms; any earlier timer is cancelled first so only
	 * one is pending.
	 */
	private void startTimer(){
		if(timer!=null){
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				h.sendEmptyMessage(1);
			}
		}, 5*60*1000);
	}
	
	
	private void sendMessage( String mess){
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.meijing_logo)
		        .setContentTitle("\u60a8\u6709\u65b0\u6d88\u606f\u5566")
		        .setAutoCancel(true)
		        .setContentText(mess)
		        .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0)).build();
	    mNotification.defaults = Notification.DEFAULT_SOUND;//铃声


	    Intent intent = new Intent(this,MainActivity.class);
	    PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
	    // setLatestEventInfo sets the title, text and a PendingIntent to MainActivity on the built
	    // notification, replacing the content intent given to the builder.
	    mNotification.setLatestEventInfo(this,"\u6d88\u606f", mess, pi);
	    manager.notify(0, mNotification);
	}
	
	/**
	 * type "1" stores 111 and "2" stores 222, whether the request succeeds or fails; only success
	 * also notifies and broadcasts "exeleaveback".
	 */
	private void leaveBack(final String type){
		HttpUtil http = new HttpUtil(this);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("type", type);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false, 0,"setHJLJ", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				if(type.equals("1")){
					SharedPreUtil.saveInt(LocationService.this,"location_type",111);
					sendMessage("\u5df2\u7ecf\u6267\u884c\u4e86\u56de\u5bb6\u6a21\u5f0f");
				}else{
					SharedPreUtil.saveInt(LocationService.this,"location_type",222);
					sendMessage("\u5df2\u7ecf\u6267\u884c\u4e86\u79bb\u5bb6\u6a21\u5f0f");
				}
				sendBrodCast();
			}
			
			@Override
			public void errorResult(String error) {
				if(type.equals("1")){
					SharedPreUtil.saveInt(LocationService.this,"location_type",111);
				}else{
					SharedPreUtil.saveInt(LocationService.this,"location_type",222);
				}
			}
		});
	}
	
	
	@Override
	public void onDestroy() {
		// Stops location updates and any pending timer so neither outlives the service.
		if(mLocationClient!=null){
			mLocationClient.stop();
		}
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}
}
