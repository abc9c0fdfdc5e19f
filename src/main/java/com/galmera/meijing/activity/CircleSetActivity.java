/*
 * Shows a device settings screen for the device whose mac comes in with the launching intent, and
 * sends each tap to a dialog, a popup or another screen. Renaming opens a text dialog whose
 * confirmed value goes to the server as the new device name. Changing the room first loads the
 * user's rooms from the server, then shows them on a wheel popup whose confirm button either moves
 * the device to the chosen room or opens the room list screen. The wheel and its confirm button
 * share the roomPosition field, which is reset to 0 each time the popup opens.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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

/** 用于显示所有的设置按钮
 *
 */
public class CircleSetActivity extends BaseActivity {
	/**
	 * Device identifier read from the intent in init; it is sent with the rename and room requests
	 * and passed on to the program, water and chart screens.
	 */
	private String mac;
	/**
	 * Index of the wheel item last scrolled to; the confirm button reads it to pick the room.
	 */
	private int roomPosition = 0;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_circle_set);
		init();
	}
	private void init() {
		goBack();
		setTitleName(R.string.set);
		// Read before any click can fire, so every handler below sees the mac that started this
		// screen.
		mac = getIntent().getStringExtra("mac");
		findViewById(R.id.t_reset_name).setOnClickListener(click);
		findViewById(R.id.view_go).setOnClickListener(click);
		findViewById(R.id.view_temp_line).setOnClickListener(click);
		findViewById(R.id.t_reset_room).setOnClickListener(click);
		findViewById(R.id.view_program).setOnClickListener(click);
	}
	private OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.t_reset_name:
				showRestPopup();
				break;
			case R.id.t_reset_room:
				// Passing true makes the room request show the loading indicator.
				getRoom(true);
				break;
			case R.id.view_program:
				startActivity(new Intent(baseContext, CircleProgramListActivity.class).putExtra("mac", mac));
				break;
			case R.id.view_go:
				showLeaveDialog();
				break;
			case R.id.view_temp_line:
				// The chart page address carries the device mac as its only query parameter.
				String url="http://service.example:2018/rsapi/logchart?mac="+mac;
				startActivity(new Intent(baseContext, WebActivity.class).putExtra("url",url).putExtra("title", getString(R.string.temp_line)));
				break;
			}
		}
	};
	
	private void showLeaveDialog() {
		// Both buttons open the same screen and differ only in the type extra, "0" for back and
		// "1" for leave.
		final Dialog dialog=new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_hjlj);
		dialog.findViewById(R.id.t_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(baseContext, CircleWaterLjhjActivity.class).putExtra("mac",mac).putExtra("type", "0"));
			}
		});
		dialog.findViewById(R.id.t_leave).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(baseContext, CircleWaterLjhjActivity.class).putExtra("mac",mac).putExtra("type", "1"));
			}
		});
	}
	
	// 通过后台加载所有的房间
		private void getRoom(boolean isShow) {
			// Rooms are looked up by token, member id and house id, so the list belongs to the
			// current user's house.
			HttpUtil http = new HttpUtil(baseContext);
			AjaxParams params = new AjaxParams();
			params.put("accesstoken", MyApplication.getToken());
			params.put("mid", MyApplication.getUser_2().getMid());
			params.put("fhid", MyApplication.getHouseId());
			http.httpPost(isShow, R.string.loading, "getUserArea", params,
					new RequestCallBack() {
						@Override
						public void successResult(Object errmsg) {
							// The success value is cast to a JSONArray, so the server must answer
							// with an array here.
							List<MyRoom> list = GsonTools.getList(
									(JSONArray) errmsg, MyRoom.class);
							if (list!=null) {
								// A pseudo-room is appended last; showRoomPopup treats the last
								// index as a jump to the room screen, so with 3 rooms from the
								// server, index 3 opens that screen.
								list.add(new MyRoom(getString(R.string.go_room)));
								showRoomPopup(list);
							}
						}
						@Override
						public void errorResult(String errmsg) {
							showToast(errmsg);
						}
					});
		}
		
	private void showRestPopup() {
		final Dialog dialog=new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_reset_name);
		final EditText eName=(EditText) dialog.findViewById(R.id.e_name);
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name=eName.getText().toString();
				// An empty name leaves the dialog open and sends nothing; a name of only spaces is
				// still sent.
				if (!name.equals("")) {
					dialog.dismiss();
					resetName(name);
				}
			}
		});
	}
	private void resetName(String name) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("dev_name", name);
		http.httpPost(true, R.string.loading,
				"updateDevInfo", params, new RequestCallBack() {
					@Override
					public void successResult(Object errmsg) {
						showToast(R.string.set_success);
					}
					@Override
					public void errorResult(String errmsg) {
						showToast(errmsg);
					}
				});
	}
	private void showRoomPopup(final List<MyRoom> list) {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		// Arguments of -1 make the popup fill the screen in both directions, and true lets it take
		// focus.
		final PopupWindow popup = new PopupWindow(view, -1, -1, true);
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
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		// The wheel adapter needs an array, so the list is copied into one of the same length and
		// order.
		final MyRoom[] room = new MyRoom[list.size()];
		for (int i = 0; i < list.size(); i++) {
			room[i] = list.get(i);
		}
		weel.setAdapter(new ArrayWheelAdapter<MyRoom>(room, room.length));
		weel.setCurrentItem(0);
		// Reset here because setCurrentItem(0) need not fire the changing listener, and a value
		// left from an earlier popup could point past this list.
		roomPosition=0;
		weel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				roomPosition=newValue;
			}
		});
		
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
					// If the server returned no rooms, the array holds only the appended entry, so
					// position 0 equals length-1 and the room screen opens instead of an update.
					if (roomPosition==room.length-1) {
						startActivity(new Intent(baseContext, MyRoomActivity.class));
					}else {
						resetRoom(list.get(roomPosition).getAreaid());
					}
				}
			});
		
		linear.addView(weel);
		popup.showAtLocation(view, 0, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);
	}
	// 重新选择按钮的房间
	private void resetRoom(String id) {
		// Uses the same updateDevInfo call as resetName, but sends the area id and member id
		// instead of a name.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("area_id", id);
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_mac", mac);
		http.httpPost(true, R.string.loading, "updateDevInfo", params,
				new RequestCallBack() {
					@Override
					public void successResult(Object errmsg) {
						showToast(R.string.operate_success);
						// Result code 102 is set without finishing, so the caller receives it only
						// when the user leaves this screen.
						setResult(102);
					}

					@Override
					public void errorResult(String errmsg) {
						showToast(errmsg);
					}
				});
	}
	
}
