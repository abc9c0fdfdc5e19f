/*
 * Settings screen for one heating device, identified by the mac in the intent. From here the user
 * can rename the device, move it to another room, open the advanced settings, start the
 * leave/return flow, or view a temperature chart in a web page. Rename and room change each post
 * to the server and, on success, set a result for the caller: code 101 with the new name, or 102
 * after a room change. Room selection first fetches the user's rooms through getRoom, adds one
 * extra entry at the end, and shows them in a wheel popup; choosing that last entry opens room
 * management instead of posting.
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

/**
 * 采暖设置
 * 
 */
public class HeatingSetActivity extends BaseActivity {

	private String mac;
	/**
	 * Wheel index picked in the room popup; it is reset to 0 each time the popup opens.
	 */
	private int roomPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heating_set);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.set);
		mac = getIntent().getStringExtra("mac");
		findViewById(R.id.t_reset_name).setOnClickListener(click);
		findViewById(R.id.view_high_set).setOnClickListener(click);
		findViewById(R.id.view_go).setOnClickListener(click);
		findViewById(R.id.view_temp_line).setOnClickListener(click);
		findViewById(R.id.t_reset_room).setOnClickListener(click);
	}

	private View.OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.t_reset_name:
				showRestPopup();
				break;
			case R.id.view_high_set:
				startActivity(new Intent(baseContext, HeatingHighSetActivty.class).putExtra("mac", mac));
				break;
			case R.id.view_go:
				showLeaveDialog();
				break;
			case R.id.view_temp_line:
				// The chart address carries the mac as a query parameter; WebActivity gets it with
				// the temp_line title.
				String url = "http://heating-api.example:2018/cnapi/logchart?mac=" + mac;
				startActivity(new Intent(baseContext, WebActivity.class).putExtra("url", url).putExtra("title",
						getString(R.string.temp_line)));
				break;
			case R.id.t_reset_room:
				// true is passed as httpPost's first argument along with the loading string.
				getRoom(true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Both buttons dismiss the dialog and then open LeaveOrBackActivity for this mac, with type
	 * "0" for back and "1" for leave.
	 */
	private void showLeaveDialog() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_hjlj);
		dialog.findViewById(R.id.t_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(baseContext, LeaveOrBackActivity.class).putExtra("mac", mac).putExtra("type",
						"0"));
			}
		});
		dialog.findViewById(R.id.t_leave).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(baseContext, LeaveOrBackActivity.class).putExtra("mac", mac).putExtra("type",
						"1"));
			}
		});
	}

	private void showRoomPopup(final List<MyRoom> list) {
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
		// ArrayWheelAdapter takes an array, so the list is copied in order, extra last entry
		// included.
		final MyRoom[] room = new MyRoom[list.size()];
		for (int i = 0; i < list.size(); i++) {
			room[i] = list.get(i);
		}
		weel.setAdapter(new ArrayWheelAdapter<MyRoom>(room, room.length));
		weel.setCurrentItem(0);
		// Matches setCurrentItem(0), so confirming without scrolling picks the first room.
		roomPosition = 0;
		weel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				roomPosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				// The last index is the go_room entry added by getRoom. For example, with 3 rooms
				// there are 4 entries: index 3 opens MyRoomActivity, and indexes 0 to 2 post that
				// room's area id.
				if (roomPosition == room.length - 1)
					startActivity(new Intent(baseContext, MyRoomActivity.class));
				else
					resetRoom(list.get(roomPosition).getAreaid());
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, 0, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	/**
	 * 修改房间
	 * 
	 * @param id
	 */
	private void resetRoom(String id) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("area_id", id);
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_mac", mac);
		http.httpPost(true, R.string.loading, "updateDevInfo", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				// setResult does not close the screen; the caller receives 102 when this activity
				// finishes.
				setResult(102);
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void getRoom(boolean isShow) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("fhid", MyApplication.getHouseId());
		http.httpPost(isShow, R.string.loading, "getUserArea", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// A null list shows nothing; an empty list still shows the popup, holding only the
				// go_room entry.
				List<MyRoom> list = GsonTools.getList((JSONArray) data, MyRoom.class);
				if (list != null) {
					// Added after the fetched rooms so it always sits last, which the confirm
					// handler in showRoomPopup relies on.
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

	private void showRestPopup() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_reset_name);
		final EditText eName = (EditText) dialog.findViewById(R.id.e_name);
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name = eName.getText().toString();
				// An empty name keeps the dialog open and sends nothing; a name of only spaces is
				// not empty and is sent.
				if (!name.equals("")) {
					dialog.dismiss();
					resetName(name);
				}
			}
		});
	}

	private void resetName(final String name) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("dev_name", name);
		http.httpPost(true, R.string.loading, "updateDevInfo", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				// Reloads the main screen's device list; result 101 carries the new name as the
				// "title" extra.
				MyApplication.getMainInstance().refreshDevice();
				Intent intent = new Intent();
				intent.putExtra("title", name);
				setResult(101, intent);
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
}
