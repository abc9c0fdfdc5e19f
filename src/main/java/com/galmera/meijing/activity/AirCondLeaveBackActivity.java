/*
 * Lets the user view and edit one of two air-conditioner presets for the device named by the "mac"
 * intent extra. The "type" extra picks the preset: "0" uses the going-home fields (hj-prefixed)
 * and any other value uses the leaving fields (lj-prefixed). On creation the activity loads the
 * saved preset with a POST and copies its temperature, mode code, on/off text and start flag into
 * the views and into the fields temp, airCondModle and lb. Wheel popups and dialogs then change
 * those fields, and the save action checks them and posts them back, closing the screen on
 * success.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

public class AirCondLeaveBackActivity extends BaseActivity {

	/**
	 * type selects the preset. temp holds the bare temperature number without the "c" prefix the
	 * server uses. tempMark is the unit suffix added only for display.
	 */
	private String type, mac, temp, tempMark;

	private TextView tTemp, tModle, tOnoff, tTempName, tModleName, tOnoffName;

	private ImageView iModleSwitch;

	/**
	 * leavePosition is the index last reached on the temperature wheel; showTempPopup resets it to
	 * 0 each time it opens.
	 */
	private int backPosition = -1, leavePosition = -1;

	/**
	 * Mode code that save sends as commandvalue. Loading replaces it with the server's code, and
	 * the mode wheel writes "1" to "5". Only codes "1" and "2" need a temperature when saving.
	 */
	private String airCondModle = "temp_cool";

	/**
	 * Preset returned by the server, or an empty LeaveBack after a failed load. It is null until a
	 * response arrives, and while it is null the start switch and save both show a no-data toast
	 * instead.
	 */
	private LeaveBack lb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_cond_leaveback);

		init();
	}

	private void init() {
		goBack();

		mac = getIntent().getStringExtra("mac");

		tempMark = getString(R.string.temp_mark);

		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.save);

		tTempName = (TextView) findViewById(R.id.t_temp_name);
		tTemp = (TextView) findViewById(R.id.t_temp);

		tModleName = (TextView) findViewById(R.id.t_modle_name);
		tModle = (TextView) findViewById(R.id.t_modle);

		tOnoffName = (TextView) findViewById(R.id.t_onoff_name);
		tOnoff = (TextView) findViewById(R.id.t_onoff);
		iModleSwitch = (ImageView) findViewById(R.id.i_modle_switch);
		iModleSwitch.setOnClickListener(click);

		findViewById(R.id.function).setOnClickListener(click);

		findViewById(R.id.view_temp).setOnClickListener(click);

		findViewById(R.id.view_modle).setOnClickListener(click);

		findViewById(R.id.view_onoff).setOnClickListener(click);

		// getStringExtra returns null when the extra is absent, so callers must supply "type";
		// equals is called on it here and in later handlers.
		type = getIntent().getStringExtra("type");
		if (type.equals("0")) {
			setTitleName(R.string.go_home);
			tTempName.setText(R.string.back_temp);
			tModleName.setText(R.string.go_modle);
		} else {
			setTitleName(R.string.leave_home);
			tTempName.setText(R.string.leave_temp);
			tModleName.setText(R.string.leave_modle);
		}

		// The load starts only after every view is bound, because its callback writes into them.
		getDistanceSet();
	}

	/**
	 * 显示模式选择对话框
	 */
	private void showModleChoose() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_air_cond_modle);

		dialog.findViewById(R.id.t_cool).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						tModle.setText(R.string.make_code);
						airCondModle = "temp_cool";
					}
				});

		dialog.findViewById(R.id.t_worm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						tModle.setText(R.string.modle_1);
						airCondModle = "temp_heat";
					}
				});
	}

	/**
	 * 显示开关对话框
	 */
	private void showLeaveDialog() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_device_onoff);

		dialog.findViewById(R.id.t_on).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						tOnoff.setText(R.string.on);
					}
				});

		dialog.findViewById(R.id.t_off).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						tOnoff.setText(R.string.off);
					}
				});
	}

	/**
	 * Index on the mode wheel; showModlePopup resets it to 0 on each opening to match
	 * setCurrentItem(0).
	 */
	private int modlePosition = 0;

	/**
	 * 显示模式选择弹窗
	 */
	private void showModlePopup() {
		View view = LayoutInflater.from(baseContext).inflate(
				R.layout.popup_temp_choose, null);
		// The -1 sizes fill the parent in both directions, and true makes the popup focusable.
		// Taps on the backdrop view_bac dismiss it like cancel.
		final PopupWindow popup = new PopupWindow(view, -1, -1, true);

		view.findViewById(R.id.t_cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
		view.findViewById(R.id.view_bac).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});

		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);

		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		// Array order defines the mode codes: index i is sent as code i+1. This is the same
		// mapping getDistanceSet uses to label a loaded code, where index 4 ("5") falls into its
		// final else branch.
		final String modle[] = new String[] { getString(R.string.modle_0),
				getString(R.string.modle_1), getString(R.string.modle_4),
				getString(R.string.huanqi), getString(R.string.modle_2) };
		weel.setAdapter(new ArrayWheelAdapter<String>(modle));
		weel.setCurrentItem(0);
		modlePosition = 0;
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				modlePosition = newValue;
			}
		});

		view.findViewById(R.id.t_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						tModle.setText(modle[modlePosition]);
						// Picking index 3, for example, shows "--" and sets airCondModle to "4".
						// temp keeps its old value, but save sends an empty temperature for any
						// code other than "1" or "2".
						if (modlePosition != 0 && modlePosition != 1) {
							tTemp.setText("--");// 非制冷、制热模式无需显示温度
						}
						airCondModle = (modlePosition + 1) + "";
						popup.dismiss();
					}
				});

		linear.addView(weel);

		// Gravity 0 at offset 0,0 places the full-screen popup at the origin; the from_bottom
		// animation then slides its content in.
		popup.showAtLocation(view, 0, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);
	}

	/**
	 * 显示开关选择弹窗
	 */
	private void showOnOffDialog() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_device_onoff);

		dialog.findViewById(R.id.t_on).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						iModleSwitch.setImageResource(R.drawable.switch_on);
					}
				});
		dialog.findViewById(R.id.t_off).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						iModleSwitch.setImageResource(R.drawable.switch_off);
					}
				});
	}

	/**
	 * 温度选择弹窗
	 */
	private void showTempPopup() {
		// Matches setCurrentItem(0) below, so confirming without scrolling picks the first entry,
		// 16.
		leavePosition = 0;
		View view = LayoutInflater.from(baseContext).inflate(
				R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view, -1, -1, true);

		view.findViewById(R.id.t_cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
		view.findViewById(R.id.view_bac).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});

		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);

		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		final Temp t[] = setTemp();
		weel.setAdapter(new ArrayWheelAdapter<Temp>(t, t.length));
		weel.setCurrentItem(0);
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				leavePosition = newValue;
			}
		});

		view.findViewById(R.id.t_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// temp keeps only the number for the request, while the label adds the
						// unit. For example, position 4 gives 20, so temp is "20" and the label
						// reads "20" plus tempMark.
						temp = t[leavePosition].getTemp() + "";

						tTemp.setText(t[leavePosition].getTemp() + tempMark);
						popup.dismiss();
					}
				});

		linear.addView(weel);

		popup.showAtLocation(view, 0, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);
	}

	/**
	 * 创建温度数组
	 */
	private Temp[] setTemp() {
		// Fifteen entries holding 16 through 30 inclusive; the wheel index plus 16 is the
		// temperature.
		Temp temp[] = new Temp[15];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = new Temp(i + 16);
		}
		return temp;
	}

	/**
	 * 创建距离数组
	 */
	private Distance[] setDistance() {
		// Builds Distance values 1 through 5.
		Distance d[] = new Distance[5];
		for (int i = 0; i < d.length; i++) {
			d[i] = new Distance(i + 1);
		}
		return d;
	}

	/**
	 * 获取回家离家设置
	 */
	private void getDistanceSet() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		// Identifies the caller and the device: the access token, the device mac and the current
		// user's cid.
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.post(
				false,
				0,
				"http://api.example:2018/ktapi/getUserDeviceJL",
				params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						List<LeaveBack> list = GsonTools.getList(
								(JSONArray) data, LeaveBack.class);
						// Only the first preset in the list is used. A null or empty list leaves
						// the views as laid out and lb null.
						if (list != null && list.size() > 0) {
							lb = list.get(0);
							if (type.equals("0")) {
								if (lb.getHjwd() == null
										|| lb.getHjwd().equals("")) {
									tTemp.setText("--");
								} else {
									// The server stores temperatures with a "c" prefix. For
									// example, "c24" displays as "24" plus tempMark and sets temp
									// to "24". replace removes every "c", not just the first.
									tTemp.setText(lb.getHjwd().replace("c", "")
											+ tempMark);
								}
								if (lb.getHjwd() != null) {
									temp = lb.getHjwd().replace("c", "");
								}

								// "1" means on; any other value shows off.
								if (lb.getHjonoff().equals("1")) {
									tOnoff.setText(R.string.on);
								} else {
									tOnoff.setText(R.string.off);
								}

								airCondModle = lb.getHjvalue();
							} else {
								if (lb.getLjwd() == null
										|| lb.getLjwd().equals("")) {
									tTemp.setText("--");
								} else {
									tTemp.setText(lb.getLjwd().replace("c", "")
											+ tempMark);
								}
								if (lb.getLjwd() != null) {
									temp = lb.getLjwd().replace("c", "");
								}
								if (lb.getLjonoff().equals("1")) {
									tOnoff.setText(R.string.on);
								} else {
									tOnoff.setText(R.string.off);
								}
								airCondModle = lb.getLjvalue();
							}
							// The start flag may arrive as "1" or as the localized on-string; both
							// count as on. null and other values show the switch off.
							if (lb.getIsstart() != null) {
								if (lb.getIsstart().equals("1")
										|| lb.getIsstart().equals(
												getString(R.string.on))) {
									iModleSwitch
											.setImageResource(R.drawable.switch_on);
								} else {
									iModleSwitch
											.setImageResource(R.drawable.switch_off);
								}
							} else {
								iModleSwitch
										.setImageResource(R.drawable.switch_off);
							}
							// Maps the server's mode code to its label using the same order as the
							// mode wheel. Any code outside "1" to "4" is shown as modle_2.
							String code = airCondModle;
							if (code.equals("1")) {
								tModle.setText(R.string.modle_0);// 制冷
							} else if (code.equals("2")) {
								tModle.setText(R.string.modle_1);// 制热
							} else if (code.equals("3")) {
								tModle.setText(R.string.modle_4);// 除湿
							} else if (code.equals("4")) {
								tModle.setText(R.string.huanqi);// 换气
							} else {
								tModle.setText(R.string.modle_2); // 送风
							}

						}

					}

					@Override
					public void errorResult(String error) {
						// Setting lb to an empty object lets the start switch and save proceed
						// after a failed load. With no saved values, the fields reset to "--" and
						// the switch to off.
						lb = new LeaveBack();
						tTemp.setText("--");
						tModle.setText("--");
						iModleSwitch.setImageResource(R.drawable.switch_off);
					}
				});
	}

	/**
	 * 设置回家离家温度
	 */
	private void setLeaveBackTemp() {
		if (lb == null) {
			showToast(R.string.no_leave_data);
			return;
		}
		// "--" in the temperature label means no temperature is set, either because none was
		// loaded or because a mode other than cool/heat was chosen.
		String leave = tTemp.getText().toString();
		String sw;
		// Normalizes the start flag to "1" or "0" for the request. A null flag gives "0".
		if ("1".equals(lb.getIsstart())
				|| getString(R.string.on).equals(lb.getIsstart())) {
			sw = "1";
		} else {
			sw = "0";
		}
		String onoff = tOnoff.getText().toString();
		if (airCondModle.equals("1") || airCondModle.equals("2")) {
			if (leave.equals("--")) {
				showToast(R.string.choose_temp);
				return;
			}
		}
		// sw is always "1" or "0" at this point, so only the on/off label can make this check
		// fail.
		if (onoff.equals("--") || sw.equals("--")) {
			showToast(R.string.choose_onoff);
			return;
		}

		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("cid", MyApplication.getUser_2().getCid());
		if (type.equals("0")) {
			if (airCondModle.equals("1") || airCondModle.equals("2")) {
				// Adds back the "c" prefix that loading strips. temp comes from the loaded preset
				// or from the temperature wheel.
				params.put("hjwd", "c" + temp);
			} else {
				params.put("hjwd", "");
			}
			// The on/off label is compared with the localized on-string, so any other text, such
			// as off, is sent as "0".
			if (onoff.equals(getString(R.string.on))) {
				params.put("hjonoff", "1");
			} else {
				params.put("hjonoff", "0");
			}
		} else {
			if (airCondModle.equals("1") || airCondModle.equals("2")) {
				params.put("ljwd", "c" + temp);
			} else {
				params.put("ljwd", "");
			}
			if (onoff.equals(getString(R.string.on))) {
				params.put("ljonoff", "1");
			} else {
				params.put("ljonoff", "0");
			}
		}
		// ljhj repeats type so the server knows which preset the hj/lj fields belong to.
		// commandcode is always "status".
		params.put("isstart", sw);
		params.put("commandvalue", airCondModle);
		params.put("ljhj", type);
		params.put("commandcode", "status");
		http.post(false, 0, "http://api.example:2018/ktapi/setUserDeviceJL", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						showToast(R.string.set_success);
						// Closing the activity on success returns to the caller. On error the
						// screen stays open with its edits intact.
						finish();
					}

					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});

	}

	/**
	 * Single dispatcher for every view registered in init, chosen by view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_temp:
				showTempPopup();
				break;
			case R.id.view_modle:
				showModlePopup();
				break;
			case R.id.i_modle_switch:
				if (lb == null) {
					showToast(R.string.no_leave_data);
					break;
				}
				// Cycles the local start flag: null becomes on, "1" or the on-string becomes off,
				// and anything else becomes on. Only lb and the icon change; nothing is sent until
				// save.
				if (lb.getIsstart() == null) {
					lb.setIsstart("1");
					iModleSwitch.setImageResource(R.drawable.switch_on);
				} else if (lb.getIsstart().equals("1")
						|| lb.getIsstart().equals(getString(R.string.on))) {
					lb.setIsstart("0");
					iModleSwitch.setImageResource(R.drawable.switch_off);
				} else {
					lb.setIsstart("1");
					iModleSwitch.setImageResource(R.drawable.switch_on);
				}
				break;
			case R.id.view_onoff:
				showLeaveDialog();
				break;
			case R.id.view_switch_set:
				showOnOffDialog();
				break;
			case R.id.function:
				setLeaveBackTemp();
				break;
			default:
				break;
			}
		}
	};

}
