/*
 * Shows and edits a heating device's advanced settings: four mode temperatures, a program-mode
 * on/off switch, and a link to the program list. On creation it reads the device's mac from the
 * intent, wires the click handler, and calls getTemp. getTemp keeps the first returned record in
 * tempControl, and that record drives the four labels and the switch icon. Tapping a mode row
 * opens a bottom wheel popup; confirming writes the chosen value to that row's label and posts it
 * under the row's key through resetModelTemp. The switch posts the opposite state through
 * closeOpenProgram, and only changes tempControl and the icon after the server reports success.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.galmera.meijing.model.HeatingTempControl;
import com.galmera.meijing.model.Temp;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 高级设置
 * 
 */
public class HeatingHighSetActivty extends BaseActivity {

	private ImageView iSwitch;
	private TextView tModel1, tModel2, tModel3, tModel4;
	/**
	 * outPosition holds the wheel index picked in the mode popup: showModelTemp sets it when the
	 * popup opens, the scroll listener updates it, and confirm reads it.
	 */
	private int outPosition, jiePosition;
	/**
	 * mac comes from the intent extra "mac" and is sent with every device request and passed on to
	 * the program list.
	 */
	private String mac, tempMark;
	/**
	 * First record returned by getTemp; it stays null until that request succeeds with a non-empty
	 * list, and closeOpenProgram's success handler updates its isstart value.
	 */
	private HeatingTempControl tempControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heating_high_set);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.high_temp_set);
		mac = getIntent().getStringExtra("mac");
		// Appended after every temperature shown in the four mode labels.
		tempMark = getString(R.string.temp_mark);
		findViewById(R.id.view_model_1).setOnClickListener(click);
		findViewById(R.id.view_model_2).setOnClickListener(click);
		findViewById(R.id.view_model_3).setOnClickListener(click);
		findViewById(R.id.view_model_4).setOnClickListener(click);
		findViewById(R.id.view_program).setOnClickListener(click);
		tModel1 = (TextView) findViewById(R.id.t_model_1);
		tModel2 = (TextView) findViewById(R.id.t_model_2);
		tModel3 = (TextView) findViewById(R.id.t_model_3);
		tModel4 = (TextView) findViewById(R.id.t_model_4);
		iSwitch = (ImageView) findViewById(R.id.i_switch);
		iSwitch.setOnClickListener(click);
		// Runs last, so all views are found before its callback fills them.
		getTemp();
	}

	private View.OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 打开关闭程序模式
			case R.id.i_switch:
				// Taps on the switch do nothing until getTemp has loaded a record.
				if (tempControl != null) {
					if (tempControl.getIsstart() != null) {
						// When the current state equals the on string, "0" is sent to turn it off;
						// any other value, including null, sends "1".
						if (tempControl.getIsstart().equals(getString(R.string.on))) {
							closeOpenProgram("0");
						} else {
							closeOpenProgram("1");
						}
					} else {
						closeOpenProgram("1");
					}
				}
				break;
			case R.id.view_model_1:
				// Each mode row passes the server key it writes to and the label that should show
				// the new value.
				showModelTemp("bzmswd", tModel1);
				break;
			case R.id.view_model_2:
				showModelTemp("ssmswd", tModel2);
				break;
			case R.id.view_model_3:
				showModelTemp("jhmswd", tModel3);
				break;
			case R.id.view_model_4:
				showModelTemp("jlmswd", tModel4);
				break;
			// 程序列表
			case R.id.view_program:
				// The program list works on the same device, so it receives the same mac.
				startActivity(new Intent(baseContext, NewProgramListActivity.class).putExtra("mac", mac));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 打开关闭程序模式
	 * @param type
	 */
	private void closeOpenProgram(final String type) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("dev_type", "8");
		params.put("accesstoken", MyApplication.getToken());
		// "1" or "0" as chosen by the switch handler.
		params.put("isstart", type);
		params.put("cid", MyApplication.getUser_2().getCid());
		params.put("mac", mac);
		http.httpPost(false, 0, "openOrCloseProModel", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// The local isstart is set to the same on/off strings the switch compares against,
				// so the next tap sends the opposite state; on error, the icon and state stay as
				// they were.
				if (type.equals("1")) {
					iSwitch.setImageResource(R.drawable.switch_on);
					tempControl.setIsstart(getString(R.string.on));
				} else {
					iSwitch.setImageResource(R.drawable.switch_off);
					tempControl.setIsstart(getString(R.string.off));
				}
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	private void getTemp() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("mac", mac);
		params.put("accesstoken", MyApplication.getToken());
		http.post(false, 0, "http://heating-api.example:2018/cnapi/getWD", params, new RequestCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void successResult(Object data) {
				// The response is cast to a JSONArray and only its first element is used; an empty
				// list leaves the labels unchanged and tempControl as it was.
				List<HeatingTempControl> list = GsonTools.getList((JSONArray) data, HeatingTempControl.class);
				if (list.size() > 0) {
					tempControl = list.get(0);
					tModel1.setText(tempControl.getBzmswd() + tempMark);
					tModel2.setText(tempControl.getSsmswd() + tempMark);
					tModel3.setText(tempControl.getJhmswd() + tempMark);
					tModel4.setText(tempControl.getJlmswd() + tempMark);
					// A null isstart, or any value other than the on string, shows the off icon.
					if (tempControl.getIsstart() != null) {
						if (tempControl.getIsstart().equals(getString(R.string.on))) {
							iSwitch.setImageResource(R.drawable.switch_on);
						} else {
							iSwitch.setImageResource(R.drawable.switch_off);
						}
					} else {
						iSwitch.setImageResource(R.drawable.switch_off);
					}
				}
			}

			@Override
			public void errorResult(String error) {
				Log.e("bb,", error);
				showToast(error);
			}
		});
	}

	private void showOutPopup() {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view, -1, -1, true);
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
		weel.setCurrentItem(15);
		jiePosition = 0;
		weel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				jiePosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTempControl("c" + t[jiePosition].getTemp(), "");
				popup.dismiss();
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, 0, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	private void setTempControl(String out, String jieneng) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("temp_out", out);
		params.put("temp_energy", jieneng);
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		http.post(true, R.string.loading, "http://heating-api.example:2018/cnapi/setJT", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				if (HeatingDeviceActivity.instance != null) {
					HeatingDeviceActivity.instance.regetTemp();
				}
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	/**
	 * 配置模式温度
	 * 
	 * @param key
	 * @param value
	 */
	private void resetModelTemp(String key, String value) {
		// Posts one key/value pair with the token and mac. On success, if
		// HeatingDeviceActivity.instance is set, its regetTemp is called so that screen reloads.
		// On error only a toast appears, and the label set by the caller keeps the chosen value.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put(key, value);
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		http.post(true, R.string.loading, "http://heating-api.example:2018/cnapi/replaceDeviceInfo", params,
				new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				if (HeatingDeviceActivity.instance != null) {
					HeatingDeviceActivity.instance.regetTemp();
				}
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	@SuppressWarnings("unused")
	private void showJienengPopup() {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view, -1, -1, true);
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
		final Temp[] t = setJienengTemp();
		weel.setAdapter(new ArrayWheelAdapter<Temp>(t, t.length));
		weel.setCurrentItem(15);
		outPosition = 0;
		weel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				outPosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTempControl("", "c" + t[outPosition].getTemp());
				popup.dismiss();
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, 0, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	private Temp[] setTemp() {
		Temp[] temp = new Temp[11];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = new Temp(i + 10);
		}
		return temp;
	}

	private Temp[] setJienengTemp() {
		Temp[] temp = new Temp[7];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = new Temp(i + 14);
		}
		return temp;
	}

	private Temp[] getModelTemp() {
		// 26 entries, where index i holds i + 5, so the wheel covers 5 to 30.
		Temp[] temp = new Temp[26];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = new Temp(i + 5);
		}
		return temp;
	}

	/**
	 * Every mode row shares this popup; only the key and the label to update differ.
	 */
	private void showModelTemp(final String key, final TextView tShow) {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		// Both sizes are -1 (MATCH_PARENT), so the focusable popup covers the screen; cancel and
		// the background both dismiss it without sending anything.
		final PopupWindow popup = new PopupWindow(view, -1, -1, true);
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
		final Temp[] t = getModelTemp();
		weel.setAdapter(new ArrayWheelAdapter<Temp>(t, t.length));
		// Index 15 holds 20 (15 + 5).
		weel.setCurrentItem(15);
		// Matches the wheel's starting index, so confirming without scrolling sends 20 rather than
		// a stale index from an earlier popup.
		outPosition = 15;
		weel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				outPosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label shows the number followed by tempMark, for example 20 plus the mark.
				tShow.setText(t[outPosition].getTemp() + tempMark);
				// The server value is "c" followed by the number with any 'c' removed, for example
				// 20 becomes "c20".
				resetModelTemp(key, "c" + String.valueOf(t[outPosition].getTemp()).replace("c", ""));
				popup.dismiss();
			}
		});
		linear.addView(weel);
		// Gravity 0 at offset 0,0 places the full-screen popup at the window origin; the
		// from_bottom animation then runs on its content.
		popup.showAtLocation(view, 0, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

}
