/*
 * Shows CircleData devices as grid cells holding the current and set temperatures, an area name
 * and a status label. getView reuses cells through a ViewHolder kept in the tag and writes a mode
 * label first. The online and on/off checks then replace that label where they apply.
 * controlDevice posts a set_onoff command and flips the stored state on success.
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
import com.galmera.meijing.model.CircleData;

import net.tsz.afinal.http.AjaxParams;

public class CircleWaterGridAdapter extends MyBaseAdapter<CircleData> {

	public CircleWaterGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_circlewater_grid, null);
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

		// 绑定数据
		final CircleData device = data.get(position);
		holder.name.setText(device.getAreaname());
		// This mode label stays only for online devices whose on/off state is non-null; a null
		// on/off state or an offline device overwrites it below.
		if (device.getStatus_mode() != null) {
			if (device.getStatus_mode().equals("0")) {
				holder.deviceStatus.setText(R.string.circle_modle_1);
			} else if (device.getStatus_mode().equals("1")) {
				holder.deviceStatus.setText(R.string.circle_modle_2);
			} else if (device.getStatus_mode().equals("2")) {
				holder.deviceStatus.setText(R.string.circle_modle_3);
			} else {
				holder.deviceStatus.setText(R.string.circle_modle_4);
			}
		}else{
			holder.deviceStatus.setText(R.string.circle_modle_1);
		}
		if (context.getString(R.string.online).equals(device.getDev_state())) {
			holder.currentTemp.setText(device.getDis_temp());
			holder.setTemp.setText(device.getSet_temp());
			holder.tTitle.setText(R.string.hot_water);
			// An online device that is off keeps the hot_water title and its mode label; only the
			// icon changes.
			if (device.getStatus_onoff() == null) {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
				holder.deviceStatus.setText(R.string.pump_close);
			} else if (device.getStatus_onoff().equals("1")) {
				holder.iSwitch.setImageResource(R.drawable.circle_water_on);
			} else {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
			}
		} else {
			holder.currentTemp.setText("--");
			holder.setTemp.setText("--");
			holder.iSwitch.setImageResource(R.drawable.switch_off);
			holder.deviceStatus.setText(R.string.offline);
			holder.tTitle.setText(R.string.device_);
		}
		
		// The switch is hidden on every cell regardless of the state drawn above.
		holder.iSwitch.setVisibility(View.GONE);
		return convertView;
	}
	
	private void controlDevice(final CircleData device,final String value) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", device.getDev_mac());
		params.put("commandcode", "set_onoff");
		params.put("commandvalue", value);
		// The type is always sent as "5" under the key dev_type, whatever the device's own type.
		params.put("dev_type", "5");
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(false, R.string.loading, "setUserDevice", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object d) {
						// The new state is the inverse of the one held when the answer arrives,
						// not the value sent, so a stored "1" becomes "0".
						if (device.getStatus_onoff().equals("1")) {
							device.setStatus_onoff("0");
						} else {
							device.setStatus_onoff("1");
						}
						notifyDataSetChanged();
					}

					@Override
					public void errorResult(String error) {
						Log.e("111",error);
					}
				});
	}

	/**
	 * Caches the cell's child views so recycled cells skip the lookups.
	 */
	class ViewHolder {
		TextView currentTemp, setTemp, deviceStatus, name,tTitle;
		ImageView iSwitch;
	}
}
