/*
 * Edits one scene's setting for a single device kind, chosen by the "type" intent extra: "1", "2",
 * or anything else (the air-system screen). On creation it reads the scene id, sets up the screen
 * and posts getQjModel. The first returned entry whose dev_type matches the kind (8, 92 or 100)
 * becomes the shared modle field, and setView fills the labels from it. Row taps open a switch
 * dialog or wheel popups whose confirm buttons write straight into modle and the labels. The save
 * action posts updateQjModel built from modle and closes the screen on success.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galmera.meijing.model.QjModle;
import com.galmera.meijing.model.Temp;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class SceneWormSetActivity extends BaseActivity {

	/**
	 * tTemp shows a temperature, or the fan speed when type is "3"; tModle shows the mode, and
	 * tSwitch the on/off state.
	 */
	private TextView tSwitch, tTemp, tModle, tTempSpeed;
	/**
	 * Container of the mode row; it is hidden when type is "1" and shown otherwise.
	 */
	private View vSHow;
	/**
	 * Scene id from the "id" extra, sent with both the load request and the save request.
	 */
	private String qjid;
	/**
	 * Unit suffix appended to every temperature shown in tTemp.
	 */
	String tempMark;
	/**
	 * Entry being edited. It stays null until getQjModel finds a matching entry, or becomes an
	 * empty QjModle when the request fails. The dialogs, popups and save all read or write it, so
	 * they rely on loading having finished.
	 */
	private QjModle modle;
	/**
	 * Read from the "type" extra and compared with equals throughout, so the extra must be
	 * present.
	 */
	String type;

	/**
	 * One listener dispatches by view id. The temperature row opens the fan-speed wheel when type
	 * is "3", and the mode row opens the air-conditioner modes when type is "2".
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.v_switch:
				showOnOffDialog();
				break;
			case R.id.v_temp:
				if (type.equals("3"))
					showSpeed();
				else
					showBackPopup();
				break;
			case R.id.v_modle:

				if (type.equals("2"))
					showAirCondPopup();
				else
					showWormModle();
				break;
			case R.id.function:
				save();
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_scene_worm_set);
		init();
	}

	/**
	 * Reads type before the title branch needs it, and calls getQjModel last so every label exists
	 * before setView runs in the callback.
	 */
	private void init() {
		goBack();
		tempMark = getString(R.string.temp_mark);
		type = getIntent().getStringExtra("type");
		vSHow=findViewById(R.id.v_show_modle);
		tTempSpeed=(TextView) findViewById(R.id.t_temp_speed);
		// Only type "1" hides the mode row. Any value other than "1" or "2" gets the air-system
		// title, and the temperature row is relabelled as wind speed.
		if (type.equals("1")){
			setTitleName(R.string.worm);
			vSHow.setVisibility(View.GONE);
		}else if (type.equals("2")){
			setTitleName(R.string.air_onditioning);
			vSHow.setVisibility(View.VISIBLE);
		}else {
			setTitleName(R.string.air_system);
			vSHow.setVisibility(View.VISIBLE);
			tTempSpeed.setText(R.string.wind_speed);
		}
		tSwitch = (TextView) findViewById(R.id.t_switch);
		tTemp = (TextView) findViewById(R.id.t_temp);
		tModle = (TextView) findViewById(R.id.t_modle);
		qjid = getIntent().getStringExtra("id");
		findViewById(R.id.v_switch).setOnClickListener(click);
		findViewById(R.id.v_temp).setOnClickListener(click);
		findViewById(R.id.v_modle).setOnClickListener(click);
		// The header's function button is turned into the save action, and it is wired to the same
		// click listener.
		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.save);
		findViewById(R.id.function).setOnClickListener(click);
		getQjModel();
	}

	/**
	 * 空调的模式
	 */
	private String[] getAirCondModle() {
		// Array order matters: showAirCondPopup stores the picked index as commandcode, and
		// setView maps codes "0" to "4" back to these same labels in this order, with anything
		// else shown as huanqi.
		String[] m = {getString(R.string.auto_modle),
				getString(R.string.modle_0),
				getString(R.string.modle_1),getString(R.string.modle_4),
				getString(R.string.modle_2),getString(R.string.huanqi)
		};
		return m;
	}


	// =========================================================================
	// 保存
	private void save() {
		// For type "2" with commandcode "1" or "2", a tTemp still showing "--" means no
		// temperature was chosen, so saving is refused with a toast.
		if (type.equals("2")
				&& (modle.getCommandcode().equals("1") || modle
				.getCommandcode().equals("2"))
				&& tTemp.getText().toString().equals("--"))
			showToast(R.string.choose_temp);
		else {
			HttpUtil http = new HttpUtil(baseContext);
			AjaxParams params = new AjaxParams();
			// isstart, mid, qjid and the token are sent for every type, and only the
			// device-specific fields below differ.
			params.put("isstart", modle.getIsstart());
			params.put("mid", MyApplication.getUser_2().getMid());
			params.put("qjid", qjid);
			params.put("accesstoken", MyApplication.getToken());
			// Each branch uses the same dev_type that getQjModel filters on. Type "1" always sends
			// temp_heat with a value such as "c25" from the temperature wheel.
			if (type.equals("1")) {
				params.put("dev_type", "8");
				params.put("commandcode", "temp_heat");
				params.put("commandvalue", modle.getCommandvalue());
			} else if (type.equals("2")) {
				params.put("dev_type", "92");
				params.put("commandcode", modle.getCommandcode());
				// Codes other than "1" and "2" send an empty commandvalue, which matches
				// showAirCondPopup clearing the value for those modes.
				if(modle.getCommandcode().equals("1")||modle.getCommandcode().equals("2")){
					params.put("commandvalue", modle.getCommandvalue());
				}else
					params.put("commandvalue","");

			} else {
				// The air system sends set_mode with commandvalue "1" or "0" from the mode wheel
				// and the fan index from the speed wheel.
				params.put("dev_type", "100");
				params.put("commandcode", "set_mode");
				params.put("commandvalue", modle.getCommandvalue());
				params.put("fan",modle.getFan());
			}
			// On success a toast is shown and the screen closes. On error the message is shown and
			// the screen stays open, so edits in modle are kept for a retry.
			http.httpPost(true, R.string.loading, "updateQjModel", params,
					new RequestCallBack() {

						@Override
						public void successResult(Object data) {
							showToast(R.string.set_success);
							finish();
						}

						@Override
						public void errorResult(String error) {
							showToast(error);
						}
					});
		}

	}

	// ==========================================================================
	// 打开关闭
	private void showOnOffDialog() {

		// Each choice dismisses the dialog, then writes "1" or "0" into isstart, which save sends
		// as-is.
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_device_onoff);

		dialog.findViewById(R.id.t_on).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						modle.setIsstart("1");
						tSwitch.setText(R.string.on);
					}
				});

		dialog.findViewById(R.id.t_off).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						modle.setIsstart("0");
						tSwitch.setText(R.string.off);
					}
				});
	}

	// ====================================================================
	// 设置温度
	private int tempposition = 0;

	private void showBackPopup() {
		tempposition = 0;
		View view = LayoutInflater.from(baseContext).inflate(
				R.layout.popup_temp_choose, null);
		// -1 is MATCH_PARENT for both sides, so the popup covers the screen. Being focusable, it
		// takes input until it is dismissed.
		final PopupWindow popup = new PopupWindow(view, -1, -1, true);

		// Cancel and taps on the background both dismiss without touching modle or the labels.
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
		// Final so the confirm listener can index the same array the wheel shows.
		final Temp[] t = getTemp();
		weel.setAdapter(new ArrayWheelAdapter<Temp>(t, t.length));
		weel.setCurrentItem(0);
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tempposition = newValue;
			}
		});
		// 确认
		view.findViewById(R.id.t_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// For example, with type "1", index 3 is new Temp(8) in setWormTemp. The
						// 'c' prefix on commandvalue is what setView strips with replace when
						// showing the value again.
						tTemp.setText(t[tempposition].getTemp() + tempMark);
						modle.setCommandvalue("c" + t[tempposition].getTemp());
						popup.dismiss();
					}
				});
		// The wheel is added to the layout's container before the popup is shown.
		linear.addView(weel);
		// Shown at the origin of the full-screen window; the from_bottom animation plays on the
		// content view.
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);
	}

	/**
	 * Type "1" gets the 5 to 30 range and anything else gets 16 to 30. This is reached only for
	 * types other than "3", which open showSpeed instead.
	 */
	private Temp[] getTemp() {
		return type.equals("1") ? setWormTemp() : setAirConTemp();
	}

	/**
	 * 地暖可选温度 5~30
	 */
	private Temp[] setWormTemp() {
		// 26 entries built from i + 5 give 5 through 30 inclusive.
		Temp[] temp = new Temp[26];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = new Temp(i + 5);
		}
		return temp;
	}

	private Temp[] setAirConTemp() {
		// 15 entries built from i + 16 give 16 through 30 inclusive.
		Temp[] temp = new Temp[15];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = new Temp(i + 16);
		}
		return temp;
	}

	// ==========================================================================
	// 设置风速
	private void showSpeed() {
		// Same popup layout as the temperature wheel, but filled with five speed labels.
		tempposition = 0;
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
		final String[] speed={getString(R.string.air_sys_speed_0),getString(R.string.air_sys_speed_1),
				getString(R.string.air_sys_speed_2),getString(R.string.air_sys_speed_3),getString(R.string.air_cond_speed_4)
		};
		weel.setAdapter(new ArrayWheelAdapter<String>(speed, speed.length));
		weel.setCurrentItem(0);
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tempposition = newValue;
			}
		});
		// 确认
		view.findViewById(R.id.t_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tTemp.setText(speed[tempposition]);
						// The index is stored as fan "0" to "4". setView maps "0" to "3" back to
						// the speed labels, and any other value to modle_5.
						modle.setFan(tempposition + "");
						popup.dismiss();
					}
				});
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);
	}

	// =======================================================================
	// 获取情景模式
	private void getQjModel() {
		// Unlike save, this request also sends the house id as fhid. The callback casts its data
		// to JSONArray.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("qjid", qjid);
		params.put("fhid", MyApplication.getHouseId());
		http.httpPost(true, R.string.loading, "getQjModel", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						List<QjModle> list = GsonTools.getList(
								(JSONArray) data, QjModle.class);
						// An empty or null list leaves modle unchanged (null on first load) and
						// skips setView, so the labels keep their layout defaults.
						if (list == null || list.size() <= 0) {

						} else {
							// The first entry whose dev_type matches the screen's type wins. If
							// none matches, modle stays as it was and setView does nothing because
							// of its null check.
							for (int i = 0; i < list.size(); i++) {
								if (type.equals("1")) {
									if (list.get(i).getDev_type()
											.equals("8")) {
										modle = list.get(i);
										break;
									}
								} else if (type.equals("2")) {
									if (list.get(i).getDev_type()
											.equals("92")) {
										modle = list.get(i);
										break;
									}
								} else {
									if (list.get(i).getDev_type()
											.equals("100")) {
										modle = list.get(i);
										break;
									}
								}
							}
							setView();
						}

					}

					@Override
					public void errorResult(String error) {
						// On failure modle becomes an empty QjModle so the dialogs and popups have
						// an object to write into.
						modle = new QjModle();
					}
				});
	}

	/**
	 * Fills the labels from modle, and each field is shown only when it is non-empty.
	 */
	private void setView() {

		if (modle != null) {
			if (modle.getIsstart() != null && !modle.getIsstart().equals("")) {
				if (modle.getIsstart().equals("1"))
					tSwitch.setText(R.string.open);
				else
					tSwitch.setText(R.string.close);
			}

			// For type "3" the temperature row shows fan speed, so commandvalue is not shown
			// there.
			if (type.equals("3")){
				if (modle.getFan()!=null && !modle.getFan().equals("")){
					if (modle.getFan().equals("0"))
						tTemp.setText(R.string.air_sys_speed_0);
					else if (modle.getFan().equals("1"))
						tTemp.setText(R.string.air_sys_speed_1);
					else if (modle.getFan().equals("2"))
						tTemp.setText(R.string.air_sys_speed_2);
					else if (modle.getFan().equals("3"))
						tTemp.setText(R.string.air_sys_speed_3);
					else
						tTemp.setText(R.string.modle_5);
				}
			}else {
				// Other types show commandvalue without its 'c', so "c25" becomes "25" plus
				// tempMark.
				if (modle.getCommandvalue() != null
						&& !modle.getCommandvalue().equals(""))
					tTemp.setText(modle.getCommandvalue().replace("c", "")
							+ tempMark);
			}

			// For type "2" the mode decides tTemp. Codes other than "1" and "2" overwrite it with
			// "--", which the check in save relies on.
			if (type.equals("2")) {
				String code = modle.getCommandcode();
				if (code.equals("0")) {
					tModle.setText(R.string.auto_modle);
					tTemp.setText("--");
				} else if (code.equals("1")) {// 制冷
					tModle.setText(R.string.modle_0);
					if (modle.getCommandvalue() != null
							&& !modle.getCommandvalue().equals(""))
						tTemp.setText(modle.getCommandvalue().replace("c", "")
								+ tempMark);
				} else if (code.equals("2")) {// 制热
					tModle.setText(R.string.modle_1);
					if (modle.getCommandvalue() != null
							&& !modle.getCommandvalue().equals(""))
						tTemp.setText(modle.getCommandvalue().replace("c", "")
								+ tempMark);
				} else if (code.equals("3")) {
					tModle.setText(R.string.modle_4);
					tTemp.setText("--");
				} else if (code.equals("4")) {
					tModle.setText(R.string.modle_2);
					tTemp.setText("--");
				} else {
					tModle.setText(R.string.huanqi);
					tTemp.setText("--");
				}
			} else if (type.equals("3")) {
				// commandvalue "1" shows air_sys_modle_1 and any other value shows
				// air_sys_modle_2. This matches showWormModle storing "1" for index 0 and "0" for
				// index 1.
				if (modle.getCommandvalue() != null
						&& !modle.getCommandvalue().equals("")) {
					if (modle.getCommandvalue().equals("1")) {
						tModle.setText(R.string.air_sys_modle_1);
					} else {
						tModle.setText(R.string.air_sys_modle_2);
					}
				}

			}

		}

	}

	// =====================================================================
	// 设置蠕动模式
	private void showWormModle() {
		// The click listener reaches this only for types other than "2", so the two labels are the
		// air-system modes.
		tempposition = 0;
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
		// Two fixed entries whose text depends on type.
		final String[] m = new String[2];
		if (type.equals("2")){
			m[0] = getString(R.string.make_code);
			m[1] = getString(R.string.make_worm);
		}else {
			m[0]=getString(R.string.air_sys_modle_1);
			m[1]=getString(R.string.air_sys_modle_2);
		}
		weel.setAdapter(new ArrayWheelAdapter<String>(m, m.length));
		weel.setCurrentItem(0);
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tempposition = newValue;
			}
		});
		// 确认
		view.findViewById(R.id.t_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The label is updated first. The branch below then decides whether the
						// choice lands in commandcode or in commandvalue.
						tModle.setText(m[tempposition]);
						if (type.equals("2")){
							if (tempposition==0)
								modle.setCommandcode("temp_cool");
							else
								modle.setCommandcode("temp_heat");
						}else {
							if (tempposition==0)
								modle.setCommandvalue("1");
							else
								modle.setCommandvalue("0");
						}

						popup.dismiss();
					}
				});
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);
	}
	// =====================================================================
	// 设置空调模式
	private void showAirCondPopup() {
		// Six modes from getAirCondModle, whose picked index becomes commandcode directly.
		tempposition = 0;
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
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
		final String[] m = getAirCondModle();
		weel.setAdapter(new ArrayWheelAdapter<String>(m, m.length));
		weel.setCurrentItem(0);
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tempposition = newValue;
			}
		});
		// 确认
		view.findViewById(R.id.t_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tModle.setText(m[tempposition]);
						// Indices 1 and 2 keep the current temperature. Every other mode resets
						// the label to "--" and commandvalue to "", so save sends an empty value
						// and skips the temperature check.
						if(tempposition==1||tempposition==2){

						}else{

							tTemp.setText("--");
							modle.setCommandvalue("");
						}
						modle.setCommandcode(tempposition+"");


						popup.dismiss();
					}
				});
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);
	}
}
