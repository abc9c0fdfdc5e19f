/*
 * Settings screen for one purifier, driven by the mac, the jjx value and an optional filter list
 * passed in the intent. One shared click listener serves four rows: rename through a dialog, move
 * to another room through a wheel popup filled from the server's room list, a web page with the
 * temperature curve, and the filter reset screen. Rename and room change both post to
 * updateDevInfo with different fields. A room change also sets result code 102 for the caller but
 * leaves this screen open.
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

import com.galmera.common.wheelview.ArrayWheelAdapter;
import com.galmera.common.wheelview.OnWheelChangedListener;
import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.FilterDetail;
import com.galmera.meijing.model.MyRoom;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 净化器设置页面
 */
public class PurifySetActivity extends BaseActivity {
	private String mac;
	/**
	 * Read from the intent with a default of 10 and forwarded unchanged to FilterResetActivity.
	 */
	private int jjx;
	/**
	 * Stays null when the caller sent no listfilter extra; in that case the filter-reset launch
	 * leaves out the list extra.
	 */
	private List<FilterDetail> listFilter;
	
	/**
	 * Registered on all four rows in init and dispatched by view id, so a new row needs both a
	 * registration there and a case here.
	 */
	private View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.t_reset_name://重命名
				showRestPopup();
				break;
			case R.id.t_reset_room://切换房间
				getRoom(true);
				break;
			case R.id.view_temp_line://温度曲线
				// The chart page's query string carries this device's mac, and WebActivity
				// receives the url together with a localized title.
				String url = new StringBuilder()
						.append("http://api.example:2018/rsapi/logchart?mac=")
						.append(mac).toString();
				startActivity(new Intent(baseContext, WebActivity.class)
						.putExtra("url", url).putExtra(
								"title", getString(R.string.temp_line)));
				break;
			case R.id.view_filter_reset://重置滤芯
				Intent intent=new Intent(baseContext,FilterResetActivity.class);
				if(listFilter != null){
					intent.putExtra("list", (Serializable) listFilter);
				}
				intent.putExtra("mac", mac);
				intent.putExtra("jjx", jjx);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_purify_set);
		init();
	}
	
	private void init(){
		goBack();
		setTitleName(R.string.set);
		
		mac=getIntent().getStringExtra("mac");
		jjx=getIntent().getIntExtra("jjx", 10);
		// Unchecked cast of the serialized extra; the result is null when the extra is absent.
		listFilter=(List<FilterDetail>) getIntent().getSerializableExtra("listfilter");
		
		findViewById(R.id.t_reset_name).setOnClickListener(click);
		findViewById(R.id.view_temp_line).setOnClickListener(click);
		findViewById(R.id.t_reset_room).setOnClickListener(click);
		findViewById(R.id.view_filter_reset).setOnClickListener(click);
		
	}
	
	/**
	 * 获取房间列表
	 */
	private void getRoom(boolean isShow){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("fhid", MyApplication.getHouseId());
		// Rooms are requested for the user's mid and the current house id.
		http.httpPost(isShow, R.string.loading, "getUserArea", params,new RequestCallBack() {
			@Override
			public void errorResult(String error) { showToast(error); }
			
			@Override
			public void successResult(Object data) {
				List<MyRoom> list = GsonTools.getList((JSONArray) data, MyRoom.class);
				// A null list shows no popup. Otherwise an extra entry labelled go_room is
				// appended so that it always occupies the last wheel position, which the confirm
				// handler treats as the add-room choice.
				if (list != null) {
					list.add(new MyRoom(getString(R.string.go_room)));
					showRoomPopup(list);
				}
			}
		});
	}
	
	/**
	 * 设备重命名
	 */
	private void showRestPopup(){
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
				// An empty name keeps the dialog open and sends nothing.
				if(name.equals("")){
				}else{
					dialog.dismiss();
					resetName(name);
				}
			}
		});
	}
	
	/**
	 * 设置名字
	 * @param name
	 */
	private void resetName(String name){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("dev_name", name);
		// Rename identifies the device by dev_mac and sends only the new dev_name.
		http.httpPost(true, R.string.loading, "updateDevInfo", params,new RequestCallBack() {
			@Override
			public void errorResult(String error) { showToast(error); }
			
			@Override
			public void successResult(Object data) { showToast(R.string.set_success); }
		});
	}
	
	/**
	 * Index of the wheel item in view when confirm is pressed. It is reset to 0 each time the
	 * popup opens, because the wheel starts there, and only the change listener moves it.
	 */
	private int roomPosition = 0;// 所选房间的位置

	/**
	 * 选择房间
	 */
	private void showRoomPopup(final List<MyRoom> list) {
		View view = LayoutInflater.from(baseContext).inflate(
				R.layout.popup_temp_choose, null);
		// Full-screen focusable popup; the cancel text and the background view both dismiss it.
		final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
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
		// The list is copied into an array for ArrayWheelAdapter, so room.length equals
		// list.size() including the appended go_room entry.
		final MyRoom[] room = new MyRoom[list.size()];
		for (int i = 0; i < list.size(); i++) {
			room[i] = list.get(i);
		}
		weel.setAdapter(new ArrayWheelAdapter<MyRoom>(room, room.length));
		weel.setCurrentItem(0);
		roomPosition = 0;
		weel.addChangingListener(new OnWheelChangedListener() {// 滚轮监听
					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						roomPosition = newValue;
					}
				});
		view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popup.dismiss();
						// The last index is the appended entry. For example, if the server
						// returned three rooms, the wheel holds four, index 3 opens
						// MyRoomActivity, and indices 0 to 2 send that room's areaid.
						if (roomPosition == (room.length - 1)) { //进入房间添加界面
							startActivity(new Intent(baseContext,
									MyRoomActivity.class));
						} else {
							resetRoom(list.get(roomPosition).getAreaid());
						}
					}
				});
		linear.addView(weel);
		// The popup fills the screen from the origin, and the slide-in animation runs on its
		// content view.
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_bottom);
		view.startAnimation(animation);
	}
	
	/**
	 * 重置房间
	 * @param id
	 */
	private void resetRoom(String id){
		// Moves the device to the given area id under the user's mid. Success toasts and sets
		// result 102 without finishing, so the caller gets the code only once the user leaves this
		// screen.
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("area_id", id);
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_mac", mac);
		http.httpPost(true, R.string.loading, "updateDevInfo", params,new RequestCallBack() {
			@Override
			public void errorResult(String error) { showToast(error); }
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				setResult(102);
			}
		});
	}
}
