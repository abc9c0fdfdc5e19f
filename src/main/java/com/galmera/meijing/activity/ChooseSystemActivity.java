/*
 * Walks the user through putting a device on Wi-Fi. It prefills the current network name, fetches
 * the device models from the server, and lets the user pick one from a wheel in a popup. It then
 * starts the pairing method that model needs: smart link, smart link alongside a hotspot
 * connection through DeviceConnectUtil, or an AddDeviceUtil configuration run. The callbacks share
 * the mark field, so whichever path reports first decides the outcome. On success the device MAC
 * goes to a bind screen started for result, and a result code of 19 or 222 closes this screen.
 */
package com.galmera.meijing.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.common.wheelview.ArrayWheelAdapter;
import com.galmera.common.wheelview.OnWheelChangedListener;
import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.ChooseSystemAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.DeviceType;
import com.galmera.meijing.model.SysType;
import com.galmera.meijing.utils.DeviceConnectUtil;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.MyProgressDialog;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v3.SnifferSmartLinker;
import com.yunho.util.AddDeviceMessage;
import com.yunho.util.AddDeviceUtil;
import com.yunho.util.ConfigListener;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 添加设备-选择WIFI系统
 *
 */
public class ChooseSystemActivity extends BaseActivity{
	/**
	 * Model confirmed in the popup; it is set only by the popup's confirm button.
	 */
	private DeviceType type;//设备类型
	/**
	 * Created anew by each hotspot run in startConnect, and stopped by onDestroy or by a
	 * smart-link success.
	 */
	private DeviceConnectUtil connUtil;
	private EditText eWifiName,eWifiPass;
	private AddDeviceUtil addDevice;
	private TextView tType;//设备类型
	private List<DeviceType> typeList;
	/**
	 * Wheel index the user last scrolled to, reset to 0 each time the popup opens and read when
	 * the popup is confirmed.
	 */
	private int typePosition;
	private ChooseSystemAdapter adapter;
	private ISmartLinker mSnifferSmartLinker;
	private int typeChoose=0;//当前选择设备类型,0-wifi设备，1-智能配置设备(冰箱)，3-终端热点配网
	private String modleType = "";//具体类型
	private int mark = 0;  //用于判断配网结果,0-初始值，1-热点配网失败，2-智能配网超时，3-热点配网成功，4-智能配网成功
	private MyProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_system);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.device_bind);
		eWifiName = (EditText) findViewById(R.id.e_wifi_name);
		eWifiPass = (EditText) findViewById(R.id.e_wifi_pass);
		tType = (TextView)findViewById(R.id.t_device_system_type);
		findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String wifiname = eWifiName.getText().toString();
				String wifiPass = eWifiPass.getText().toString();
				// Both fields must be non-empty, so a network with no password is rejected here.
				if(wifiname.equals("")||wifiPass.equals("")){
					showToast(R.string.input_wifi_name_pass);
				}else{
					// If the model label still shows the placeholder text, no model has been
					// confirmed yet.
					if(tType.getText().toString().equals(getString(R.string.please_choose))){
						showToast(R.string.choose_device_modle);
					}else{
						// Typecode "2" goes to a separate screen that does its own pairing, so it
						// never reaches the branches below even though the popup also marks it for
						// hotspot mode.
						if(type.getTypecode().equals("2")){//风机
							Intent intent = new Intent(baseContext,AddAirSysFujiActivity.class);
							intent.putExtra("name",eWifiName.getText().toString());
							intent.putExtra("pass", eWifiPass.getText().toString());
							startActivityForResult(intent, 11);
						}else{
							dialog = MyProgressDialog.show(baseContext, getString(R.string.loading));  
							// Resets the outcome flag before each attempt so results from an
							// earlier run don't suppress this run's callbacks.
							mark = 0;
							try {
								if(typeChoose==0){ //wifi
									mSnifferSmartLinker.start(baseContext, wifiPass, wifiname);
								}else if(typeChoose==1){//智能配置
									if(addDevice!=null){
										addDevice.configDevice(null, wifiname, wifiPass,2);
									}
								}else if(typeChoose==3){ //终端热点配网
									// Hotspot mode runs smart link and the hotspot connection side
									// by side; mark lets the first success win and silences the
									// other path.
									mSnifferSmartLinker.start(baseContext, wifiPass, wifiname);
									startConnect(wifiname,wifiPass);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		// Prefills the SSID the phone is joined to, or an empty string when no connection info is
		// reported.
		eWifiName.setText(getSSid());
		// Must run before the confirm button is pressed, since both Wi-Fi branches call start on
		// the linker this sets up.
		initLink();
		findViewById(R.id.view_modle_choose).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTypePopup();
			}
		});
		// Loads the model list quietly; the popup is not opened when the list arrives.
		getDeviceType(false);//获取设备型号信息
	}
	private void startConnect(String ssid,String passw){
		connUtil = new DeviceConnectUtil();
		connUtil.init(baseContext);
		connUtil.start(ssid, passw, new DeviceConnectUtil.ConnectResult() {

			@Override
			public void success(String address) {
				dialog.dismiss(); //配网结束
				if(mSnifferSmartLinker!=null){
					// The MAC arrives with colons, e.g. "aa:bb:cc:00:11:22" is passed on as
					// "AABBCC001122".
					mSnifferSmartLinker.stop();
				}
				// mark 4 means smart link already succeeded and opened the bind screen, so this
				// path stays silent.
				if (mark!=4){
					mark = 3;
					successed(address.replace(":", "").toUpperCase());
				}
			}

			@Override
			public void error(String message) {
				// A failure is shown only when smart link has already timed out (mark 2);
				// otherwise mark 1 is recorded so the smart-link timeout can report it.
				if(mark==2){
					dialog.dismiss(); //配网结束
					showToast(R.string.peiwang_fail);
				}
				mark=1;
			}
		});
	}
	/**
	 * 选择型号弹出框
	 */
	private void showTypePopup(){
		// With no list yet, it requests the list again with needShow true, so the popup opens once
		// the data arrives.
		if(typeList==null||typeList.size()==0){
			showToast(R.string.no_device_type_info);
			getDeviceType(true);
		}else{
			View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
			final PopupWindow popup = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
			view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popup.dismiss();
				}
			});
			view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popup.dismiss();
				}
			});
			view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popup.dismiss();
					// Reads the index the wheel listener last stored.
					type = typeList.get(typePosition);
					tType.setText(type.getCode_name());
					modleType = type.getTypecode();
					// Typecode "5" uses the configuration utility built by initSmart, the listed
					// codes use hotspot mode, and every other code uses smart link alone.
					if(type.getTypecode().equals("5")){//冰箱-智能配置
						typeChoose = 1;
						initSmart();
					}else{
						typeChoose = 0;
						if(type.getTypecode().equals("2")||type.getTypecode().equals("8")
								||type.getTypecode().equals("802")||type.getTypecode().equals("12")||type.getTypecode().equals("13")||type.getTypecode().equals("99")){
							typeChoose = 3;//终端热点配网
						}
					}
				}
			});
			LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
			WheelView weel = new WheelView(baseContext);
			weel.setVisibleItems(5);
			weel.setCyclic(false);
			DeviceType[] type = new DeviceType[typeList.size()];
			for(int it=0;it<type.length;it++){
				type[it] = typeList.get(it);
			}
			weel.setAdapter(new ArrayWheelAdapter<DeviceType>(type,type.length));
			weel.setCurrentItem(0);
			// Kept in step with setCurrentItem(0), because the listener fires only on changes and
			// confirming without scrolling would otherwise reuse an older index.
			typePosition = 0;
			weel.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					typePosition = newValue;
				}
			});
			linear.addView(weel);
			popup.showAtLocation(view, 0, 0, 0);
			Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
			view.startAnimation(animation);
		}
	}
	/**
	 * 初始化智能配置模块事件监听
	 */
	private void initLink(){
		// A shared instance; the listener set here is cleared in onDestroy.
		mSnifferSmartLinker = SnifferSmartLinker.getInstance();
		mSnifferSmartLinker.setOnSmartLinkListener(new OnSmartLinkListener() {

			@Override
			public void onLinked(SmartLinkedModule module) {
				if (connUtil!=null){
					// Smart link found the device first, so the hotspot attempt is stopped.
					connUtil.stopConfig();
				}
				if (mark!=3){
					mark = 4;
					successed(module.getMac());
				}
			}

			@Override
			public void onTimeOut() {
				dialog.dismiss(); //配网失败
				// Shows the toast if the hotspot path has already failed (mark 1), or if only smart link runs.
				if(mark==1||typeChoose==0){
					showToast(R.string.time_out);
				}
				mark=2;
			}

			@Override
			public void onCompleted() {
				dialog.dismiss(); //配网结束
			}
		});
	}
	/**
	 * Synchronized to serialise calls from the two pairing paths; air purifiers (typecode "6") go
	 * to their own bind screen.
	 */
	private synchronized void successed(String mac){
		dialog.dismiss(); //配网结束
		if(modleType.equals("6")){//空气净化器
			Intent intent = new Intent(baseContext,PurifyBindActivity.class);
			intent.putExtra("mac", mac);
			startActivityForResult(intent, 11);
		}else{//其他
			// Does not open a second bind screen while BindDeviceActivity.bind is set.
			if(BindDeviceActivity.bind==null){
				Intent intent = new Intent(baseContext,BindDeviceActivity.class);
				intent.putExtra("mac", mac);
				intent.putExtra("code", type.getTypecode());
				intent.putExtra("type", modleType);
				startActivityForResult(intent, 11);
			}
		}
	}
	private void initSmart() {
		// Built once per activity; later choices of typecode "5" reuse the same instance.
		if(addDevice==null){
			addDevice = new AddDeviceUtil(baseContext, 1, new ConfigListener() {

					@Override
					public void onSuccess(final AddDeviceMessage add) {
						// Posted to the UI thread before touching the dialog or starting an
						// activity.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dialog.dismiss(); //配网结束
								Intent intent = new Intent(baseContext,BindDeviceActivity.class);
								// The reported device id is passed as the MAC extra.
								intent.putExtra("mac", add.getDid());
								intent.putExtra("code", type.getTypecode());
								intent.putExtra("type", modleType);
								startActivityForResult(intent, 11);
							}
						});
					}

				@Override
				public void onFail() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dialog.dismiss(); //配网结束
							showToast(R.string.time_out);
						}
					});
				}
			});
		}
	}
	
	/** 
	 * 获得SSID 
	 * @return 
	 */  
	private String getSSid() {
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (null != wm) {
			WifiInfo wi = wm.getConnectionInfo();
			if (null != wi) {
				String ssid = wi.getSSID();
				// Named networks come back wrapped in double quotes, so a quoted Home becomes
				// Home; a value of only two quotes fails the length check and is kept as is.
				if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")){
					ssid = ssid.substring(1, ssid.length() - 1);
				}
				return ssid;
			}
		}
		return "";
	}
	/**
	 * 获取设备类别信息
	 */
	private void getDeviceType(final boolean needShow){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		// No progress dialog is shown, and an error leaves typeList as it was.
		http.httpPost(false, 0, "getUserDeviceType", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				// Replaces any earlier list, so the popup always shows the latest response.
				typeList = GsonTools.getList((JSONArray) data, DeviceType.class);
				if(typeList!=null&&typeList.size()>0&&needShow){
					showTypePopup();
				}
			}

			@Override
			public void errorResult(String error) {
				
			}
		});
	}
	/**
	 * 获取设备系列信息
	 */
	private void getSysType(){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		// Shows the loading dialog while this request runs.
		http.httpPost(true,R.string.loading, "getUserDeviceType", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				List<SysType> list = GsonTools.getList((JSONArray) data, SysType.class);
				if(list!=null&&list.size()>0){
					adapter.configSystem();
				}
			}
			
			@Override
			public void errorResult(String error) {
				
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		if (mSnifferSmartLinker!=null){
			// The listener is cleared before stopping so that no late callback reaches this
			// finished screen.
			mSnifferSmartLinker.setOnSmartLinkListener(null);
			mSnifferSmartLinker.stop();
		}
		if (connUtil!=null){
			connUtil.stopConfig();
		}
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves this screen open so the user can try pairing again.
		if(resultCode==19){ //绑定成功
			finish();
		}else if(resultCode==222){ //重新连接wifi
			finish();
		}
	}
}
