/*
 * Lists the signed-in user's rooms for the current house and lets the user add, rename or delete
 * them through dialogs. Each change is posted to the server and followed by a fresh fetch of the
 * list. A tap on a room or on the title-bar function button first requests the user's houses and
 * then opens the rename or add dialog; a long press opens the delete confirmation. The houseId
 * field is shared state: each dialog resets it to the application's current house, a pick in the
 * dialog's house list changes it, and addRoom and resetRoom send it. getRoom queries the
 * application's current house, not this field.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.HouseAdapter;
import com.galmera.meijing.adapter.MyRoomAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.HouseData;
import com.galmera.meijing.model.MyRoom;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class MyRoomActivity extends BaseActivity {

	private MyRoomAdapter adapter;
	private String houseId = MyApplication.getHouseId();
	/**
	 * Filled by getHouseList on a successful reply and handed to the house picker in either
	 * dialog; a failed fetch leaves the previous value in place.
	 */
	private List<HouseData> houseList;
	private TextView tHouse;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_room);
		setTitleName(R.string.my_room);
		goBack();
		tHouse = (TextView) findViewById(R.id.t_house);
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new MyRoomAdapter(baseContext);
		listview.setAdapter(adapter);
		// Only this first load passes true as isShow; the refreshes after an add, rename or delete
		// pass false.
		getRoom(true);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyRoom room = (MyRoom) adapter.getItem(position);
				getHouseList(room);
			}
		});
		listview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyRoom room = (MyRoom) adapter.getItem(position);
				// The room's areaid is the only thing the delete request needs to name the room.
				showDleteDialog(room.getAreaid());
				// Returning true consumes the long press, so the item-click listener does not also
				// open the rename flow.
				return true;
			}
		});
		findViewById(R.id.function).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						getHouseList(null);
					}
				});
		// The current house's name is shown only when the account has more than one house.
		if(MyApplication.getHouse() != null && MyApplication.getHouse().getCount() > 1){
			tHouse.setVisibility(View.VISIBLE);
			tHouse.setText(MyApplication.getHouse().getSjnames());
		}
	}

	/**
	 * Reuses the add-room layout with a rename title and the room's current name filled in. When
	 * the account has more than one house, tapping row v toggles a house list; picking a house
	 * hides the list, stores its fhid in houseId and shows its name. The local tHouse is the
	 * dialog's own view, not the activity field.
	 */
	private void showResetDialog(final MyRoom room) {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_add_room);
		// Resetting here stops a house picked in an earlier, cancelled dialog from carrying over
		// into this one.
		houseId = MyApplication.getHouseId();
		final TextView tHouse = (TextView)dialog.findViewById(R.id.t_house);
		TextView title = (TextView)dialog.findViewById(R.id.t_title);
		title.setText(R.string.reset_room);
		View v = dialog.findViewById(R.id.v_room);
		final ListView listView;
		if(MyApplication.getHouse() != null && MyApplication.getHouse().getCount() > 1){
			listView = (ListView)dialog.findViewById(R.id.listview);
			final HouseAdapter adapter = new HouseAdapter(baseContext, 2);
			listView.setAdapter(adapter);
			adapter.addFirst(houseList);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(listView.getVisibility() == View.VISIBLE){
						listView.setVisibility(View.GONE);
					}
					HouseData house = (HouseData)adapter.getItem(position);
					houseId = house.getFhid();
					tHouse.setText(house.getSjnames());
				}
			});
			v.setVisibility(View.VISIBLE);
			tHouse.setText(MyApplication.getHouseName());
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listView.getVisibility() == View.VISIBLE){
						listView.setVisibility(View.GONE);
					}else{
						listView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		final EditText eName = (EditText)dialog.findViewById(R.id.e_name);
		eName.setText(room.getAreaname());
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = eName.getText().toString();
				// An empty name keeps the dialog open with a hint; only the exact empty string is
				// rejected, so a name made of spaces is still sent.
				if(name.equals("")){
					showToast(R.string.input_room_name);
				}else{
					dialog.dismiss();
					resetRoom(name, room.getAreaid());
				}
			}
		});
	}

	/**
	 * Sends the new name, the room's areaid and the house held in houseId, then reloads the list
	 * on success; on failure the server's message is shown and the list is left as it was.
	 */
	private void resetRoom(String name, String id){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("areaname", name);
		params.put("areaid", id);
		params.put("fhid", houseId);
		http.httpPost(true, R.string.loading, "updateUserArea", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				getRoom(false);
			}
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	private void showDleteDialog(final String id) {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_delete_room);
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				deleteRoom(id);
			}
		});
	}

	/**
	 * Deletes by areaid alone and reloads the list on success, as in resetRoom.
	 */
	private void deleteRoom(String id){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("areaid", id);
		http.httpPost(true, R.string.loading, "delUserArea", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				getRoom(false);
			}
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	//"accesstoken,phone,mid(使用者id));
	private void getHouseList(final MyRoom room){
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("phone", MyApplication.getUser_2().getUsername());
		params.put("mid", MyApplication.getUser_2().getMid());
		HttpUtil http = new HttpUtil(baseContext);
		// Whatever the reply, the dialog still opens: the rename dialog when a room was given,
		// otherwise the add dialog. The fetched list only feeds the house picker.
		http.httpPost(true, R.string.loading, "getKhInfo", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				houseList = GsonTools.getList((JSONArray)data, HouseData.class);
				if(houseList != null && houseList.size() > 0){
					if(room != null){
						showResetDialog(room);
					}else
						showAddDialog();
				}else {
					if(room != null){
						showResetDialog(room);
					}else
						showAddDialog();
				}
			}
			@Override
			public void errorResult(String error) {
				// A failed fetch still opens the dialog, and its house picker then uses whatever
				// houseList held before.
				if(room != null){
					showResetDialog(room);
				}else
					showAddDialog();
			}
		});
	}
	
	/**
	 * Same layout and house-picker handling as showResetDialog, with an empty name field and the
	 * default title.
	 */
	private void showAddDialog() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_add_room);
		houseId = MyApplication.getHouseId();
		final TextView tHouse = (TextView)dialog.findViewById(R.id.t_house);
		View v = dialog.findViewById(R.id.v_room);
		final ListView listView;
		if(MyApplication.getHouse() != null && MyApplication.getHouse().getCount() > 1){
			listView = (ListView)dialog.findViewById(R.id.listview);
			final HouseAdapter adapter = new HouseAdapter(baseContext, 2);
			listView.setAdapter(adapter);
			adapter.addFirst(houseList);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(listView.getVisibility() == View.VISIBLE){
						listView.setVisibility(View.GONE);
					}
					HouseData house = (HouseData)adapter.getItem(position);
					houseId = house.getFhid();
					tHouse.setText(house.getSjnames());
				}
			});
			v.setVisibility(View.VISIBLE);
			tHouse.setText(MyApplication.getHouseName());
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listView.getVisibility() == View.VISIBLE){
						listView.setVisibility(View.GONE);
					}else{
						listView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		final EditText eName = (EditText)dialog.findViewById(R.id.e_name);
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = eName.getText().toString();
				if(name.equals("")){
					showToast(R.string.input_room_name);
				}else{
					dialog.dismiss();
					addRoom(name);
				}
			}
		});
	}

	/**
	 * Unlike resetRoom, this sends the user's cid and no areaid, and files the new room under
	 * houseId.
	 */
	private void addRoom(String name){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("cid", MyApplication.getUser_2().getCid());
		params.put("areaname", name);
		params.put("fhid", houseId);
		http.httpPost(true, R.string.loading, "addUserArea", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				getRoom(false);
			}
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	
	/**
	 * Reloads the room list for the application's current house; isShow is passed straight through
	 * as httpPost's first argument.
	 */
	private void getRoom(boolean isShow){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("fhid", MyApplication.getHouseId());
		http.httpPost(isShow, R.string.loading, "getUserArea", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				List<MyRoom> list = GsonTools.getList((JSONArray)data, MyRoom.class);
				if(list != null && list.size() > 0){
					// An empty or unparsable reply still reaches the adapter, as an empty list.
					adapter.addFirst(list);
				}else{
					adapter.addFirst(new ArrayList<MyRoom>());
				}
			}
			@Override
			public void errorResult(String error) {
				// A failed load is only logged; the adapter is not touched.
				Log.e("azdsd", error);
			}
		});
	}
}
