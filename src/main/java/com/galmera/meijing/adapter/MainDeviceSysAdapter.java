/*
 * Builds the home screen's list of whole-house systems and sends their on/off commands to the
 * server. initData keeps only five device type codes and turns each into a row with an icon, a
 * label and a status string. getView shows each row's status and wires its switch to a request
 * method. Each request's success callback flips the row's status between "1" and "0" locally and
 * redraws the list. The heating and central air conditioning requests also ask the owning
 * MainFragment to reload devices after a delay. isOpen and showIsOPen add a confirmation step
 * before heating is turned on while central air conditioning is running.
 */
package com.galmera.meijing.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.fragment.MainFragment;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.MainSystem;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class MainDeviceSysAdapter extends MyBaseAdapter<MainSystem>{
	
	/**
	 * Owning fragment, used only to schedule a device reload after a heating or air conditioning
	 * request succeeds.
	 */
	private MainFragment main;

	public MainDeviceSysAdapter(Context context, MainFragment main){
		super(context);
		this.main = main;
	}
	
	/**
	 * Rows keep the input order, and any entry whose dev_type is not "8", "92", "6", "5" or "100"
	 * is dropped. dev_type must be non-null, because equals is called on it directly.
	 */
	public void initData(List<WorkingDevice> working){
		List<MainSystem> list = new ArrayList<MainSystem>();
		for(int i=0;i<working.size();i++){
			WorkingDevice w = working.get(i);
			if(w.getDev_type().equals("8")){
				list.add(new MainSystem(R.drawable.cainuan, context.getString(R.string.worm), w.getIsworking(), 0, w.getDev_type()));
			}else if(w.getDev_type().equals("92")){
				list.add(new MainSystem(R.drawable.kongtiao, context.getString(R.string.air_onditioning), w.getIsworking(), 1, w.getDev_type()));
			}else if(w.getDev_type().equals("6")){
				// For the water purifier the status comes from getDevice_status instead of
				// getIsworking, so getView tests it against "true" rather than "1".
				list.add(new MainSystem(R.drawable.jinghua, context.getString(R.string.purify_water), w.getDevice_status(), 2, w.getDev_type()));
			}else if(w.getDev_type().equals("5")){
				list.add(new MainSystem(R.drawable.reshui, context.getString(R.string.hot_water), w.getIsworking(), 3, w.getDev_type()));
			}else if(w.getDev_type().equals("100")){
				list.add(new MainSystem(R.drawable.xinfeng, context.getString(R.string.air_system), w.getIsworking(), 4, w.getDev_type()));
			}
		}
		// The list reference is replaced, so rows from any earlier call are discarded, not merged.
		this.data = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_main_system, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.i_image);
			holder.iSwitch = (ImageView) convertView.findViewById(R.id.i_switch);
			holder.name= (TextView) convertView.findViewById(R.id.t_name);
			holder.status = (TextView) convertView.findViewById(R.id.t_status);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MainSystem sys = data.get(position);
		holder.image.setImageResource(sys.getImageId());
		holder.name.setText(sys.getName());
		
		// Only heating, fresh air and central air conditioning show a real on/off switch image.
		// Every other type gets a forward arrow, and the switch listener below takes no action for
		// those types.
		if(sys.getDev_type().equals("8") 
				|| sys.getDev_type().equals("100") 
				|| sys.getDev_type().equals("92")){
			if(sys.getStatus_onoff().equals("1")){
				holder.iSwitch.setImageResource(R.drawable.switch_on);
				holder.status.setText(R.string.device_on);
			}else{
				holder.iSwitch.setImageResource(R.drawable.switch_off);
				holder.status.setText(R.string.device_off);
			}
		}else if(sys.getDev_type().equals("5")){
			holder.iSwitch.setImageResource(R.drawable.to_next);
			if(sys.getStatus_onoff().equals("1")){
				holder.status.setText(R.string.circle_on);
			}else{
				holder.status.setText(R.string.circle_off);
			}
		}else if(sys.getDev_type().equals("6")){
			holder.iSwitch.setImageResource(R.drawable.to_next);
			// The literal comes first so that a null status reads as not normal instead of
			// throwing.
			if("true".equals(sys.getStatus_onoff())){
				holder.status.setText(R.string.device_normal);
			}else{
				holder.status.setText(R.string.device_not_normal);
			}
		}else{
			holder.iSwitch.setImageResource(R.drawable.to_next);
			if(sys.getStatus_onoff().equals("1")){
				holder.status.setText(R.string.device_on);
			}else{
				holder.status.setText(R.string.device_off);
			}
		}
		
		// The listener is set again on every bind so that it captures the current row's sys, even
		// when the view is recycled from another position.
		holder.iSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int type = isOpen(sys);
				// Heating: when on, it sends "1", which closes it. When off and central air
				// conditioning is running, a confirmation dialog opens first. Otherwise it sends
				// "0", which opens it.
				if(sys.getDev_type().equals("8")){//采暖
					if(sys.getStatus_onoff().equals("1")){
						closeHeating("1", sys);
					}else{
						if(type == 1){
							showIsOPen(type, sys);
						}else{
							closeHeating("0", sys);
						}
					}
				}else if(sys.getDev_type().equals("92")){//中央空调
					// Tapping central air conditioning can only close it. When its status is not
					// "1", the tap does nothing.
					if(sys.getStatus_onoff().equals("1")){
						closeAircond(sys);
					}
				}else if(sys.getDev_type().equals("100")){//新风系统
					// Fresh air toggles: it sends "0" to close when on and "1" to open when off,
					// always with dev_type "100".
					if(sys.getStatus_onoff().equals("1")){
						closeAirsys(sys, "0", "100");
					}else{
						closeAirsys(sys, "1", "100");
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Returns 1 only when the given device is heating ("8") and some row is central air
	 * conditioning ("92") with status "1"; in every other case it returns 0. Example: rows
	 * [heating "0", air conditioning "1"] with heating tapped gives 1.
	 */
	private int isOpen(MainSystem device) {
		int i=0;
		for(int j=0;j<data.size();j++){
			MainSystem m = data.get(j);
			if(device.getDev_type().equals("8")){
				if(m.getDev_type().equals("92") && m.getStatus_onoff().equals("1")){
					i = 1;//提醒关闭中央空调
					break;
				}
			}else if(device.getDev_type().equals("92") || device.getDev_type().equals("2")){
				if(m.getDev_type().equals("8") && m.getStatus_onoff().equals("1")){
					break;
				}
			}
		}
		return i;
	}

	/**
	 * The dialog text depends on type, and only type 1 is set in this class. Confirming with type
	 * 1 sends "0" to open heating; any other type sends "1". Cancel only dismisses.
	 */
	private void showIsOPen(final int type, final MainSystem device) {
		final Dialog d = new Dialog(context);
		MyUtils.showMyDialog(d, R.layout.dialog_isopen);
		
		if(type == 1){
			((TextView)d.findViewById(R.id.t_show)).setText(R.string.isopen_2);
		}else if(type == 2){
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
				if(type == 1){
					closeHeating("0", device);
				}else{//关闭采暖
					closeHeating("1", device);
				}
			}
		});
	}

	/**
	 * Sends a status_onoff command for one device, identified by its MAC address. On success it
	 * flips that device's own status and redraws; errors are only logged.
	 */
	private void controlDevice(final MainDevice device, String value) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", device.getDev_mac());
		params.put("commandcode", "status_onoff");
		params.put("commandvalue", value);
		
		http.httpPost(true, R.string.loading, "setUserDevice", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				if(device.getStatus_onoff().equals("1")){
					device.setStatus_onoff("0");
					
				}else{
					device.setStatus_onoff("1");
				}
				
				notifyDataSetChanged();
			}
			
			@Override
			public void errorResult(String error) {
				Log.e("111", error);
			}
		});
	}

	/**
	 * Spins the image around its own centre forever, at one turn per time milliseconds. A repeat
	 * count of -1 means infinite, and the linear interpolator keeps the speed even.
	 */
	private void rotate(ImageView image, long time){
		RotateAnimation animation = new RotateAnimation(0, 359, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		
		animation.setDuration(time);
		animation.setRepeatCount(-1);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		
		image.startAnimation(animation);
	}
	
	/**
	 * Despite the name, it can both open and close: value "1" opens and "0" closes the given
	 * device type for the current member and house. On success the row's status flips; on failure
	 * the server's message is shown in a short toast.
	 */
	private void closeAirsys(final MainSystem device, String value, String devtype) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("commandcode", "set_onoff");
		params.put("commandvalue", value);
		params.put("dev_type", devtype);
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("fhid", MyApplication.getHouseId());
		
		http.httpPost(false, R.string.loading, "openOrCloseDevice", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				if(device.getStatus_onoff().equals("1")){
					device.setStatus_onoff("0");
				}else{
					device.setStatus_onoff("1");
				}
				notifyDataSetChanged();
			}
			
			@Override
			public void errorResult(String error) {
				Toast.makeText(context, error, 0).show();
			}
		});
	}

	private void getHeatingIsOpen() {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("accesstoken", MyApplication.getToken());
		
		http.httpPost(true, R.string.loading, "getDeviceOpenOrClose", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				
			}
			
			@Override
			public void errorResult(String error) {
				
			}
		});
	}

	/**
	 * 关闭采暖
	 * @param value 1 关闭，0 开启
	 * @param sys 采暖系统
	 */
	private void closeHeating(final String value,final MainSystem sys) {
		// The member id is sent under the key khid. The value follows the method's doc: "1" closes
		// heating and "0" opens it.
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("khid", MyApplication.getUser_2().getMid());
		params.put("commandcode", "force_close_boiler");
		params.put("commandvalue", value);
		params.put("dev_mac", "a");
		
		http.httpPost(false, R.string.loading, "setUserDevice", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				// The status is flipped locally right away, and the fragment is asked to reload
				// devices 1500 ms later.
				if(sys.getStatus_onoff().equals("1")){
					sys.setStatus_onoff("0");
				}else{
					sys.setStatus_onoff("1");
				}
				notifyDataSetChanged();
				main.refeshDevice(1500);
			}
			
			@Override
			public void errorResult(String error) {
				Toast.makeText(context, R.string.operate_fail, 0).show();
			}
		});
	}

	/**
	 * Closes all air conditioning units for the member. It uses http.post with an absolute
	 * endpoint address rather than httpPost with a method name. On success it flips the row and
	 * reloads devices after 5000 ms; errors are only logged.
	 */
	private void closeAircond(final MainSystem sys) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		
		http.post(false, R.string.loading, "http://smarthome.example:2018/ktapi/closeAllKtDev", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				if(sys.getStatus_onoff().equals("1")){
					sys.setStatus_onoff("0");
				}else{
					sys.setStatus_onoff("1");
				}
				notifyDataSetChanged();
				main.refeshDevice(5000);
			}
			
			@Override
			public void errorResult(String error) {
				Log.e("vvvv", error);
			}
		});
		
	}
	
	class ViewHolder{
		ImageView image, iSwitch;
		TextView name, status;
				
	}
}
