/*
 * Renders each AirSystem entry as a grid cell and turns its on/off icon into a remote toggle.
 * getView reuses cells through a ViewHolder kept in the view's tag. It picks the reading and its
 * caption from dev_type and in_or_out, then the icon and status text from dev_state and
 * status_onoff. Tapping the icon of an online device calls controlDevice, which posts a set_onoff
 * command and, only after the server answers, writes the new state into the item and redraws the
 * list.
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
import com.galmera.meijing.model.AirSystem;

import net.tsz.afinal.http.AjaxParams;

public class AirSystemGridAdapter extends MyBaseAdapter<AirSystem> {

	public AirSystemGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_air_sys_grid, null);
			holder.tPm25 = (TextView) convertView.findViewById(R.id.t_pm25);
			holder.deviceStatus = (TextView) convertView
					.findViewById(R.id.status);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tDefault = (TextView) convertView.findViewById(R.id.t_default_name);
			holder.tName = (TextView) convertView.findViewById(R.id.t_name);
			holder.iSwitch = (ImageView) convertView
					.findViewById(R.id.image_switch);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 绑定数据
		final AirSystem device = data.get(position);
		holder.tPm25.setText(device.getStatus_pm2_5());
		holder.name.setText(device.getAreaname());
		// Type "3" and any unlisted type share one rule: in_or_out "1" shows PM2.5, and any other
		// value or null shows CO2. Type "4" always shows PM2.5, and "11" shows humidity with "%"
		// appended, so "45" reads "45%".
		if (device.getDev_type().equals("3")) {
			if (device.getIn_or_out() != null) {
				if (device.getIn_or_out().equals("1")) {
					holder.tDefault.setText(R.string.inner_pm25);
					holder.tPm25.setText(device.getStatus_pm2_5());
				} else {
					holder.tDefault.setText(R.string.co2_);
					holder.tPm25.setText(device.getStatus_co2());
				}
			} else {
				holder.tDefault.setText(R.string.co2_);
				holder.tPm25.setText(device.getStatus_co2());
			}
		} else if (device.getDev_type().equals("4")) {
			holder.tDefault.setText(R.string.inner_pm25);
			holder.tPm25.setText(device.getStatus_pm2_5());
		} else if(device.getDev_type().equals("11")){
			holder.tDefault.setText(R.string.humi);
			holder.tPm25.setText(device.getStatus_RH() + "%");
		} else {
			if (device.getIn_or_out() != null) {
				if (device.getIn_or_out().equals("1")) {
					holder.tDefault.setText(R.string.inner_pm25);
					holder.tPm25.setText(device.getStatus_pm2_5());
				} else {
					holder.tDefault.setText(R.string.co2_);
					holder.tPm25.setText(device.getStatus_co2());
				}
			} else {
				holder.tDefault.setText(R.string.co2_);
				holder.tPm25.setText(device.getStatus_co2());
			}
		}
		// dev_state must equal the localized online string; any other value, null included, takes
		// the offline branch and blanks both reading fields with "--".
		if (context.getString(R.string.online).equals(device.getDev_state())) {
			holder.tName.setText(R.string.air_system);
			if (device.getStatus_onoff() == null) {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
				holder.deviceStatus.setText(R.string.not_make_worm);
			} else if (device.getStatus_onoff().equals("1")) {
				holder.iSwitch.setImageResource(R.drawable.xinfeng_on);
				// Type "11" picks among three labels by in_or_out "0", "1" or anything else; other
				// types only tell "1" from the rest, and a missing in_or_out shows the generic run
				// label.
				if (device.getIn_or_out() != null) {
					if(device.getDev_type().equals("11")){
						if(device.getIn_or_out().equals("0")){
							holder.deviceStatus.setText(R.string.fenduo_modle_1);
						} else if (device.getIn_or_out().equals("1")) {
							holder.deviceStatus.setText(R.string.fenduo_modle_2);
						} else {
							holder.deviceStatus.setText(R.string.fenduo_modle_3);
						}
					} else {
						if(device.getIn_or_out().equals("1")){
							holder.deviceStatus.setText(R.string.air_sys_modle_1);
						} else {
							holder.deviceStatus.setText(R.string.air_sys_modle_2);
						}
					}
				} else {
					holder.deviceStatus.setText(R.string.run);
				}
			} else {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
				holder.deviceStatus.setText(R.string.not_make_worm);
			}
		} else {
			holder.iSwitch.setImageResource(R.drawable.switch_off);
			holder.deviceStatus.setText(R.string.offline);
			holder.tDefault.setText("--");
			holder.tPm25.setText("--");
			holder.tName.setText(R.string.device_);
		}
		
		// The listener is set on every bind so a recycled cell always captures the device now at
		// its position.
		holder.iSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Offline devices ignore taps; an online device in state "1" is sent "0", and any
				// other state, null included, is sent "1".
				if(context.getString(R.string.online).equals(device.getDev_state())){
					if (device.getStatus_onoff() != null) {
						if (device.getStatus_onoff().equals("1")) {
							controlDevice(device, "0");
						} else {
							controlDevice(device, "1");
						}
					} else {
						controlDevice(device, "1");
					}
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Sends the session token, the device MAC, its type and the user's mid to setUserDevice.
	 */
	private void controlDevice(final AirSystem device,final String value) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", device.getDev_mac());
		params.put("commandcode", "set_onoff");
		params.put("commandvalue", value);
		params.put("devType", device.getDev_type());
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(false, R.string.loading, "setUserDevice", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object d) {
						// The local state changes only after success, so a pending or failed
						// request leaves the old icon in place; failures are only logged.
						if (value.equals("1")) {
							device.setStatus_onoff("1");
						} else {
							device.setStatus_onoff("0");
						}
						notifyDataSetChanged();
					}

					@Override
					public void errorResult(String error) {
						Log.e("111",error);
					}
				});
	}

	class ViewHolder {
		TextView tPm25;
		TextView deviceStatus, name,tName,tDefault;
		ImageView iSwitch;
	}

}
