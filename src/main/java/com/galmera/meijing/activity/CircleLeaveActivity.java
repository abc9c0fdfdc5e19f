/*
 * Shows and edits one device's arrival and departure settings: two numeric values, two modes and
 * an on/off switch. init binds the views and one shared click listener, then getDistanceSet
 * fetches the current settings. The fetch callback fills the wire-format fields gospeed,
 * leavespeed, gomodle and leavemodle along with their labels. Each popup overwrites one of those
 * fields when confirmed. save checks the labels for "--", then posts the fields plus the switch
 * label text, and it refuses to run until a fetch callback has set lb.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.galmera.meijing.model.Temp;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/** 迎来送往 */
public class CircleLeaveActivity extends BaseActivity {

	private TextView tGoSpeed, tLeaveSpeed, tGoModle, tLeaveModle, tSwitch;
	private String tempMark, mac;
	/**
	 * Set only inside the fetch callbacks, so save treats null as "settings never loaded".
	 */
	private AirSysLeaveGo lb;
	/**
	 * Type codes 1 to 4 tell the shared popup methods which field to write: 1 and 2 are the go and
	 * leave values, 3 and 4 the go and leave modes.
	 */
	private OnClickListener click = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.function:
				save();
				break;
			case R.id.view_switch:
				showOnOffDialog();
				break;
			case R.id.view_go_speed:
				showSpeedChoose(tGoSpeed, 1);
				break;
			case R.id.view_leave_speed:
				showSpeedChoose(tLeaveSpeed, 2);
				break;
			case R.id.view_go_modle:
				showModleChoose(tGoModle, 3);
				break;
			case R.id.view_leave_modle:
				showModleChoose(tLeaveModle, 4);
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_cirlce_leave);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.live_or_go);
		mac = getIntent().getStringExtra("mac");
		tempMark = getString(R.string.temp_mark);
		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.save);
		tGoSpeed = (TextView) findViewById(R.id.t_go_speed);
		tLeaveSpeed = (TextView) findViewById(R.id.t_leave_speed);
		tGoModle = (TextView) findViewById(R.id.t_go_modle);
		tLeaveModle = (TextView) findViewById(R.id.t_leave_modle);
		tSwitch = (TextView) findViewById(R.id.t_switch);
		findViewById(R.id.function).setOnClickListener(click);
		findViewById(R.id.view_go_speed).setOnClickListener(click);
		findViewById(R.id.view_leave_speed).setOnClickListener(click);
		findViewById(R.id.view_go_modle).setOnClickListener(click);
		findViewById(R.id.view_leave_modle).setOnClickListener(click);
		findViewById(R.id.view_switch).setOnClickListener(click);
		// Runs after all labels are bound, because the callback writes into them.
		getDistanceSet();
	}
	
	/**
	 * Hold values in the form sent to the server: numbers with a "c" prefix and mode codes "0" to
	 * "2". They stay null until a fetch succeeds or a popup is confirmed.
	 */
	private String gomodle, leavemodle, leavespeed, gospeed;
	/**
	 * Shared by both popups and reset when each one opens. The wheel starts at item 0 and the
	 * listener fires only on a change, so confirming without scrolling must read index 0.
	 */
	private int position = 0;
	private void showModleChoose(final TextView tChoose, final int type){
	  position = 0;
	   View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
	   final PopupWindow popup = new PopupWindow(view ,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
	   view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			popup.dismiss();
		}
   });
	 view.findViewById(R.id.view_bac ).setOnClickListener(new android.view.View.OnClickListener() {
		       public void onClick(View arg0) {
		        popup.dismiss();
		       }
		      });
	  LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
	  WheelView weel = new WheelView(baseContext);
	  weel.setVisibleItems(5);
	  weel.setCyclic(false);
	  final CircleLeave[] t = setCirlce();
	  weel.setAdapter(new ArrayWheelAdapter<CircleLeave>(t , t.length));
	  // The wheel always opens on the first mode, not on the value currently shown.
	  weel.setCurrentItem(0);
	  weel.addChangingListener(new OnWheelChangedListener() {
	 
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			  position = newValue;
	   }
  });
	  view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
	 
		@Override
		public void onClick(View v) {
			 // Type 3 writes the go mode; any other type, in practice 4, writes the leave mode.
			 if(type == 3){
				 gomodle = t[position].getValue();
			 }else{
				 leavemodle = t[position].getValue();
			 }
			  tChoose.setText(t[position].getName());
			  popup.dismiss();
	   }
  });
	  linear.addView(weel );
	  // The popup fills the screen, so tapping the view_bac background or cancel dismisses it
	  // without changing any field.
	  popup.showAtLocation(view , 0, 0, 0);
	   Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
	   view.startAnimation(animation);
	 
	}

	private void showSpeedChoose (final TextView tChoose, final int type){
	  position = 0;
	   View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
	   final PopupWindow popup = new PopupWindow(view ,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
	   view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			popup.dismiss();
		}
  });
	 view.findViewById(R.id.view_bac ).setOnClickListener(new android.view.View.OnClickListener() {
		       public void onClick(View arg0) {
		        popup.dismiss();
		       }
		      });
	  LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
	  WheelView weel = new WheelView(baseContext);
	  weel.setVisibleItems(5);
	  weel.setCyclic(false);
	  final Temp[] t = setTemp();
	  weel.setAdapter(new ArrayWheelAdapter<Temp>(t , t.length));
	  weel.setCurrentItem(0);
	  weel.addChangingListener(new OnWheelChangedListener() {
	 
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			  position = newValue;
		        
	   }
  });
	  view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
	 
		@Override
		public void onClick(View v) {
			 if(type == 1){
				 // Adds the "c" prefix the server format uses. For example, wheel position 3 gives
				 // Temp 28, stored as "c28" and shown as "28" followed by tempMark.
				 gospeed = "c" + t[position].getTemp();
			 }else{
				 leavespeed = "c" + t[position].getTemp();
			 }
			 tChoose.setText(t[position].getTemp() + tempMark);
			 popup.dismiss();
	   }
  });
	  linear.addView(weel );
	  popup.showAtLocation(view , 0, 0, 0);
	   Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
	   view.startAnimation(animation);
	 
	}
	 private Temp[] setTemp(){
	  // 21 entries, i from 0 to 20, give the values 25 to 45.
	  Temp[] t = new Temp[21];
	  for(int i = 0; i < t.length; i++){
		  t[i] = new Temp(i + 25);
	  }
	  return t;
	 }
	 
	 private CircleLeave[] setCirlce(){
		 // Names paired with codes "0", "1" and "2", the same codes getModleValue maps back to
		 // names.
		 CircleLeave[] cir = {new CircleLeave(getString(R.string.circle_modle_1),"0"),
				              new CircleLeave(getString(R.string.circle_modle_2),"1"),
				              new CircleLeave(getString(R.string.circle_modle_3),"2")};
		 return cir;
	 }

	/**
	 * Only changes the label text. save sends that text as isstart, so the value posted is the
	 * displayed on or off string.
	 */
	private void showOnOffDialog() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog,R.layout.dialog_device_onoff);
		dialog.findViewById(R.id.t_on).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tSwitch.setText(R.string.on);
			}
		});
		dialog.findViewById(R.id.t_off).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tSwitch.setText(R.string.off);
			}
		});
	}
	
	 

	private void getDistanceSet() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("cid", MyApplication.getUser_2().getCid());
		// Only the first element of the returned array is used. If the list is empty, nothing
		// changes and lb stays null, so save keeps showing no_leave_data.
		http.httpPost(false, 0, "getUserDeviceRSXFJL", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						List<AirSysLeaveGo> list = GsonTools.getList((JSONArray) data,AirSysLeaveGo.class);
						if (list != null && list.size() > 0) {
							lb = list.get(0);
							gospeed = lb.getHjwd();
						    leavespeed= lb.getLjwd();
						    gomodle = lb.getHjvalue();
						    leavemodle = lb.getLjvalue();
							// Reverses the popup's prefix, so "c30" is shown as "30" plus
							// tempMark.
							tGoSpeed.setText(gospeed.replace("c", "") + tempMark);
							tLeaveSpeed.setText(leavespeed.replace("c", "") + tempMark);
							tGoModle.setText(getModleValue(gomodle));
							tLeaveModle.setText(getModleValue(leavemodle));
							tSwitch.setText(lb.getIsstart());
						}
					}

					@Override
					public void errorResult(String error) {
						// An empty object lets save pass its null check. Every label now reads
						// "--", so save stays blocked until the user confirms all four popups and
						// the switch. That also guarantees the four fields are non-null when
						// posted.
						lb = new AirSysLeaveGo();
						tGoSpeed.setText("--");
						tLeaveSpeed.setText("--");
						tGoModle.setText("--");
						tLeaveModle.setText("--");
						tSwitch.setText("--");
					}
				});
	}

	/**
	 * Maps codes "0" to "3" to their names; any other non-null code gives modle_5.
	 */
	private String getSpeedValue(String value) {
		return value.equals("0") ? getString(R.string.air_sys_speed_0) : value
				.equals("1") ? getString(R.string.air_sys_speed_1) : value
				.equals("2") ? getString(R.string.air_sys_speed_2) : value
				.equals("3") ? getString(R.string.air_sys_speed_3)
				: getString(R.string.modle_5);
	}
	
	/**
	 * Any code other than "0", "1" or "2" shows circle_modle_4. value must be non-null, since
	 * equals is called on it.
	 */
	private String getModleValue(String value){
		return value.equals("0") ? getString(R.string.circle_modle_1) : value
				.equals("1") ? getString(R.string.circle_modle_2) : value
				.equals("2") ? getString(R.string.circle_modle_3) : getString(R.string.circle_modle_4);
	}
	/**
	 * Labels are checked here, but the posted values come from the fields. The two agree because
	 * both are written together by the fetch callback or a popup confirm.
	 */
	private void save() {
		if (lb == null) {
			showToast(R.string.no_leave_data);
		} else {
			String gospeed1 = tGoSpeed.getText().toString();
			String leavespeed1 = tLeaveSpeed.getText().toString();
			String gomodle1 = tGoModle.getText().toString();
			String leavodle1 = tLeaveModle.getText().toString();
			String sw = tSwitch.getText().toString();
			// "--" is set only by the fetch error path, so this blocks saving until each item has
			// been picked again.
			if (gospeed1.equals("--") || leavespeed1.equals("--")|| sw.equals("--") || gomodle1.equals("--") || leavodle1.equals("--")) {
				showToast(R.string.all_not_empty);
			} else {
				HttpUtil http = new HttpUtil(baseContext);
				AjaxParams params = new AjaxParams();
				params.put("accesstoken", MyApplication.getToken());
				params.put("mac", mac);
				params.put("cid", MyApplication.getUser_2().getCid());
				params.put("hj", gospeed );
				params.put("lj", leavespeed );
				// Both modes are sent under the same constant code "set_mode", with the chosen
				// mode code as the value.
				params.put("hjcode","set_mode");
				params.put("hjvalue", gomodle);
				params.put("ljcode","set_mode");
				params.put("ljvalue", leavemodle);
				params.put("isstart",sw);
				http.httpPost(false, 0, "setUserDeviceRSXFJL", params,
						new RequestCallBack() {

							@Override
							public void successResult(Object data) {
								showToast(R.string.set_success);
								// The screen closes only on success. On error, the server's
								// message is shown and the user's choices stay in place for
								// another try.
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

}
