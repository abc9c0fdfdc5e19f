/*
 * Binds each air-conditioner record to a grid cell that shows the area name, mode, set and current
 * temperature, and an on/off switch, and sends switch commands to the server. getView fills the
 * cell. Tapping the switch of an online unit with a known on/off state either sends "0" at once
 * or, when switching on, first asks isOpen whether a conflicting device in the application's
 * working list is running; if one is, the request goes through the confirmation dialog of
 * showIsOPen. controlDevice posts the command and, on success, flips the on/off field of the same
 * record and redraws the grid, so the list objects are the state shared by the views and the
 * network callback.
 */
package com.galmera.meijing.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirCond;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class AirCondAdapter extends MyBaseAdapter<AirCond> {

	public AirCondAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are inflated and looked up only for a new cell; a recycled cell reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_air_cond_grid, null);
			holder.currentTemp = (TextView) convertView.findViewById(R.id.current_temp);
			holder.setTemp = (TextView) convertView.findViewById(R.id.set_temp);
			holder.deviceStatus = (TextView) convertView.findViewById(R.id.status);
			holder.tTitle = (TextView) convertView.findViewById(R.id.t_title);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.iSwitch = (ImageView) convertView.findViewById(R.id.image_switch);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AirCond device = data.get(position);
		holder.name.setText(device.getAreaname());
		// A null mode shows the not_make_worm text with the cooling set point, and any code other
		// than 0 through 4 falls into the last branch.
		if (device.getStatus() != null) {
			String code = device.getStatus();
			if (code.equals("0")) { // 自动
				holder.deviceStatus.setText(R.string.auto_modle);
				holder.setTemp.setText("--"); // 自动模式不显示设置温度
			} else if (code.equals("1")) { // 制冷
				holder.deviceStatus.setText(R.string.make_code);
				holder.setTemp.setText(device.getTemp_cool());
			} else if (code.equals("2")) { // 制热
				holder.deviceStatus.setText(R.string.make_worm);
				holder.setTemp.setText(device.getTemp_heat()); 
			} else if (code.equals("3")) {
				holder.deviceStatus.setText(R.string.modle_4);
				holder.setTemp.setText("--");
			} else if (code.equals("4")) {
				holder.deviceStatus.setText(R.string.modle_2);
				holder.setTemp.setText("--");
			} else { // 换气
				holder.deviceStatus.setText(R.string.huanqi);
				holder.setTemp.setText("--");
			}
		} else {
			holder.deviceStatus.setText(R.string.not_make_worm);
			holder.setTemp.setText(device.getTemp_cool());
		}
		// The online check compares against the localized online string, so dev_state must hold
		// exactly that text. Because this block runs after the mode block, for offline units it
		// overwrites the mode label and set temperature written above.
		if (context.getString(R.string.online).equals(device.getDev_state())) {
			holder.tTitle.setText(R.string.air_onditioning);
			holder.currentTemp.setText(device.getDis_temp());
			// A null on/off state is drawn as off; only "1" is drawn as on.
			if (device.getStatus_onoff() == null) {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
			} else {
				if (device.getStatus_onoff().equals("1")) {
					holder.iSwitch.setImageResource(R.drawable.switch_on);
				} else {
					holder.iSwitch.setImageResource(R.drawable.switch_off);
				}
			}
		} else {
			holder.currentTemp.setText("--");
			holder.iSwitch.setImageResource(R.drawable.switch_off);
			holder.deviceStatus.setText(R.string.offline);
			holder.setTemp.setText("--");
			holder.tTitle.setText(R.string.device_);
		}
		// A new listener is set on every bind so a recycled cell acts on the record it now shows.
		// Taps on offline units or units with a null on/off state do nothing.
		holder.iSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (context.getString(R.string.online).equals(device.getDev_state()) && device.getStatus_onoff() != null) {
					if (device.getStatus_onoff().equals("1")) {
						controlDevice(device, "0");
					} else {
						// 检查是否有冲突的设备正在运行
						int type = isOpen(device);
						if (type == 1 || type == 2) { // 需先确认再打开
							showIsOPen(type, device);
						} else {
							// Result 0 switches on without asking.
							controlDevice(device, "1");
						}
					}
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Returns at the first match in the shared working list: 1 when this device has type "8" and a
	 * working "92" device exists, 2 when it has type "9" or "2" and a working "8" device exists,
	 * else 0. Example: a type "2" unit plus a type "8" entry whose isworking is "1" gives 2; other
	 * device types always give 0.
	 */
	private int isOpen(AirCond device) {
		List<WorkingDevice> working = MyApplication.getMainInstance().getWokingList();
		for (int i = 0; i < working.size(); i ++) {
			WorkingDevice m = working.get(i);
			if (device.getDev_type().equals("8")) {
				if (m.getDev_type().equals("92") && m.getIsworking().equals("1")) {
					return 1;
				}
			} else if (device.getDev_type().equals("9") || device.getDev_type().equals("2")) {
				if (m.getDev_type().equals("8") && m.getIsworking().equals("1")) {
					return 2;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Type 1 shows the isopen_2 text and type 2 the isopen_1 text; cancel only closes the dialog,
	 * while confirm closes it and sends the switch-on command.
	 */
	private void showIsOPen(int type, final AirCond device) {
		final Dialog d = new Dialog(context);
		MyUtils.showMyDialog(d, R.layout.dialog_isopen);
		if (type == 1) {
			((TextView)d.findViewById(R.id.t_show)).setText(R.string.isopen_2);
		} else if (type == 2) {
			((TextView)d.findViewById(R.id.t_show)).setText(R.string.isopen_1);
		}
		d.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		d.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
				controlDevice(device, "1");
			}
		});
	}
	
	/**
	 * Posts setUserDevice with the token, the unit's MAC, the status_onoff command with the given
	 * value, a fixed devType "9" and the current user's mid.
	 */
	private void controlDevice(final AirCond device, String value) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", device.getDev_mac());
		params.put("commandcode", "status_onoff");
		params.put("commandvalue", value);
		params.put("devType", "9");
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(false, R.string.loading, "setUserDevice", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object result) {
				// On success the cached on/off state is flipped instead of reloaded, then the grid
				// redraws. The mode (status) stays as it was.
				if (device.getStatus_onoff().equals("1")) {
					device.setStatus_onoff("0");
				} else {
					device.setStatus_onoff("1");
				}
				notifyDataSetChanged();
			}
			
			@Override
			public void errorResult(String error) {
				// Failures are only logged, so the record and the switch image keep their previous
				// state.
				Log.e("111", error);
			}
		});
	}
	
	class ViewHolder {
		TextView currentTemp, setTemp, deviceStatus, tTitle, name;
		ImageView iSwitch;
	}
}
