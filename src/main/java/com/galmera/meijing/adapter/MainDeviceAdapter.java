/*
 * Binds the home page device list, where each row shows the device name, its room with the set
 * temperature, and an on/off switch. Tapping the switch posts the opposite state to setUserDevice.
 * Once the server succeeds, status_onoff in the MainDevice is flipped and the list redraws;
 * failures are only logged.
 */
package com.galmera.meijing.adapter;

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
import com.galmera.meijing.model.MainDevice;

import net.tsz.afinal.http.AjaxParams;

/**
 * 首页设备列表
 * 
 */
public class MainDeviceAdapter extends MyBaseAdapter<MainDevice> {

	public MainDeviceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_main_device, null);
			holder.iDevice = (ImageView) convertView
					.findViewById(R.id.image_device);
			holder.iSwitch = (ImageView) convertView
					.findViewById(R.id.image_switch);
			holder.tMac = (TextView) convertView.findViewById(R.id.t_mac);
			holder.tName = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MainDevice device = data.get(position);
		
		//房间
		String show = context.getString(R.string.room_)+device.getAreaname();
		// Temperature text such as "45.5c" loses its c, is parsed as 45.5 and is truncated to 45
		// for display. A null or unparseable value shows 0 instead.
		try {
			int ttemp = (int) Float.parseFloat(device.getTemp_heat().replace("c", ""));
			holder.tMac.setText(show +" "+context.getString(R.string.set_temp_1)+ttemp + context.getString(R.string.temp_mark));
		} catch (Exception e) {
			holder.tMac.setText(show +" "+context.getString(R.string.set_temp_1)+0+context.getString(R.string.temp_mark));
		}
		
		
		// The system image is set when the type name matches R.string.deivce_type_1, or when
		// reading the name throws, as with a null name.
		try {
			if (device.getDev_typesName().equals(
					context.getString(R.string.deivce_type_1))) {
				holder.iDevice.setImageResource(R.drawable.device_system_0);
			}
		} catch (Exception e) {
			holder.iDevice.setImageResource(R.drawable.device_system_0);
		}

		holder.tName.setText(device.getDev_name());

		// A null status is drawn as off, and the tap handler below ignores taps while the status
		// stays null.
		if (device.getStatus_onoff() == null) {
			holder.iSwitch.setImageResource(R.drawable.switch_off);
		} else {
			if ("1".equals(device.getStatus_onoff())) {
				holder.iSwitch.setImageResource(R.drawable.switch_on);
			} else {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
			}
		}

		holder.iSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (device.getStatus_onoff() != null) {
					if (device.getStatus_onoff().equals("1")) {
						controlDevice(device, "0");
					} else {
						controlDevice(device, "1");
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iDevice;
		ImageView iSwitch;
		TextView tMac;
		TextView tName;
	}

	/**
	 * 控制设备
	 * 
	 * @param device
	 *            设备
	 * @param state
	 *            设备状态，0：关；1：开
	 */
	private void controlDevice(final MainDevice device, final String state) {
		// Posts with the loading dialog shown; commandvalue carries the requested state, and mid
		// comes from MyApplication.
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", device.getDev_mac());
		params.put("commandcode", "status_onoff");
		params.put("commandvalue", state);
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(true, R.string.loading, "setUserDevice", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						// Flips the cached status rather than storing state. Since state was
						// chosen as the opposite of the cached value, both give the same result: a
						// cached 1 sends 0 and becomes 0.
						if (device.getStatus_onoff().equals("1")) {
							device.setStatus_onoff("0");
						} else {
							device.setStatus_onoff("1");
						}
						notifyDataSetChanged();
					}

					@Override
					public void errorResult(String error) {
						// Errors go only to the log under tag 111, so the switch keeps its old
						// image and the user sees no message.
						Log.e("111", error);
					}
				});

	}
}
