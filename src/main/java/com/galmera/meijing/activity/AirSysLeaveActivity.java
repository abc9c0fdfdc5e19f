/*
 * Activity that loads one device's return-home or leave-home settings from the server, lets the
 * user change fan speed, mode, device on/off and an enable switch, and then posts them back. The
 * "home" extra picks the branch: "0" reads and writes the hj-prefixed fields, and any other value
 * uses the lj-prefixed ones. getDistanceSet fills lb, the speed and smodle codes and the labels.
 * The pickers overwrite those codes and labels. save checks the labels for "--" and sends the
 * codes, so lb must be set by a finished load before the switch or save will act.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.common.wheelview.ArrayWheelAdapter;
import com.galmera.common.wheelview.OnWheelChangedListener;
import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirSysLeaveGo;
import com.galmera.meijing.model.CircleLeave;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 离家返家设置
 */
public class AirSysLeaveActivity extends BaseActivity{
	
	/**
	 * mac, dev_type and home come from the launching intent's extras and are read once in init.
	 */
	private String mac, home, tempMark,dev_type;
	private TextView tSpeed, tModle, tSpeedName, tModleName, tSitchOnoff, tSitchOnoffName;
	private ImageView iModleSwitch;
	/**
	 * These hold the codes sent to the server, not the text shown in tSpeed and tModle; they are
	 * set by the load and by each picker's confirm.
	 */
	private String speed, smodle;
	/**
	 * First record returned by the server, or an empty record after a load error; it stays null
	 * until the load finishes.
	 */
	private AirSysLeaveGo lb;
	/**
	 * Wheel index shared by both pickers and reset to 0 each time one opens, so confirming without
	 * scrolling picks the first entry.
	 */
	private int position = 0;
	/**
	 * Speed options built by the latest speed picker; its confirm handler indexes this array with
	 * position.
	 */
	CircleLeave[] t;
	/**
	 * Mode options built by the latest mode picker, read the same way by its confirm handler.
	 */
	private AirModleChoose[] modle;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_air_sys_leave);
		init();
	}
	
	private void init() {
		goBack();
		mac = getIntent().getStringExtra("mac");
		dev_type=getIntent().getStringExtra("type");
		home = getIntent().getStringExtra("home");
		tempMark = getString(R.string.temp_mark);
		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.save);
		
		tSpeed = (TextView) findViewById(R.id.t_speed);
		tSpeedName = (TextView) findViewById(R.id.t_speed_name);
		tModle = (TextView) findViewById(R.id.t_modle);
		tModleName = (TextView) findViewById(R.id.t_modle_name);
		tSitchOnoff = (TextView) findViewById(R.id.t_ll_switch);
		tSitchOnoffName = (TextView) findViewById(R.id.t_ll_switch_name);
		// home "0" shows the return-home title and labels; any other value shows the leave-home
		// ones.
		if(home.equals("0")){
			setTitleName(R.string.go_home);
			tSpeedName.setText(R.string.sir_sys_ll_1);
			tModleName.setText(R.string.sir_sys_ll_3);
		}else{
			setTitleName(R.string.leave_home);
			tSpeedName.setText(R.string.sir_sys_ll_2);
			tModleName.setText(R.string.sir_sys_ll_4);
		}
		
		iModleSwitch = (ImageView) findViewById(R.id.i_modle_switch);
		iModleSwitch.setOnClickListener(click);
		findViewById(R.id.function).setOnClickListener(click);
		findViewById(R.id.view_speed).setOnClickListener(click);
		findViewById(R.id.view_modle).setOnClickListener(click);
		findViewById(R.id.view_switch_onoff).setOnClickListener(click);
		
		// The request is asynchronous, so until a callback runs lb is null and both the switch and
		// save only show the no_leave_data toast.
		getDistanceSet();
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.function:
				save();
				break;
			case R.id.i_modle_switch:
				if(lb == null){
					showToast(R.string.no_leave_data);
					break;
				}
				// isstart is treated as enabled when it is "1" or the localized "on" string; a tap
				// always writes "0" or "1", and a null value counts as off, so the first tap
				// enables it.
				if(lb.getIsstart() != null){
					if(lb.getIsstart().equals("1") || lb.getIsstart().equals(getString(R.string.on))){
						lb.setIsstart("0");
						iModleSwitch.setImageResource(R.drawable.switch_off);
					}else {
						lb.setIsstart("1");
						iModleSwitch.setImageResource(R.drawable.switch_on);
					}
				}else {
					lb.setIsstart("1");
					iModleSwitch.setImageResource(R.drawable.switch_on);
				}
				break;
			case R.id.view_modle:
				showModleChoose(tModle);
				break;
			case R.id.view_switch_onoff:
				showLeaveDialog();
				break;
			case R.id.view_speed:
				showSpeedChoose(tSpeed);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 设备开关
	 */
	private void showLeaveDialog(){
		// The dialog only changes the text of tSitchOnoff; save later compares that text with
		// R.string.on to build the onoff flag.
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_device_onoff);
		dialog.findViewById(R.id.t_on).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tSitchOnoff.setText(R.string.on);
			}
		});
		dialog.findViewById(R.id.t_off).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tSitchOnoff.setText(R.string.off);
			}
		});
	}
	
	/**
	 * 显示可选模式
	 */
	private void showModleChoose(final TextView tChoose){
		// Resetting here keeps an index left by the other picker from being applied to this array.
		position = 0;
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		view.findViewById(R.id.t_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		
		view.findViewById(R.id.view_bac).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		// Type "4" offers one mode, type "11" three modes coded "0" to "2", and any other type two
		// modes. For example, type "11" scrolled to index 2 sets smodle to "2".
		if(dev_type.equals("4")){
			modle=setKongjingModle();
		}else if(dev_type.equals("11")){
			modle=setFenduoModle();
		}else {
			modle=setModle();
		}
		// AirModleChoose.toString returns the name, which gives the wheel its text.
		weel.setAdapter(new ArrayWheelAdapter<>(modle, modle.length));
		weel.setCurrentItem(0);
		weel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				position = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code and label are read together from the same entry, so the stored code and
				// the visible label stay paired.
				smodle = modle[position].getValue();
				tChoose.setText(modle[position].getName());
				popup.dismiss();
			}
		});
		
		linear.addView(weel);
		
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}
	
	/**
	 * 显示可选风速
	 */
	private void showSpeedChoose(final TextView tChoose){
		// Same reset as the mode picker, for the same shared index.
		position = 0;
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		view.findViewById(R.id.t_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		
		view.findViewById(R.id.view_bac).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		// Type "11" gets three speeds coded "0" to "2", and every other type gets five coded "0"
		// to "4".
		if(dev_type.equals("11")){
			t=setFenduoSpeed();
		}else {
			t=setSpeed();
		}
		weel.setAdapter(new ArrayWheelAdapter<>(t, t.length));
		weel.setCurrentItem(0);
		weel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				position = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, with the default list, scrolling to index 4 stores "4" and shows
				// the modle_5 label.
				speed = t[position].getValue();
				tChoose.setText(t[position].getName());
				popup.dismiss();
			}
		});
		
		linear.addView(weel);
		
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}
	
	/**
	 * 默认风速
	 * */
	private CircleLeave[] setSpeed(){
		CircleLeave[] air = new CircleLeave[] {
			new CircleLeave(getString(R.string.air_sys_speed_0), "0"),
			new CircleLeave(getString(R.string.air_sys_speed_1), "1"),
			new CircleLeave(getString(R.string.air_sys_speed_2), "2"),
			new CircleLeave(getString(R.string.air_sys_speed_3), "3"),
			new CircleLeave(getString(R.string.modle_5), "4")
		};
		return air;
	}
	/**
	 * 分多风速
	 * */
	private CircleLeave[] setFenduoSpeed(){
		// Codes here are shifted against the default list: "0" carries the speed_1 label, matching
		// getFenDuoSpeedValue.
		CircleLeave[] air = new CircleLeave[] {
				new CircleLeave(getString(R.string.air_sys_speed_1), "0"),
				new CircleLeave(getString(R.string.air_sys_speed_2), "1"),
				new CircleLeave(getString(R.string.air_sys_speed_3), "2")
		};
		return air;
	}

	/*
	 * 默认两种模式
	 * */
	private AirModleChoose[] setModle(){
		// Mode 1 carries code "1" and mode 2 code "0"; getModleValue decodes them the same way.
		AirModleChoose[] air = new AirModleChoose[] {
			new AirModleChoose(getString(R.string.air_sys_modle_1), "1"),
			new AirModleChoose(getString(R.string.air_sys_modle_2), "0")
		};
		return air;
	}

	/*
	 * 分多三种模式
	 * */
	private AirModleChoose[] setFenduoModle(){
		AirModleChoose[] air = new AirModleChoose[] {
				new AirModleChoose(getString(R.string.fenduo_modle_1), "0"),
				new AirModleChoose(getString(R.string.fenduo_modle_2), "1"),
				new AirModleChoose(getString(R.string.fenduo_modle_3), "2")
		};
		return air;
	}

	/*
	 * 空净模式
	 * */
	private AirModleChoose[] setKongjingModle(){
		AirModleChoose[] air = new AirModleChoose[] {
				new AirModleChoose(getString(R.string.air_sys_modle_1), "1")
		};
		return air;
	}
	/**
	 * 从服务端获取离家返家设置
	 */
	private void getDistanceSet(){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("cid", MyApplication.getUser_2().getCid());
		
		http.httpPost(false, 0, "getUserDeviceRSXFJL", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// The response is cast to a JSONArray and only the first record is used; an empty
				// or null list leaves lb null and the labels unchanged.
				List<AirSysLeaveGo> list = GsonTools.getList((JSONArray) data, AirSysLeaveGo.class);
				if(list != null && list.size() > 0){
					lb = list.get(0);
					// The branch on home picks which stored speed, mode and on/off the screen
					// edits, matching the keys save will post.
					if(home.equals("0")){
						speed = lb.getHjwd();
						smodle = lb.getHjvalue();
						if(lb.getHjonoff().equals("1")){
							tSitchOnoff.setText(R.string.on);
						}else {
							tSitchOnoff.setText(R.string.off);
						}
					}else {
						speed = lb.getLjwd();
						smodle = lb.getLjvalue();
						if(lb.getLjonoff().equals("1")){
							tSitchOnoff.setText(R.string.on);
						}else {
							tSitchOnoff.setText(R.string.off);
						}
					}
					// Type "11" codes are decoded with the shifted tables; other types use the
					// default ones.
					if(dev_type.equals("11")){
						tSpeed.setText(getFenDuoSpeedValue(speed));
						tModle.setText(getFendDuoModleValue(smodle));
					}else {
						tSpeed.setText(getSpeedValue(speed));
						tModle.setText(getModleValue(smodle));
					}
					if(lb.getIsstart() != null){
						if(lb.getIsstart().equals("1") || lb.getIsstart().equals(getString(R.string.on))){
							iModleSwitch.setImageResource(R.drawable.switch_on);
						}else {
							iModleSwitch.setImageResource(R.drawable.switch_off);
						}
					}else {
						iModleSwitch.setImageResource(R.drawable.switch_off);
					}
				}
			}
			
			@Override
			public void errorResult(String error) {
				// An empty record lets the switch and save work after a failed load, and the "--"
				// labels make save refuse until both speed and mode have been picked.
				lb = new AirSysLeaveGo();
				tSpeed.setText("--");
				tModle.setText("--");
				iModleSwitch.setImageResource(R.drawable.switch_off);
			}
		});
	}
	/**
	 * 将风速的值转换未文字显示
	 */
	private String getSpeedValue(String value){
		// Codes "0" to "3" map to their own labels, and anything else, such as "4" or "7", shows
		// the modle_5 label.
		return value.equals("0") ? getString(R.string.air_sys_speed_0) : value.equals("1") ?
				getString(R.string.air_sys_speed_1) : 
					value.equals("2") ? getString(R.string.air_sys_speed_2) : 
						value.equals("3") ? getString(R.string.air_sys_speed_3) : getString(R.string.modle_5);
	}
	/**
	 * 将风速的值转换未文字显示
	 */
	private String getFenDuoSpeedValue(String value){
		// Any code other than "0" or "1" shows the speed_3 label.
		return value.equals("0") ? getString(R.string.air_sys_speed_1) : value.equals("1") ?
				getString(R.string.air_sys_speed_2) :
				getString(R.string.air_sys_speed_3);
	}
	/**
	 * Any code other than "0" or "1" shows the third mode label.
	 */
	private String getFendDuoModleValue(String value){
		return value.equals("0") ? getString(R.string.fenduo_modle_1) : value.equals("1") ?
				getString(R.string.fenduo_modle_2) :
				getString(R.string.fenduo_modle_3);
	}
	/**
	 * 将模式的值转换未文字显示
	 */
	private String getModleValue(String value){
		// Any code other than "1", including "0", shows the mode 2 label.
		return value.equals("1") ? getString(R.string.air_sys_modle_1) : getString(R.string.air_sys_modle_2);
	}
	/**
	 * 提交到服务端
	 */
	private void save(){
		if(lb == null){
			showToast(R.string.no_leave_data);
		}else {
			// The label texts are only used for the "--" check; the values actually posted come
			// from speed and smodle.
			String speed1 =  tSpeed.getText().toString();
			String modle =  tModle.getText().toString();
			String sw = "";
			// The same "1" or localized "on" rule as the toggle is used, so sw is always "0" or
			// "1" here.
			if("1".equals(lb.getIsstart()) || getString(R.string.on).equals(lb.getIsstart())){
				sw = "1";
			}else {
				sw = "0";
			}
			String swoff = tSitchOnoff.getText().toString();
			
			if(speed1.equals("--")||modle.equals("--")||sw.equals("--")||swoff.equals("--")){
				showToast(R.string.all_not_empty);
			}else {
				HttpUtil http = new HttpUtil(baseContext);
				AjaxParams params = new AjaxParams();
				params.put("accesstoken", MyApplication.getToken());
				params.put("mac", mac);
				params.put("cid", MyApplication.getUser_2().getCid());
				// home "0" sends the hj keys and any other value the lj keys; isstart and ljhj are
				// sent in both cases.
				if(home.equals("0")){
					params.put("hj", speed);
					params.put("hjcode", "set_mode");
					params.put("hjvalue", smodle);
					// The onoff flag comes from comparing the label text with the localized "on"
					// string, so any other text posts "0".
					if(swoff.equals(getString(R.string.on))){
						params.put("hjonoff", "1");
					}else {
						params.put("hjonoff", "0");
					} 
				}else {
					params.put("lj", speed);
					params.put("ljcode", "set_mode");
					params.put("ljvalue", smodle);
					if(swoff.equals(getString(R.string.on))){
						params.put("ljonoff", "1");
					}else {
						params.put("ljonoff", "0");
					} 
				}
				params.put("isstart", sw);
				params.put("ljhj", home);
				
				http.httpPost(false, 0, "setUserDeviceRSXFJL", params, new RequestCallBack() {
					@Override
					public void successResult(Object data) {
						showToast(R.string.set_success);
						// On success the screen closes; on error it stays open with the message
						// shown so the user can retry.
						finish();
					}
					
					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
			}
		}
		
	}
	
	/**
	 * Pairs a display name with the mode code sent to the server; toString returns the name so the
	 * wheel can show it.
	 */
	class AirModleChoose{
		private String name;
		private String value;
		
		public AirModleChoose(String n, String v){
			this.name = n;
			this.value = v;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		@Override
		public String toString() {
			return name;
		}
	}
}
