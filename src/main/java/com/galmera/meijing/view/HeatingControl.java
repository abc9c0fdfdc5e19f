/*
 * Runs a control screen for heating devices, with one pager page per device in the list and only
 * the selected page's widgets bound to the fields by setView. A repeating timer posts message 12
 * to the handler, which calls getDevice. A successful fetch replaces device, and setData redraws
 * the page from it. User actions send setUserDevice commands and call refreshDevice, which stops
 * polling and posts message 1221 after 4 seconds to start it again. getTemp loads the per-mode
 * preset temperatures into tempControl, which setData and setModle read. init must run before any
 * click, and heatingDestroy cancels both timers.
 */
package com.galmera.meijing.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.common.view.NoScrollGridView;
import com.galmera.meijing.R;
import com.galmera.meijing.activity.HeatingDeviceActivity;
import com.galmera.meijing.adapter.HeatingModleAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.HeatingTempControl;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class HeatingControl {

	private Context context;
	private String mac;
	private MainDevice device;
	private ViewHeating heating;
	/**
	 * Target temperature in whole degrees. The plus and minus buttons keep it within 5..30, while
	 * the seek bar, mode presets and server data assign it directly.
	 */
	private int temp = 10;
	private TextView tCurrTemp, tSetTemp, tRoom;
	private ImageView iClose, iModle, iOnOff;
	private View vModle, vCenter;
	private TextView tModle;
	private NoScrollGridView gridView;
	private HeatingModleAdapter modleAdapter;
	/**
	 * Sent as modelnum with every controlDevice call. 0 marks a manual temperature and 1..4 the
	 * mode picked in setModle, so it must be set before the command is sent.
	 */
	private int whichModel = 0;
	private final String temp_heat = "temp_heat";
	private List<MainDevice> listDevice ;
	private MyViewPager pager;
	private MyViewPagerAdapter adapter;
	private boolean first = true;
	/**
	 * Makes getDevice set the activity title only on the first successful fetch; reset sets it
	 * back to true for each newly selected page.
	 */
	private boolean firstSet = true;
	/**
	 * The repeating poll timer, while controlTimer holds the one-shot 4-second pause that comes
	 * after a user action.
	 */
	private Timer timer;
	private Timer controlTimer;
	public HeatingControl(Context context, MyViewPager pager,
			List<MainDevice> devices, String mac) {
		this.context = context;
		this.pager = pager;
		this.listDevice = devices;
		this.mac = mac;
	}

	public String getMac() {
		return mac;
	}

	/**
	 * Preset temperatures for the four modes from getTemp. It stays null until that request
	 * succeeds, and until then setData leaves temp unchanged for a device that is in a mode.
	 */
	HeatingTempControl tempControl;

	/**
	 * Builds one page per device and starts on the page whose device MAC equals mac. If several
	 * match, the last one wins, and if none match, page 0 is used. listDevice must not be empty,
	 * because listDevice.get(current) runs in any case.
	 */
	public void init(View parantView) {		
		tSetTemp = (TextView) parantView.findViewById(R.id.t_set_temp);
		tRoom = (TextView) parantView.findViewById(R.id.t_room);		
		List<View> list = new ArrayList<View>();
		int current = 0;
		for (int i = 0; i < listDevice.size(); i++) {
			if(mac.equals(listDevice.get(i).getDev_mac())){
				current = i;
			}
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_heating, null);
			list.add(view);
		}
		adapter = new MyViewPagerAdapter(list);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(change);	
		pager.setCurrentItem(current);
		setView(adapter.getChooseView(current));
		// Starts with the list entry; the first successful getDevice replaces it with fresh server
		// data.
		device = listDevice.get(current);
		refreshTemp();
		getTemp();
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Acts only when the device state equals the online string. An unknown or off status
			// turns the device on only when isOpen finds no conflict; otherwise a confirmation
			// dialog appears. An "on" status is switched off directly.
			case R.id.view_close:
				if (context.getString(R.string.online).equals(
						device.getDev_state())) {
					gridView.setVisibility(View.GONE);
					if (device.getStatus_onoff() == null) {
						int type = isOpen();
						if(type == 0) {
							closeOnoff("1");
						} else {
							showIsOPen(type);
						}
					} else {
						if (device.getStatus_onoff().equals("1")) {
								closeOnoff("0");
						} else {
							int type = isOpen();
							if (type == 0) {
								closeOnoff("1");
							} else {
								showIsOPen(type);
							}
						}
					}
				}
				break;
			case R.id.v_add:
				// For example, temp 29 becomes 30 and "c30.0" is sent, while at 30 the press does
				// nothing. Setting whichModel to 0 marks the value as manual.
				if (temp < 30) {
					whichModel = 0;
					temp++;
					heating.resetTemp(temp);
					tCurrTemp.setText(temp + "");
					controlDevice("temp_heat", "c" + temp + ".0", "");		
					// Pauses polling so a fetch cannot overwrite the new value before the device
					// applies it; controlDevice's success restarts the 4-second pause.
					refreshDevice();
				}
				break;
			case R.id.v_minus:
				if (temp > 5) {
					temp--;					
					whichModel = 0;
					heating.resetTemp(temp);
					tCurrTemp.setText(temp + "");
					controlDevice("temp_heat", "c" + temp + ".0", "");
					refreshDevice();
				}
				break;
			case R.id.view_modle:				
				// Toggles the mode grid. Opening it highlights the device's current mode through
				// resetModle.
				if (gridView.getVisibility() == View.VISIBLE) {
					gridView.setVisibility(View.GONE);
				} else {
					gridView.setVisibility(View.VISIBLE);
					// 设置边框
					resetModle();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Rebinds every widget field to the given page, so after a page change all UI updates go to
	 * the visible page. A new mode adapter is made each time, and grid position p selects mode
	 * p+1.
	 */
	private void setView(View view) {
		tCurrTemp = (TextView) view.findViewById(R.id.current_temp);
		tModle = (TextView) view.findViewById(R.id.t_modle);
		vModle = view.findViewById(R.id.view_modle);
		vCenter = view.findViewById(R.id.v_center);
		view.findViewById(R.id.view_close).setOnClickListener(click);
		vModle.setOnClickListener(click);
		view.findViewById(R.id.v_add).setOnClickListener(click);
		view.findViewById(R.id.v_minus).setOnClickListener(click);
		heating = (ViewHeating) view.findViewById(R.id.i_pm_bac);
		heating.setSeekBarChangeListener(seekChange);
		iClose = (ImageView) view.findViewById(R.id.i_onoff);
		iModle = (ImageView) view.findViewById(R.id.i_modle);
		iOnOff = (ImageView) view.findViewById(R.id.i_close);
		gridView = (NoScrollGridView) view.findViewById(R.id.gridview);
		modleAdapter = new HeatingModleAdapter(context);
		gridView.setAdapter(modleAdapter);
		modleAdapter.init(context);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置边框
				modleAdapter.reset(position);
				setModle(position + 1);
			}
		});
	}

	/**
	 * onChange only updates the text and cancels both timers, so a poll cannot overwrite the value
	 * while the bar is dragged. onChangeOver commits the value with whichModel 0 and restarts
	 * polling after 4 seconds through refreshDevice.
	 */
	private ViewHeating.OnSeekChangeListener seekChange = new ViewHeating.OnSeekChangeListener() {
		
		@Override
		public void onChangeOver(int progress) {	
			temp = progress;
			tCurrTemp.setText(progress + "");
			whichModel = 0;
			refreshDevice();
			controlDevice(temp_heat, "c" + progress + ".0", "");
		}

		@Override
		public void onChange(int progress) {
			// 手动拖动改变值,不需要取消模式
			tCurrTemp.setText(progress + "");
			if(timer != null) {
				timer.cancel();
			}
			if(controlTimer != null) {
				controlTimer.cancel();
			}
		}
	};
	
	/**
	 * Creates a new timer that fires after 50 ms and then every 6000 ms. Each tick posts message
	 * 12 so that getDevice runs on the handler's thread, not on the timer thread. Callers cancel
	 * the previous timer first, as refreshDevice does.
	 */
	private void refreshTemp() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(12);
			}
		}, 50, 6000);
	}
	
	/**
	 * Posts getUserDevice with the token, mid, mac and cid, and isSHow decides whether the loading
	 * text is shown. Only the first returned device is used. A null or empty list, or an error,
	 * leaves device as it was until the next poll.
	 */
	private void getDevice(boolean isSHow) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("mac", mac);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(isSHow, R.string.loading, "getUserDevice", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						List<MainDevice> list = GsonTools.getList(
								(JSONArray) data, MainDevice.class);
						if (list != null && list.size() > 0) {
							device = list.get(0);
							if(firstSet) {
								firstSet = false;
								if (HeatingDeviceActivity.instance != null) {
									HeatingDeviceActivity.instance.setTitle(device.getDev_name());
								}
							}
							setData();
						}
					}

					@Override
					public void errorResult(String error) {

					}
				});
	}

	/**
	 * 防止操作设备时到立刻获取
	 */
	public void refreshDevice() {
		// Each call cancels polling and any pending pause, then schedules message 1221 after 4000
		// ms, so repeated actions within 4 seconds keep pushing the restart back.
		if(timer != null) {
			timer.cancel();
		}
		if(controlTimer != null) {
			controlTimer.cancel();
		}
		controlTimer = new Timer();
		controlTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(1221);
			}
		}, 4000);
	}
	
	/**
	 * Mode 0 reads temp_heat with "c" stripped, so "c22.5" becomes 22. Modes 1..3 take their own
	 * preset, and any other non-zero number takes the fourth. A modelnum that cannot be parsed
	 * counts as 0, so getName receives -1. A value that fails to parse leaves temp as before.
	 */
	private void setData() {
		int modelNum = 0; 
		try {
			modelNum = Integer.parseInt(device.getModelnum());
		} catch(Exception e) {						
		}
		tModle.setText(modleAdapter.getName(modelNum-1));
		if (modelNum != 0) {
			if(tempControl != null) {
				if(modelNum == 1) {
					temp = (int) Float.parseFloat(tempControl.getBzmswd());
				} else if(modelNum == 2) {
					temp = (int) Float.parseFloat(tempControl.getSsmswd());
				} else if(modelNum == 3) {
					temp = (int) Float.parseFloat(tempControl.getJhmswd());
				} else {
					temp = (int) Float.parseFloat(tempControl.getJlmswd());
				}				
			}
		} else {			
			try {
				temp = (int) Float.parseFloat(device.getTemp_heat()
						.replace("c", ""));
			} catch(Exception e) {				
			}
			modleAdapter.reset();
		}
		tCurrTemp.setText(temp + "");
		heating.resetTemp(temp);
		try {
			// The displayed temperature is truncated to an int; if it cannot be parsed, the
			// previous text stays.
			int setTemp = (int) Float.parseFloat(device.getDis_temp());
			tSetTemp.setText(setTemp+"");
		} catch(Exception e) {			
		}
		tRoom.setText(device.getAreaname());
		// Only "1" counts as on, showing the centre controls and enabling the mode button. Null or
		// any other value hides the grid and detaches the mode button's listener.
		if (device.getStatus_onoff() != null) {
			if (device.getStatus_onoff().equals("1")) {
				iOnOff.setVisibility(View.GONE);
				vCenter.setVisibility(View.VISIBLE);
				iClose.setImageResource(R.drawable.heating_switch_on);
				vModle.setOnClickListener(click);
				heating.setNeeMark(true);
			} else {
				iClose.setImageResource(R.drawable.heating_switch_off);
				vModle.setOnClickListener(null);
				gridView.setVisibility(View.GONE);
				iOnOff.setVisibility(View.VISIBLE); 
				vCenter.setVisibility(View.GONE);
				heating.setNeeMark(false);
			}
		} else {
			iClose.setImageResource(R.drawable.heating_switch_off);
			vModle.setOnClickListener(null);
			gridView.setVisibility(View.GONE);
			iOnOff.setVisibility(View.VISIBLE); 
			vCenter.setVisibility(View.GONE);
			heating.setNeeMark(false);
		}
	}

	

	/**
	 * Sends the command for the current mac. Success restarts the 4-second pause, and failure
	 * shows the operate-failed toast.
	 */
	private void controlDevice(String code, String value, String hmode) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("commandcode", code);
		params.put("commandvalue", value);
		params.put("hmode", hmode);
		params.put("modelnum", whichModel + "");
		http.httpPost(false, 0, "setUserDevice", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						refreshDevice();
					}

					@Override
					public void errorResult(String error) {
						Toast.makeText(context, R.string.operate_fail, 0)
								.show();
					}
				});
	}
	
	/**
	 * Goes through the app's working-device list and returns 1 or 2 at the first working entry
	 * whose type conflicts with this device's type, or 0 when none does. The result picks the
	 * dialog text in showIsOPen.
	 */
	private int isOpen() {
		List<WorkingDevice> working =MyApplication.getMainInstance().getWokingList();
		for (int i = 0; i < working.size(); i++) {
			WorkingDevice m = working.get(i);
			if(device.getDev_type().equals("8")) {
				if(m.getDev_type().equals("92") && m.getIsworking().equals("1")) {
					return 1;
				}
			} else if (device.getDev_type().equals("9")) {
				if(m.getDev_type().equals("8") && m.getIsworking().equals("1")) {
					return 2;
				}
			}
		}
		return 0;
	}

	private void showIsOPen(int type) {
		final Dialog d = new Dialog(context);
		MyUtils.showMyDialog(d, R.layout.dialog_isopen);
		if(type == 1) {
			((TextView) d.findViewById(R.id.t_show)).setText(R.string.isopen_2);
		} else if(type == 2){
			((TextView) d.findViewById(R.id.t_show)).setText(R.string.isopen_1);
		}		
		d.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		// Confirming switches the device on despite the conflict; cancelling only closes the
		// dialog.
		d.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
				closeOnoff("1");
			}
		});
	}
	
	/** Marks the device's own mode in the mode grid. */
	private void resetModle() {
		// A missing or unparsable modelnum becomes 0, so the adapter receives -1.
		int modelNum = 0;
		try {
			modelNum = Integer.parseInt(device.getModelnum());
		} catch(Exception e) {
		}
		modleAdapter.reset(modelNum-1);
	}

	/**
	 * 设置模式
	 */
	private void setModle(int index) {
		// Indexes 1..3 send hmode "0".."2", and any other index sends the fourth preset with "3".
		// If tempControl is null or the preset cannot be parsed, the exception is caught, the
		// highlight goes back to the device's mode and nothing is sent. For example, index 2 with
		// preset "18.0" sends "c18.0" with hmode "1" and modelnum 2.
		int biaozhun = temp;
		if (index == 1) {
			try {
				biaozhun = (int) Float.parseFloat(tempControl.getBzmswd());
			} catch(Exception e) {
				resetModle();
				return;
			}
			whichModel = 1;
			temp = biaozhun;
			controlDevice(temp_heat, "c" + biaozhun + ".0", "0");
		} else if (index == 2) {
			try {
				biaozhun = (int) Float.parseFloat(tempControl.getSsmswd());
			} catch(Exception e) {
				resetModle();
				return;
			}
			whichModel = 2;
			controlDevice(temp_heat, "c" + biaozhun + ".0", "1");
			temp = biaozhun;
		} else if (index == 3) {
			try {
				biaozhun = (int) Float.parseFloat(tempControl.getJhmswd());
			} catch(Exception e) {
				resetModle();
				return;
			}
			whichModel = 3;
			temp = biaozhun;
			controlDevice(temp_heat, "c" + biaozhun + ".0", "2");
		} else {
			try {
				biaozhun = (int) Float.parseFloat(tempControl.getJlmswd());
			} catch(Exception e) {
				resetModle();
				return;
			}
			temp = biaozhun;
			whichModel = 4;
			controlDevice(temp_heat, "c" + biaozhun + ".0", "3");
		}
		heating.resetTemp(biaozhun);
		tCurrTemp.setText(biaozhun + "");  
	}
	
	/**
	 * On success the new on/off value is stored locally, and setData redraws at once without
	 * waiting for a poll, then polling pauses.
	 */
	private void closeOnoff(final String code) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", device.getDev_mac());
		params.put("commandcode", "status_onoff");
		params.put("commandvalue", code);
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(false, 0, "setUserDevice", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						device.setStatus_onoff(code);
						setData();
						refreshDevice();
					}

					@Override
					public void errorResult(String error) {
						Toast.makeText(context, R.string.operate_fail, 0)
								.show();
					}
				});
	}

	public void resetDevice(int position) {
		reset(position);
	}
	/**
	 * Used for page changes. It rebinds the widgets, switches mac and the subtitle, and requests
	 * the new device and its presets. Until those succeed, device and tempControl still hold the
	 * previous device's data.
	 */
	private void reset(int position) {
		whichModel = 0;
		pager.setCurrentItem(position);
		firstSet = true;
		setView(adapter.getChooseView(position));
		mac = listDevice.get(position).getDev_mac();
		HeatingDeviceActivity.instance.setSubTitle(listDevice, mac);
		getDevice(false);
		getTemp();
	}
	
	/**
	 * Message 12 is a poll tick. Message 1221 ends the pause after an action, so polling restarts
	 * and controlTimer is cleared.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == 12) {
				if(first) {
					first = false;
					getDevice(false);
				} else {
					getDevice(false);
				}
			} else if(msg.what == 1221) {
				refreshTemp();
				if(controlTimer != null) {
					controlTimer.cancel();
				}
				controlTimer = null;
			}
		};
	};
	
	/**
	 * Stops both timers so no further poll or restart messages get scheduled.
	 */
	public void heatingDestroy() {
		if(timer != null) {
			timer.cancel();
		}
		if(controlTimer != null) {
			controlTimer.cancel();
		}
	}
	/**
	 * Fetches the mode presets for mac from the heating endpoint and keeps the first entry. An
	 * empty list leaves the previous presets, and errors are only logged.
	 */
	public void getTemp() {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("mac", mac);
		params.put("accesstoken", MyApplication.getToken());
		http.post(false, 0, "http://api.heating.example:2018/cnapi/getWD", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						List<HeatingTempControl> list = GsonTools.getList((JSONArray) data, HeatingTempControl.class);
						if(list.size() > 0) {
							tempControl = list.get(0);
						}
					}

					@Override
					public void errorResult(String error) {	
						Log.e("bb,", error);
					}
				});
	}
	
	private ViewPager.OnPageChangeListener change = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			reset(arg0);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {			
		}
	};
	
	/**
	 * Serves the prebuilt page views, adding and removing them as the pager asks. instantiateItem
	 * returns the view itself, so isViewFromObject compares by identity.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		/**
		 * Lets the controller reach a page's widgets in order to bind them.
		 */
		public View getChooseView(int position) {
			return mListViews.get(position);
		}

		public MyViewPagerAdapter(List<View> mListViews) {
			// 构造函数
			// 初始化viewpager的时候给的一个页面
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 销毁一个页面
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 实例化一个页面
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			// 返回页卡的数量
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

}
