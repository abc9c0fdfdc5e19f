/*
 * Settings screen for one air conditioner, identified by the "mac" extra it receives. A single
 * click listener routes taps to five actions: a rename dialog, a room picker, the program list, a
 * leave/back dialog and a temperature-chart web page. Renaming and changing the room each send one
 * POST that includes the device mac. The room flow runs through three methods: getRoom loads the
 * user's areas and appends an extra entry, showRoomPopup shows them on a wheel, and its confirm
 * button either opens MyRoomActivity or calls resetRoom. The popup's wheel listener and its
 * confirm button share the roomPosition field.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AirCondSetActivity extends BaseActivity {
	/**
	 * Read once in init; it is sent with every request here and forwarded as the "mac" extra to
	 * every screen this one opens.
	 */
	private String mac;
	/**
	 * Index of the wheel item currently shown in the room popup; the wheel listener writes it and
	 * the confirm button reads it.
	 */
	private int roomPosition=0;
	private ImageView iFengkou;
	/**
	 * Holds the fkbind string from the last getFengkou reply; "1" selects the switch_on image and
	 * any other value selects switch_off.
	 */
	private String bind="0";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_air_cond_set);
		init();
	}
	
	/** 初始化 */
	private void init() {
		goBack();
		setTitleName(R.string.set);
		mac=getIntent().getStringExtra("mac");
		
		findViewById(R.id.t_reset_name).setOnClickListener(click);
		findViewById(R.id.view_program).setOnClickListener(click);
		findViewById(R.id.view_go).setOnClickListener(click);
		findViewById(R.id.view_temp_line).setOnClickListener(click);
		findViewById(R.id.t_reset_room).setOnClickListener(click);
	}
	
	/** 设置点击事件 */
	private View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.t_reset_name:
				showRestPopup();
				break;
			case R.id.t_reset_room:
				// Passing true makes the room-list request show its loading indicator.
				getRoom(true);
				break;
			case R.id.view_program:
				startActivity(new Intent(baseContext, AirCondProgramListActivity.class).putExtra("mac", mac));
				break;
			case R.id.view_go:
				showLeaveDialog();
				break;
			case R.id.view_temp_line:
				Intent intent=new Intent(baseContext, WebActivity.class);
				// The mac is appended to the chart query string as it is, with no URL encoding.
				intent.putExtra("url", "http://ac-service.example:2018/ktapi/logchart?mac="+mac);
				intent.putExtra("title", getString(R.string.temp_line));
				startActivity(intent);
				break;
			}
		}
	};
	
	/** 获取风口设置状态 */
	private void getFengkou() {
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		http.httpPost(false, 0, "getFkBind", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				Log.e("vvvv", data.toString());
				try {
					// The reply is parsed as JSON array text and only its first element is read;
					// an empty array or a missing fkbind key throws JSONException, which is only
					// printed, so the image stays unchanged.
					JSONObject obj=new JSONArray(data.toString()).getJSONObject(0);
					bind=obj.getString("fkbind");
					if(bind.equals("1")) {
						iFengkou.setImageResource(R.drawable.switch_on);
					} else {
						iFengkou.setImageResource(R.drawable.switch_off);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void errorResult(String error) {
				
			}
		});
	}
	
	/** 离家/回家设置 */
	private void showLeaveDialog() {
		final Dialog dialog=new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_hjlj);
		dialog.findViewById(R.id.t_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both buttons open the same screen; the "type" extra tells it apart, "0" here for
				// back and "1" below for leave.
				startActivity(new Intent(baseContext, AirCondLeaveBackActivity.class).putExtra("mac", mac).putExtra("type", "0"));
			}
		});
		dialog.findViewById(R.id.t_leave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(baseContext, AirCondLeaveBackActivity.class).putExtra("mac", mac).putExtra("type", "1"));
			}
		});
	}

	/** 房间选择 */
	private void showRoomPopup(final List<MyRoom> list) {
		View view=LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		// The popup is focusable and fills the screen, so taps outside the panel reach view_bac
		// and close it.
		final PopupWindow popup=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		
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
		
		LinearLayout linear=(LinearLayout) view.findViewById(R.id.vie_temp);
		WheelView weel=new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		
		// The list is copied into an array because ArrayWheelAdapter is built from an array.
		final MyRoom[] room=new MyRoom[list.size()];
		for(int i=0;i<list.size();i++) {
			room[i]=list.get(i);
		}

		weel.setAdapter(new ArrayWheelAdapter<MyRoom>(room, room.length));
		weel.setCurrentItem(0);
		// The reset is needed because the field outlives each popup; without it, confirming
		// without scrolling would reuse the index from the previous popup.
		roomPosition=0;
		weel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				roomPosition=newValue;
			}
		});
		
		view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				// The last item is always the go_room entry that getRoom appends. With three rooms
				// the array has length 4: position 3 opens MyRoomActivity, and positions 0 to 2
				// send that room's areaid.
				if(roomPosition == room.length-1) {
					startActivity(new Intent(baseContext, MyRoomActivity.class));
				} else {
					resetRoom(list.get(roomPosition).getAreaid());
				}
			}
		});
		
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation=AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}
	
	
	/** 重新设置房间号 */
	private void resetRoom(String id) {
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("area_id", id);
		params.put("dev_mac", mac);
		// On success only a toast is shown; no local state changes, and the room list is fetched
		// again the next time the popup opens.
		http.post(true, R.string.loading, "http://ac-service.example:2018/ktapi/updateDevInfo", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	
	/** 获取房间列表 */
	private void getRoom(boolean isShow) {
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("fhid", MyApplication.getHouseId());
		http.post(isShow, R.string.loading, "http://ac-service.example:2018/ktapi/getUserArea", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// The callback data is cast straight to JSONArray. If GsonTools returns null,
				// nothing is shown and no error is reported.
				List<MyRoom> list=GsonTools.getList((JSONArray)data, MyRoom.class);
				if(list != null) {
					// This item has only a name and must be added last, because the confirm button
					// treats the final wheel position as "open the room screen".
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
	
	/** 重置昵称的弹窗 */
	private void showRestPopup() {
		final Dialog dialog=new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_reset_name);
		final EditText eName=(EditText)dialog.findViewById(R.id.e_name);
		dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name=eName.getText().toString();
				// An empty name leaves the dialog open and sends nothing; a name made only of
				// spaces still passes this check.
				if(!name.equals("")) {
					dialog.dismiss();
					resetName(name);
				}
			}
		});
	}

	/** 重置名称 */
	private void resetName(final String name) {
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("dev_name", name);
		http.httpPost(true, R.string.loading, "updateDevInfo", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				// Reloads the main device list, then stores the new name under "title" with result
				// code 101 for the caller. The result is set without finishing this screen.
				MyApplication.getMainInstance().refreshDevice();
				Intent intent=new Intent();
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
