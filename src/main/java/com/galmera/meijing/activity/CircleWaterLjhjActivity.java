/*
 * Edits one device's leave-home or go-home heating setting: the target temperature, the mode and
 * an on/off switch. The "type" extra selects which one ("0" is go-home, anything else uses the
 * leave-home labels). On start it loads the device's current LeaveBack record through
 * "getUserDeviceRSXFJL" and fills the labels. Wheel popups pick a temperature from 25 to 50 or one
 * of four modes. The save button posts "setUserDeviceRSXFJL" with the chosen side's fields and
 * closes the screen on success. State is shared through lb (null until the load returns), smodle
 * (the mode code) and the text of tTemp, which is parsed back when saving.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.galmera.meijing.model.Distance;
import com.galmera.meijing.model.LeaveBack;
import com.galmera.meijing.model.Temp;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class CircleWaterLjhjActivity extends BaseActivity {
	private TextView tTemp, tMoldeName, tTempName, tModle;
	private ImageView iModleSwitch;
	/**
	 * tempMark is the unit suffix added to temperatures for display and removed on save; smodle
	 * holds a mode code, "1" to "4" from the wheel or whatever value the server returned; mac
	 * identifies the device from the intent.
	 */
	private String tempMark, smodle, mac;
	/**
	 * Stays null until the load answers; while it is null, the switch and save actions only show
	 * no_leave_data.
	 */
	private LeaveBack lb;
	/**
	 * These are wheel indices into the setTemp array. leavePosition is also reused as the index of
	 * the mode wheel.
	 */
	private int backPosition = 0, leavePosition = 0;
	private String type = "1";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_circle_leave);
		init();
	}

	private void init() {
		goBack();
		mac = getIntent().getStringExtra("mac");
		// Overwrites the default "1"; the equals calls on type below require callers to pass this
		// extra.
		type = getIntent().getStringExtra("type");
		tempMark = getString(R.string.temp_mark);
		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.save);
		tTemp = (TextView) findViewById(R.id.t_temp);
		tMoldeName = (TextView) findViewById(R.id.t_modle_name);
		tModle = (TextView) findViewById(R.id.t_modle);
		tTempName = (TextView) findViewById(R.id.t_temp_name);
		iModleSwitch = (ImageView) findViewById(R.id.i_modle_switch);
		iModleSwitch.setOnClickListener(click);
		if (type.equals("0")) {
			tTempName.setText(R.string.back_temp);
			tMoldeName.setText(R.string.go_modle);
			setTitleName(R.string.go_home);
		} else {
			setTitleName(R.string.leave_home);
			tTempName.setText(R.string.leave_temp);
			tMoldeName.setText(R.string.leave_modle);
		}
		findViewById(R.id.function).setOnClickListener(click);
		findViewById(R.id.view_back_temp).setOnClickListener(click);
		findViewById(R.id.view_modle).setOnClickListener(click);
		findViewById(R.id.view_switch_set).setOnClickListener(click);
		getDistanceSet();
	}

	/**
	 * 选择模式
	 */
	private void showModlePopup() {
		// Reset to 0 to match setCurrentItem(0), because the change listener fires only when the
		// wheel moves. On confirm the index becomes a 1-based code, e.g. index 2 gives "3", which
		// getModleValue shows as hot_water_warm.
		leavePosition = 0;
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		// The popup is full-screen and focusable; the cancel text and the backdrop both just
		// dismiss it without changing anything.
		final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		String[] t = setModleArr();
		weel.setAdapter(new ArrayWheelAdapter<String>(t, t.length));
		weel.setCurrentItem(0);
		weel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				leavePosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				smodle = new StringBuilder().append(leavePosition + 1).toString();
				tModle.setText(getModleValue(smodle));
				popup.dismiss();
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	/**
	 * Maps a mode code to its label: null gives an empty string, "1" to "3" map directly, and any
	 * other value, including "4" or an unknown server value, falls through to the study label.
	 */
	private String getModleValue(String smodle2) {
		if (smodle2 == null) {
			return "";
		} else if (smodle2.equals("1")) {
			return getString(R.string.hot_water_timer);
		} else if (smodle2.equals("2")) {
			return getString(R.string.hot_water_hand);
		} else if (smodle2.equals("3")) {
			return getString(R.string.hot_water_warm);
		} else {
			return getString(R.string.hot_water_study);
		}
	}

	private String[] setModleArr() {
		// The order must match getModleValue, so array index i corresponds to mode code i+1.
		String[] arr = { getString(R.string.hot_water_timer), getString(R.string.hot_water_hand), getString(R.string.hot_water_warm), getString(R.string.hot_water_study) };
		return arr;
	}

	/**
	 * 离家温度
	 */
	private void showLeavePopup() {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		final Temp[] t = setTemp();
		weel.setAdapter(new ArrayWheelAdapter<Temp>(t, t.length));
		// Index 15 is 40 degrees (15 + 25); the field is set to match because the listener reports
		// only changes.
		weel.setCurrentItem(15);
		leavePosition = 15;
		weel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				leavePosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (lb != null) {
					// The save request reads the temperature back from tTemp's text, so the label
					// set here is the value that gets sent.
					lb.setLjwd(new StringBuilder().append(t[leavePosition].getTemp()).toString());
				}
				tTemp.setText(new StringBuilder().append(t[leavePosition].getTemp()).append(tempMark).toString());
				popup.dismiss();
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}
	
	/**
	 * 回家温度
	 */
	private void showBackPopup() {
		backPosition = -1;
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		final Temp[] t = setTemp();
		weel.setAdapter(new ArrayWheelAdapter<Temp>(t, t.length));
		// Same starting point as the leave popup: index 15, which is 40 degrees.
		weel.setCurrentItem(15);
		backPosition = 15;
		weel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				backPosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (backPosition == -1) {
					backPosition = 20;
				}
				tTemp.setText(new StringBuilder().append(t[backPosition].getTemp()).append(tempMark).toString());
				if (lb != null) {
					lb.setHjwd(new StringBuilder().append(t[backPosition].getTemp()).toString());
				}
				popup.dismiss();
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	/**
	 * Builds 26 entries where index i holds i + 25, so the wheel covers 25 to 50 inclusive.
	 */
	private Temp[] setTemp() {
		Temp[] temp = new Temp[26];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = new Temp(i + 25);
		}
		return temp;
	}

	/**
	 * Builds five entries holding 1 through 5, where index i holds i + 1.
	 */
	private Distance[] setDistance() {
		Distance[] d = new Distance[5];
		for (int i = 0; i < d.length; i++) {
			d[i] = new Distance(i + 1);
		}
		return d;
	}

	/**
	 * Requires a current user, because getUser_2() is dereferenced for the cid without a null
	 * check.
	 */
	private void getDistanceSet() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false, 0, "getUserDeviceRSXFJL", params, new RequestCallBack() {

			@Override
			public void successResult(Object result) {
				// Only the first record is used. An empty or null list leaves lb null and the
				// labels unchanged.
				List<LeaveBack> list = GsonTools.getList((JSONArray) result, LeaveBack.class);
				if (list != null && list.size() > 0) {
					lb = list.get(0);
					if (type.equals("0")) {
						// Server temperatures may carry a "c" prefix, which is removed for
						// display, so "c45" shows as "45" followed by the unit mark; saving adds
						// the "c" back.
						tTemp.setText(new StringBuilder().append(lb.getHjwd().replace("c", "")).append(tempMark).toString());
						smodle = lb.getHjvalue();
					} else {
						tTemp.setText(new StringBuilder().append(lb.getLjwd().replace("c", "")).append(tempMark).toString());
						smodle = lb.getLjvalue();
					}
					tModle.setText(getModleValue(smodle));
					if (lb.getIsstart() != null) {
						// The switch counts as on for "1" or for the localized "on" string;
						// anything else, including null, shows it as off.
						if (lb.getIsstart().equals("1") || lb.getIsstart().equals(getString(R.string.on))) {
							iModleSwitch.setImageResource(R.drawable.switch_on);
						} else {
							iModleSwitch.setImageResource(R.drawable.switch_off);
						}
					} else {
						iModleSwitch.setImageResource(R.drawable.switch_off);
					}
				}
			}

			@Override
			public void errorResult(String name) {
				// A failed load gives a blank record, so the switch and save no longer report
				// missing data. The "--" placeholders then block saving at the empty check.
				lb = new LeaveBack();
				tTemp.setText("--");
				iModleSwitch.setImageResource(R.drawable.switch_off);
				tModle.setText("--");
			}
		});
	}

	private void setLeaveBackTemp() {
		if (lb == null) {
			showToast(R.string.no_leave_data);
		} else {
			String temp = tTemp.getText().toString();
			String sw;
			// Normalizes the switch to "1" or "0" for the request, using the same on test as the
			// load.
			if (lb.getIsstart() != null && (lb.getIsstart().equals("1") || lb.getIsstart().equals(getString(R.string.on)))) {
				sw = "1";
			} else {
				sw = "0";
			}
			String tm = tModle.getText().toString();
			// "--" appears only after a failed load, which leaves no real temperature or mode to
			// send.
			if (temp.equals("--") || sw.equals("--") || tm.equals("--")) {
				showToast(R.string.all_not_empty);
				return;
			}
			// Strips the unit mark so that, for example, "40" plus the mark is sent as "c40".
			temp = temp.replace(tempMark, "");
			HttpUtil http = new HttpUtil(baseContext);
			AjaxParams params = new AjaxParams();
			params.put("accesstoken", MyApplication.getToken());
			params.put("mac", mac);
			params.put("cid", MyApplication.getUser_2().getCid());
			// Type "1" sends the lj* fields; any other type, including "0", sends the hj* fields.
			// The ljhj parameter carries the type itself.
			if (type.equals("1")) {
				params.put("ljcode", "set_mode");
				params.put("ljvalue", smodle);
				params.put("lj", "c" + temp);
			} else {
				params.put("hjcode", "set_mode");
				params.put("hjvalue", smodle);
				params.put("hj", "c" + temp);
			}
			params.put("isstart", sw);
			params.put("ljhj", type);
			http.httpPost(false, 0, "setUserDeviceRSXFJL", params, new RequestCallBack() {
				@Override
				public void successResult(Object arg0) {
					showToast(R.string.set_success);
					finish();
				}

				@Override
				public void errorResult(String name) {
					showToast(name);
				}
			});
		}
	}

	private OnClickListener click = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Toggling only changes lb and the icon: on becomes "0", and off or null becomes "1".
			// Nothing reaches the server until save.
			case R.id.i_modle_switch:
				if (lb == null) {
					showToast(R.string.no_leave_data);
					break;
				}
				if (lb.getIsstart() != null) {
					if (lb.getIsstart().equals("1") || lb.getIsstart().equals(getString(R.string.on))) {
						lb.setIsstart("0");
						iModleSwitch.setImageResource(R.drawable.switch_off);
					} else {
						lb.setIsstart("1");
						iModleSwitch.setImageResource(R.drawable.switch_on);
					}
				} else {
					lb.setIsstart("1");
					iModleSwitch.setImageResource(R.drawable.switch_on);
				}
				break;
			case R.id.view_modle:
				showModlePopup();
				break;
			case R.id.view_back_temp:
				showBackPopup();
				break;
			// "function" is the title-bar text that init relabels as save.
			case R.id.function:
				setLeaveBackTemp();
				break;
			}
		}
	};
}
