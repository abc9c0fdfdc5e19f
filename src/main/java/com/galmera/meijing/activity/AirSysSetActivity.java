/*
 * Settings screen for a single device, identified by the mac, type and room extras read in
 * onCreate. One shared click listener dispatches on the view id: some rows open other activities
 * with those extras, and others show dialogs or wheel popups whose confirm buttons post requests
 * through HttpUtil with the user's access token. Renaming the device or moving it to another room
 * calls setResult(101) on success so the activity that started this one can refresh. The
 * roomPosition field is shared by both wheel popups: each resets it to 0, and its wheel listener
 * updates it before confirm reads it.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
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
import com.galmera.meijing.model.MyRoom;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class AirSysSetActivity extends BaseActivity {

	/** 空调的mac地址 */
	private String mac;
	/** 房间名称 */
	private String room;
	
	private String type;
	/** 选中的房间位置 */
	private int roomPosition = 0;
	/**
	 * A single listener serves all seven clickable rows registered in onCreate; ids not listed
	 * fall to the default case and do nothing.
	 */
	private OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.t_reset_name:
				showRestPopup();
				break;
			case R.id.t_reset_room:
				// A room change first fetches the room list; the popup only appears after that
				// request succeeds.
				getRoom(true);
				break;
			case R.id.view_temp_line:
				// The chart page address carries mac as a query parameter and is opened in
				// WebActivity with the temp_line string as its title.
				String url = "http://api.example:2018/xfapi/logchart?mac=" + mac;
				startActivity(new Intent(baseContext, WebActivity.class)
						.putExtra("url", url).putExtra("title",
								getString(R.string.temp_line)));
				break;
			case R.id.view_progam_set:
				Intent intent = new Intent(baseContext, AirSysProgramListActivity.class);
				intent.putExtra("mac", mac);
				intent.putExtra("type", type);
				startActivity(intent);
				break;
			case R.id.view_chuangan_set:
				Intent sensor = new Intent(baseContext, AirsysBindSensorActivity.class);
				sensor.putExtra("mac", mac);
				// Only the sensor screen also receives the room name.
				sensor.putExtra("room", room);
				sensor.putExtra("type", type);
				startActivity(sensor);
				break;
			case R.id.view_filter_bw_reset:
				showFilterReset();
				break;
			case R.id.view_ljhj:
				showLeaveDialog();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_sys_set);
		goBack();
		setTitleName(R.string.set);
		mac = getIntent().getStringExtra("mac");
		type = getIntent().getStringExtra("type");
		room = getIntent().getStringExtra("room");
		findViewById(R.id.t_reset_name).setOnClickListener(click);
		findViewById(R.id.t_reset_room).setOnClickListener(click);
		findViewById(R.id.view_temp_line).setOnClickListener(click);
		findViewById(R.id.view_progam_set).setOnClickListener(click);
		findViewById(R.id.view_chuangan_set).setOnClickListener(click);
		findViewById(R.id.view_ljhj).setOnClickListener(click);
		findViewById(R.id.view_filter_bw_reset).setOnClickListener(click);
		View vSenor = findViewById(R.id.v_sensor);
		// The sensor row is shown only when type equals "12" or "13"; any other type hides it with
		// GONE so it takes no layout space.
		if (type.equals("12") || type.equals("13")) {
			vSenor.setVisibility(View.VISIBLE);
		}else {
			vSenor.setVisibility(View.GONE);
		}
	}
	/** 显示离家还家对话框 */
	private void showLeaveDialog(){
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_hjlj);
		// Both buttons close the dialog and open AirSysLeaveActivity with the same mac and type;
		// they differ only in the home extra, "0" here and "1" for t_leave.
		dialog.findViewById(R.id.t_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(baseContext, AirSysLeaveActivity.class)
				.putExtra("mac", mac).putExtra("type", type).putExtra("home", "0"));
			}
		});
		dialog.findViewById(R.id.t_leave).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(baseContext, AirSysLeaveActivity.class)
				.putExtra("mac", mac).putExtra("type", type).putExtra("home", "1"));
			}
		});
	}
	/** 滤网设置 */
	private void showFilterReset(){
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_confirm_reset);
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirming closes the dialog before resetWaring posts the request; cancel only closes
		// it.
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				resetWaring();
			}
		});
	}
	/** 目前暂时不用了 */
	private void showF1Choose() {
		View view = LayoutInflater.from(baseContext).inflate(
				R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
		view.findViewById(R.id.view_bac).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
		final LinearLayout linear = (LinearLayout) view
				.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		String[] room = { getString(R.string.mac_choose_1),
				getString(R.string.mac_choose_2),
				getString(R.string.mac_choose_3) };
		weel.setAdapter(new ArrayWheelAdapter<String>(room, room.length));
		weel.setCurrentItem(0);
		// Reset alongside setCurrentItem(0) because the wheel listener only fires on a change, so
		// confirming without scrolling must read 0.
		roomPosition = 0;
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				roomPosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
						if (roomPosition == 0) {
							showChuanganDialog();
						}

					}
				});
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);

	}

	/**
	 * The type parameter shadows the field of the same name, so dev_type comes from the argument.
	 * This request uses http.post with a full address rather than httpPost with an action name,
	 * and success only shows a toast.
	 */
	private void getChuanList(String type) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_mac", mac);
		params.put("dev_type", type);
		http.post(
				true,
				R.string.loading,
				"http://api.example:2018/xfapi/getUserDeviceByDevType",
				params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						showToast(R.string.set_success);
					}

					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
	}

	/** 滤网复位 */
	private void resetWaring() {
		// Sends resetWorking with token, mid, dev_mac and dev_type; apart from the toast, nothing
		// on screen changes.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_mac", mac);
		params.put("dev_type", type);
		http.httpPost(true, R.string.loading, "resetWorking", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						showToast(R.string.set_success);
					}

					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
	}

	private void showChuanganDialog() {
		final Dialog dialog = new Dialog(baseContext);
		// Reuses the rename dialog layout, retitled with bind_cgq, so the text field holds the
		// sensor's mac instead of a name.
		MyUtils.showMyDialog(dialog, R.layout.dialog_reset_name);
		TextView tTitle = (TextView) dialog.findViewById(R.id.t_title_name);
		tTitle.setText(R.string.bind_cgq);
		final EditText eName = (EditText) dialog.findViewById(R.id.e_name);
		dialog.findViewById(R.id.cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.confirm).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						String name = eName.getText().toString();
						// An empty entry keeps the dialog open and sends nothing; any other text
						// is passed on untrimmed, so a field of spaces is sent as is.
						if (!name.equals("")) {
							dialog.dismiss();
							resetChuangan(name);
						}
					}
				});
	}

	/** 绑定传感器 */
	private void resetChuangan(String cMac) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		// dev_mac is this device, and cgq_mac is the text typed in the dialog.
		params.put("dev_mac", mac);
		params.put("cgq_mac", cMac);
		http.post(true, R.string.loading,
				"http://api.example:2018/xfapi/updateCgqBind", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	/** 修改设备名称 */
	private void resetName(String name) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("dev_name", name);
		// Both renaming and resetRoom post updateDevInfo; renaming sends dev_name, while resetRoom
		// sends area_id and mid.
		http.httpPost(true, R.string.loading, "updateDevInfo", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						showToast(R.string.set_success);
						// Result 101 is set but the activity stays open, so the caller sees it
						// only when the user leaves this screen.
						setResult(101);
					}

					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
	}

	/** 获得房间信息 */
	private void getRoom(boolean isShow) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("fhid", MyApplication.getHouseId());
		http.httpPost(isShow, R.string.loading, "getUserArea", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						List<MyRoom> list = GsonTools.getList((JSONArray) data,
								MyRoom.class);
						// A null list shows no popup and no message. The extra MyRoom built from
						// go_room is appended last, and showRoomPopup relies on that: with 3 rooms
						// from the server the wheel has 4 entries, and position 3 opens
						// MyRoomActivity. An empty list still yields a wheel holding just that
						// entry.
						if (list != null) {
							list.add(new MyRoom(getString(R.string.go_room)));
							showRoomPopup(list);
						}
					}

					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
	}

	/** 重命名 */
	private void showRestPopup() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_reset_name);
		final EditText eName = (EditText) dialog.findViewById(R.id.e_name);
		dialog.findViewById(R.id.cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.confirm).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						String name = eName.getText().toString();
						if (!name.equals("")) {
							dialog.dismiss();
							resetName(name);
						}
					}
				});
	}

	private void showRoomPopup(final List<MyRoom> list) {
		View view = LayoutInflater.from(baseContext).inflate(
				R.layout.popup_temp_choose, null);
		final PopupWindow popup = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
		view.findViewById(R.id.view_bac).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
		final LinearLayout linear = (LinearLayout) view
				.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		// The list is copied into an array because ArrayWheelAdapter takes an array and its
		// length.
		final MyRoom[] room = new MyRoom[list.size()];
		for (int i = 0; i < list.size(); i++) {
			room[i] = list.get(i);
		}
		weel.setAdapter(new ArrayWheelAdapter<MyRoom>(room, room.length));
		weel.setCurrentItem(0);
		// Matches the wheel's starting item, so confirming without scrolling selects the first
		// room.
		roomPosition = 0;
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				roomPosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
						// 最后一项为跳转到房间管理
						if (roomPosition == room.length - 1) {
							startActivity(new Intent(baseContext,
									MyRoomActivity.class));
						} else {
							resetRoom(list.get(roomPosition).getAreaid());
						}

					}
				});
		// The wheel is created in code and added to the inflated container before the popup is
		// shown full screen and slid in with from_bottom.
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);
	}

	private void resetRoom(String id) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("area_id", id);
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_mac", mac);
		http.httpPost(true, R.string.loading, "updateDevInfo", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						showToast(R.string.operate_success);
						// As with renaming, a room change sets result 101 only on success; a
						// failed request just shows the error string.
						setResult(101);
					}

					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
	}
}
