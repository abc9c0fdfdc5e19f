/*
 * Draws grid cells for devices, each with an area name, current and set temperature, and a switch
 * image. Data is shown only when dev_state equals the online string; otherwise the cell shows "--"
 * and offline text. A switch tap on an online device with a known status turns it off at once.
 * When turning a device on, isOpen first scans the app's working device list to decide whether to
 * confirm in a dialog. controlDevice posts status_onoff, and on success it sets status_onoff and
 * status locally, rebinds, and asks the main instance to refresh.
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
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 设备列表管理
 *
 */
public class DeviceGridAdapter extends MyBaseAdapter<MainDevice> {

	public DeviceGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh view is inflated and has its children cached in the ViewHolder tag;
		// recycled views reuse it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_device_grid, null);
			holder.currentTemp = (TextView) convertView
					.findViewById(R.id.current_temp);
			holder.setTemp = (TextView) convertView.findViewById(R.id.set_temp);
			holder.deviceStatus = (TextView) convertView
					.findViewById(R.id.status);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tTitle = (TextView) convertView.findViewById(R.id.t_title);
			holder.iSwitch = (ImageView) convertView
					.findViewById(R.id.image_switch);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MainDevice device = data.get(position);
		holder.name.setText(device.getAreaname());
		// The online check compares against the localized online string, so dev_state must hold
		// exactly that text.
		if(context.getString(R.string.online).equals(device.getDev_state())){
			holder.currentTemp.setText(device.getDis_temp());
			holder.setTemp.setText(device.getTemp_heat());
			holder.tTitle.setText(R.string.worm);
			// A null status_onoff shows the off switch with not_make_worm, "1" shows cainuan_on
			// with make_worm only when status is "2", and any other value shows close_. Every
			// branch sets both image and text, so recycled cells keep no stale state.
			if(device.getStatus_onoff()==null){
				holder.iSwitch.setImageResource(R.drawable.switch_off);
				holder.deviceStatus.setText(R.string.not_make_worm);
			}else if (device.getStatus_onoff().equals("1")) {
				if (device.getStatus().equals("2")) {
					holder.iSwitch.setImageResource(R.drawable.cainuan_on);
					holder.deviceStatus.setText(R.string.make_worm);
				}else{
					holder.iSwitch.setImageResource(R.drawable.cainuan_on);
					holder.deviceStatus.setText(R.string.not_make_worm);
				}
			} else {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
				holder.deviceStatus.setText(R.string.close_);
			}
		}else{
			holder.iSwitch.setImageResource(R.drawable.switch_off);
			holder.currentTemp.setText("--");
			holder.setTemp.setText("--");
			holder.deviceStatus.setText(R.string.offline);
			holder.tTitle.setText(R.string.device_);
		}
		holder.iSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on offline devices or on devices with a null status_onoff do nothing.
				if(context.getString(R.string.online).equals(device.getDev_state())&&device.getStatus_onoff()!=null){
					if (device.getStatus_onoff().equals("1")) {
						controlDevice(device, "0");
					} else {
						// Results 1 and 2 both open the dialog, each with its own text; 0 turns
						// the device on directly.
						int type = isOpen(device);
						//空调开，是否要把空调关闭
						if(type==1){
							showIsOPen(type,device);
						}else if(type==2){
							showIsOPen(type,device);
						}else{
							controlDevice(device, "1");
						}
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView currentTemp, setTemp, deviceStatus, name, tTitle;
		ImageView iSwitch;
	}
	
	private int isOpen(MainDevice device){
		// Reads the working list from MyApplication.getMainInstance, which must be available when
		// a tap happens. A type 8 device returns 1 if any type 92 entry has isworking "1"; a type
		// 9 device returns 2 if a type 8 entry is working; otherwise 0. For example, a type 9
		// device with working [92 on, 8 on] gives 2.
		List<WorkingDevice> working=MyApplication.getMainInstance().getWokingList();
		for(int i=0;i<working.size();i++){
			WorkingDevice m=working.get(i);
			if(device.getDev_type().equals("8")){
				if(m.getDev_type().equals("92")&&m.getIsworking().equals("1")){
					return 1;
				}
			}else{
				if(device.getDev_type().equals("9")&&m.getDev_type().equals("8")&&m.getIsworking().equals("1")){
					return 2;
				}
			}
		}
		return 0;
	}
	
	private void showIsOPen(int type,final MainDevice device){
		// Confirm sends "1", turning the device on while the other device keeps running; cancel
		// only dismisses.
		final Dialog d=new Dialog(context);
		MyUtils.showMyDialog(d, R.layout.dialog_isopen);
		if (type == 1) {
			((TextView) d.findViewById(R.id.t_show))
					.setText(R.string.isopen_2);
		} else if (type == 2) {
			((TextView) d.findViewById(R.id.t_show))
			.setText(R.string.isopen_1);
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
	 * 控制设备开关
	 * 
	 * @param device
	 *            设备对象
	 * @param value
	 *            值
	 */
	private void controlDevice(final MainDevice device, final String value) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", device.getDev_mac());
		params.put("commandcode", "status_onoff");
		params.put("commandvalue", value);
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(false, R.string.loading, "setUserDevice", params,
				new RequestCallBack() {
					@Override
					public void successResult(Object data) {
						// Local state is set from value, not toggled: "0" gives status_onoff "0"
						// and status "1", and "1" gives "1" and "2", which getView shows as
						// make_worm. On error the message is only logged and the cell is
						// unchanged.
						if ("0".equals(value)) {
							device.setStatus_onoff("0");
							device.setStatus("1");
						} else {
							device.setStatus_onoff("1");
							device.setStatus("2");
						}
						notifyDataSetChanged();
						MyApplication.getMainInstance().refreshDevice();
					}

					@Override
					public void errorResult(String error) {
						Log.e("111", error);
					}
				});
	}

}
