/*
 * Shows the settings screen for one sensor, identified by the "mac" intent extra, and sends each
 * change to the server through HttpUtil posts. On start it fetches the indicator light state into
 * the led field, which the toggle click later reads and updates. Renaming goes through a dialog
 * and then resetName. Changing the room fetches the area list, shows a wheel picker, and then
 * either opens room management or calls resetRoom. A successful rename or room change sets result
 * code 101 for the calling screen.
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
import com.galmera.meijing.model.Led;
import com.galmera.meijing.model.MyRoom;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 传感器设置
 */
public class SensorSetActivity extends BaseActivity {

	/**
	 * Device MAC taken from the launching intent; it is sent as mac or dev_mac in every request
	 * and is part of the chart URL.
	 */
	private String mac;
	private ImageView iLed;//指示灯按钮
	/**
	 * Stays null until the request in getLedShow returns, whether it succeeds or fails; the toggle
	 * click ignores taps until then.
	 */
	private Led led;//指示灯开关状态

	/**
	 * One shared listener for the rename, room, chart and indicator views that init registers.
	 */
	private OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.t_reset_name://重设名称
				showRestPopup();
				break;
			case R.id.t_reset_room://重设房间
				getRoom(true);
				break;
			case R.id.view_temp_line://折线图
				// The chart page for this device opens in WebActivity through its url and title
				// extras.
				String url="http://api.example:2018/xfapi/logchart?mac="+mac;
				startActivity(new Intent(baseContext,
						WebActivity.class).
						putExtra("url", url).putExtra("title",getString(R.string.temp_line)));
				break;
				//指示灯开关按钮
			case R.id.i_led :
				// led is null while the first state request is still in flight, so taps made
				// before it completes do nothing.
				if (led==null) {
					break;
				}
				// Requests the opposite of the stored state: "1" sends "0", and any other value or
				// null sends "1", so an unknown state is treated as off.
				if (led.getIsstart()!=null) {
					if (led.getIsstart().equals("1")) {
						setLed("0");
					}else {
						setLed("1");
					}
				}else {
					setLed("1");
				}
				break;
			default:
				break;
			}
		}
	};		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sensor_set);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.set);
		mac=getIntent().getStringExtra("mac");
		
		findViewById(R.id.t_reset_name).setOnClickListener(click);
		findViewById(R.id.t_reset_room).setOnClickListener(click);
		findViewById(R.id.view_temp_line).setOnClickListener(click);
		iLed=(ImageView)findViewById(R.id.i_led);
		iLed.setOnClickListener(click);
		
		// Loads the initial indicator state; its result sets both the icon and led.
		getLedShow();
	}

	
	//获取显示开关状态
	private void getLedShow(){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("mac", mac);
		params.put("accesstoken", MyApplication.getToken());
		http.httpPost(false, R.string.loading, "getUserCgqLed", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				// The response is cast to a JSONArray and only its first element is used.
				List<Led> list=GsonTools.getList((JSONArray) data,Led.class);
				if (list!=null&&list.size()>0) {
					led=list.get(0);
					// The icon shows on only for exactly "1"; null, empty or any other value shows
					// off.
					if (led.getIsstart()!=null&&!led.getIsstart().equals("")) {
						if (led.getIsstart().equals("1")) {
							iLed.setImageResource(R.drawable.switch_on);
						}else {
							iLed.setImageResource(R.drawable.switch_off);
						}
					}else {
						iLed.setImageResource(R.drawable.switch_off);
					}
				}else {
					// An empty list, like the error path, leaves a fresh Led with a null state,
					// which the click handler treats as off, so toggling still works.
					led=new Led();
				}
			}
			
			@Override
			public void errorResult(String error) {
				led=new Led();
			}
		});
		
	}
	
	
	//设置指示灯开关 1:开，0：关
	private void setLed(final String value){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("mac", mac);
		params.put("isstart", value);
		params.put("accesstoken", MyApplication.getToken());
		
		http.httpPost(true, R.string.loading, "setUserCgqLed", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				// The local state and icon change only after the server confirms, so a failed
				// request leaves both as they were and only shows the error.
				led.setIsstart(value);
				if (value.equals("1")) {
					iLed.setImageResource(R.drawable.switch_on);
				}else {
					iLed.setImageResource(R.drawable.switch_off);
				}
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	
	
	
	//获取房间
	private void getRoom(boolean isShow){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		// The room list is scoped to the current user's mid and the current house id.
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("fhid", MyApplication.getHouseId());
		http.httpPost(isShow, R.string.loading, "getUserArea", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				List<MyRoom> list=GsonTools.getList((JSONArray) data, MyRoom.class);
				if (list!=null) {
					// A final pseudo-room labelled go_room is appended, and showRoomPopup treats
					// the last index as "open room management" rather than a real area; if the
					// parsed list is null, no popup appears.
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
	
	/**
	 * Index of the wheel selection; it is reset to 0 each time the popup opens and updated by the
	 * wheel's change listener.
	 */
	int roomPosition=0;//房间位置
	//房间选择框
	private void showRoomPopup(final List<MyRoom> list){
		View view=LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		// Full-screen focusable popup; tapping cancel or the background view dismisses it.
		final PopupWindow popup=new PopupWindow(view,LayoutParams.MATCH_PARENT
				,LayoutParams.MATCH_PARENT,true);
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
		
		LinearLayout linear=(LinearLayout) view.findViewById(R.id.vie_temp);
		
		WheelView weel=new WheelView(baseContext);
		weel.setVisibleItems(5);//设置显示行数
		weel.setCyclic(false);//禁止滑动循环
		// Copies the list into an array for the wheel adapter; room.length equals list.size() and
		// includes the appended entry.
		final MyRoom[] room=new MyRoom[list.size()];
		for (int i = 0; i < list.size(); i++) {
			room[i]=list.get(i);
		}
		weel.setAdapter(new ArrayWheelAdapter<MyRoom>(room, room.length));
		weel.setCurrentItem(0);
		roomPosition=0;
		OnWheelChangedListener changedListener=new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				roomPosition=newValue;
			}
		};
		
		weel.addChangingListener(changedListener);
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popup.dismiss();
				// Example: with three server rooms the list holds four items, so index 3 opens
				// MyRoomActivity while indexes 0 to 2 send that room's area id.
				if (roomPosition==room.length-1) {
					startActivity(new Intent(baseContext, MyRoomActivity.class));
				}else {
					resetRoom(list.get(roomPosition).getAreaid());//修改传感器房间号
				}
			}
		});
		linear.addView(weel);
		// Shown at the top-left with full-size params, after which the content slides in using the
		// from_bottom animation.
		popup.showAtLocation(view,Gravity.NO_GRAVITY, 0, 0);
		//弹出框
		Animation animation=AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	//修改房间
	private void resetRoom(String id){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("area_id", id);
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_mac", mac);

		http.httpPost(true, R.string.loading, "updateDevInfo", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				// Result code 101 tells the caller that the device info changed; this activity
				// stays open.
				setResult(101);
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	
	
	
	//重命名弹出框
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
				// An empty name keeps the dialog open and sends nothing; the text is not trimmed,
				// so a name of only spaces still goes through.
				if (!name.equals("")) {
					dialog.dismiss();
					resetName(name);//重命名
				}
			}
		});
	}
	
	//修改名字
	private void resetName(final String name){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("dev_name", name);

		// Same endpoint as resetRoom, but it sends dev_name instead of area_id and mid.
		http.httpPost(true, R.string.loading, "updateDevInfo", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				setResult(101);
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	
}
