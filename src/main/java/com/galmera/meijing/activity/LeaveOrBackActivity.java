/*
 * Shows and edits a device's "going home" or "leaving" settings: temperature, on/off state and
 * whether the mode is started. On creation it reads the device mac and the mode type from the
 * intent, titles the screen for that mode and asks getUserDeviceJL for the current record. The
 * first returned LeaveBack is kept in lb and its fields fill the labels and the switch image. The
 * temperature wheel popup, the on/off dialog and the mode switch then change those labels and lb.
 * Saving reads the values back from the labels, posts them to setUserDeviceJL and closes the
 * screen on success; while lb is still null both saving and the mode switch only show a toast.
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
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 离开或者回家设置界面
 * 
 */
public class LeaveOrBackActivity extends BaseActivity {

	/**
	 * -1 means the wheel has not moved since the popup opened, so confirming falls back to index
	 * 20.
	 */
	private int backPosition = -1;
	private int leavePosition = -1;
	private int distancePosition;
	private TextView tSatsus;
	private String mac;
	private TextView tTemp;
	private LeaveBack lb;
	/**
	 * Overwritten in init by the intent extra; init treats "0" as home and anything else as leave,
	 * while saving treats "1" as leave and anything else as home.
	 */
	private String type = "1"; // 0:我回家 1：我离开
	/**
	 * Unit suffix added after the number shown in tTemp and stripped again before the value is
	 * sent.
	 */
	private String tempMark;
	private TextView tTempName;
	private ImageView iModleSwitch;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_live_or_back);
		init();
	}

	private void init() {
		goBack();
		mac = getIntent().getStringExtra("mac");// 获取设备的mac特征值
		// equals is called on this value directly, so the intent must carry a "type" extra.
		type = getIntent().getStringExtra("type");// 判断是哪一种模式的，0：回家模式 1：离开模式
		tempMark = getString(R.string.temp_mark);
		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tSatsus = (TextView) findViewById(R.id.t_status);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.save);

		tTemp = (TextView) findViewById(R.id.t_temp);
		tTempName = (TextView) findViewById(R.id.t_temp_name);
		iModleSwitch = (ImageView) findViewById(R.id.i_modle_switch);
		iModleSwitch.setOnClickListener(click);
		if (type.equals("0")) {
			setTitleName(R.string.go_home);
			tTempName.setText(R.string.back_temp);
		} else {
			setTitleName(R.string.leave_home);
			tTempName.setText(R.string.leave_temp);
		}
		findViewById(R.id.function).setOnClickListener(click);
		findViewById(R.id.view_back_temp).setOnClickListener(click);
		findViewById(R.id.view_device_satus).setOnClickListener(click);
		// lb stays null until this request succeeds or fails, and the click handlers check for
		// that.
		getDistanceSet();// 获取对应的设置
	}

	/**
	 * 设备的开关
	 */
	private void showLeaveDialog() {
		// Only the label text changes here; setLeaveBackTemp later compares that text with the
		// "on" string to pick the onoff value.
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_device_onoff);
		dialog.findViewById(R.id.t_on).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tSatsus.setText(R.string.on);
			}
		});
		dialog.findViewById(R.id.t_off).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tSatsus.setText(R.string.off);
			}
		});
	}

	private OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.function:// 保存温度设置
				setLeaveBackTemp();
				break;
			case R.id.view_back_temp:// 离开温度/进入回家温度
				showBackPopup();
				break;
			case R.id.view_device_satus:// 开关
				showLeaveDialog();
				break;
			case R.id.i_modle_switch: {
				// Toggling needs a loaded or placeholder record to write isstart into.
				if (lb == null) {
					showToast(R.string.no_leave_data);
					break;
				}
				if (lb.getIsstart() != null) {
					// The server value may be "1" or the localized "on" text; either counts as on,
					// and the toggle stays in memory until saved.
					if (lb.getIsstart().equals("1")||lb.getIsstart().equals(getString(R.string.on))) {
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
			}
			default:
				break;
			}
		}
	};

	/**
	 * 温度设置
	 */
	private void showBackPopup() {
		// Reset on every opening so an earlier wheel position is not reused.
		backPosition = -1;
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {

			@Override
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
		// Index 20 holds the entry built from 25, the fifth entry from the top of the 5 to 30
		// range.
		weel.setCurrentItem(20);
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				backPosition = newValue;
			}

		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (backPosition == -1) {
					backPosition = 20;
				}
				// backPosition comes from the wheel, so it stays within 0..25 and indexes t
				// safely.
				tTemp.setText(t[backPosition].getTemp()+tempMark);
				if (lb != null) {
					// Saving takes the temperature from tTemp's text, not from this field.
					lb.setHjwd(t[backPosition].getTemp()+"");
				}
				popup.dismiss();
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, 0, 0, 0);

		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	private void showDistancePopup() {

		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		final Distance[] t = setDistance();
		weel.setAdapter(new ArrayWheelAdapter<Distance>(t, t.length));
		weel.setCurrentItem(20);
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				distancePosition = newValue;
			}

		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, 0, 0, 0);

		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	/**
	 * 设置温度数据源
	 */
	private Temp[] setTemp() {
		// 26 entries built from i + 5, giving 5 for i = 0 up to 30 for i = 25.
		Temp[] temp = new Temp[26];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = new Temp(i + 5);
		}
		return temp;
	}
	
	private Distance[] setDistance() {
		// Five entries built from 1 to 5.
		Distance[] d = new Distance[5];
		for (int i = 0; i < d.length; i++) {
			d[i] = new Distance(i +1);
		}
		return d;
	}

	/**
	 * 获取对应的设置
	 */
	private void getDistanceSet() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false, 0, "getUserDeviceJL", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				// Only the first record in the returned array is used; an empty or null list
				// leaves lb null.
				List<LeaveBack> list = GsonTools.getList((JSONArray) data, LeaveBack.class);
				if (list != null && list.size() > 0) {
					lb = list.get(0);
					if (type.equals("0")) {
						// The server stores values such as "c25"; dropping the "c" and adding the
						// unit mark shows "25" with the mark.
						tTemp.setText(lb.getHjwd().replace("c", "")+tempMark);
						tSatsus.setText(lb.getHjonoff());
						if (lb.getHjonoff().equals("1")) {
							tSatsus.setText(R.string.on);
						}else {
							tSatsus.setText(R.string.off);
						}
					} else {
						tTemp.setText(lb.getLjwd().replace("c", "")+tempMark);
						if (lb.getLjonoff().equals("1")) {
							tSatsus.setText(R.string.on);
						} else {
							tSatsus.setText(R.string.off);
						}
					}
					
					// A missing isstart is shown as off, the same as in the toggle and save logic.
					if (lb.getIsstart()!=null) {
						if (lb.getIsstart().equals("1")||lb.getIsstart().equals(getString(R.string.on))) {
							iModleSwitch.setImageResource(R.drawable.switch_on);
						}else {
							iModleSwitch.setImageResource(R.drawable.switch_off);
						}
					}
					else {
						iModleSwitch.setImageResource(R.drawable.switch_off);
					}
				}
			}

			@Override
			public void errorResult(String error) {
				// The empty record lets the save path run, but the "--" placeholders make it stop
				// with the all_not_empty toast until a temperature and state are chosen.
				lb = new LeaveBack();
				tTemp.setText("--");
				iModleSwitch.setImageResource(R.drawable.switch_off);
				tSatsus.setText("--");
			}
		});
	}

	/**
	 * 设置离开或者回家温度设置
	 */
	private void setLeaveBackTemp() {
		if (lb == null) {
			showToast(R.string.no_leave_data);
		} else {
			// Turns "25" plus the mark back into "25".
			String temp = tTemp.getText().toString().replace(tempMark, "");
			String sw ;
			// The same on test as the toggle: "1" or the localized "on" string gives "1", and
			// anything else, including null, gives "0".
			if (lb.getIsstart() != null && (lb.getIsstart().equals("1")||lb.getIsstart().equals(getString(R.string.on)))) {
				sw = "1";
			} else {
				sw = "0";
			}
			String status = tSatsus.getText().toString();
			// "--" is the placeholder the error path writes into the labels.
			if (temp.equals("--") || sw.equals("--") || status.equals("--")) {
				showToast(R.string.all_not_empty);
			} else {
				HttpUtil http = new HttpUtil(baseContext);
				AjaxParams params = new AjaxParams();
				params.put("accesstoken", MyApplication.getToken());
				params.put("mac", mac);
				params.put("cid", MyApplication.getUser_2().getCid());
				// Leave mode writes only the lj fields and home mode only the hj fields; isstart
				// and ljhj are sent in both cases.
				if (type.equals("1")) {
					if (status.equals(getString(R.string.on))) {
						params.put("ljonoff", "1");
					}
					else {
						params.put("ljonoff", "0");
					}
					// The "c" prefix matches the one stripped when the record is loaded.
					params.put("ljwd", "c"+temp);
				} else {
					if (status.equals(getString(R.string.on))) {
						params.put("hjonoff", "1");
					}
					else {
						params.put("hjonoff", "0");
					}
					params.put("hjwd", "c"+temp);
				}
				params.put("isstart", sw);
				params.put("ljhj", type);
				http.httpPost(false, 0, "setUserDeviceJL", params, new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						showToast(R.string.set_success);
						// The screen closes only after the server accepts the change; on error it
						// stays open with the message.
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
