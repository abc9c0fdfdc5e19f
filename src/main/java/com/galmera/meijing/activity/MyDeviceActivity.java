/*
 * Lists the user's devices, copied from the main activity's device fragment rather than fetched.
 * Managers can long-press a row, confirm, and unbind that device on the server. After a successful
 * unbind the main device list is refreshed, the row is removed, and the empty view appears when
 * none are left. When the account has more than one house, the house names are shown above the
 * list.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.MyDeviceAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.SystemDevice;
import com.galmera.meijing.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/** 我的设备; */
public class MyDeviceActivity extends BaseActivity {

	private MyDeviceAdapter adapter;

	private View view;// 没有数据

	private TextView tHouse;// 房子

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_device);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.my_device);

		view = findViewById(R.id.no_device);

		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new MyDeviceAdapter(baseContext);
		listview.setAdapter(adapter);
		
		// Only a user whose ismanager value equals "true" gets the delete dialog. The handler
		// always returns true, so the long press is consumed either way.
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(MyApplication.getUser_2().getIsmanager().equals("true")) {
					showDleteDialog(((SystemDevice) adapter.getItem(position))
							.getMac(), position);
				}
				
				return true;
			}
		});

		// Reads the list through the registered MainActivity. A null list, which happens when the
		// device tab was never opened, shows the same empty view as an empty list. Each entry is
		// wrapped as a SystemDevice for the adapter.
		List<MainDevice> list = MyApplication.getMainInstance().getDiviceList();
		if (list != null && list.size() > 0) {
			List<SystemDevice> deviceList = new ArrayList<SystemDevice>();
			for (int i = 0; i < list.size(); i++) {
				deviceList.add(new SystemDevice(list.get(i)));
			}
			adapter.addFirst(deviceList);
		} else {
			view.setVisibility(View.VISIBLE);
		}

		// 表示有多房
		tHouse = (TextView) findViewById(R.id.t_house);
		// The house label appears only when the stored house has more than one entry.
		if(MyApplication.getHouse() != null && MyApplication.getHouse().getCount() > 1){
			tHouse.setVisibility(View.VISIBLE);
			tHouse.setText(MyApplication.getHouse().getSjnames());
		}
	}
	
	/**再次询问*/
	private void showDleteDialog(final String cid, final int position){
		// The value passed in as cid is the device MAC, and it is handed to delete unchanged.
		// Cancel only closes the dialog.
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_delete_device);
		dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				delete(cid, position);
			}
		});
	}

	/**删除设备*/
	private void delete(String mac, final int position) {
		// Posts "delUserDevice" with the token and MAC. The row is removed by the position
		// captured at long-press time. The main screen's device list is also refreshed, so both
		// screens drop the device.
		HttpUtil http = new HttpUtil(baseContext);
		
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		
		http.httpPost(true, R.string.loading, "delUserDevice", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data){
				showToast(R.string.unbind_success);
				MyApplication.getMainInstance().refreshDevice();
				adapter.removeView(position);
				if(adapter.data.size() == 0) {
					view.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void errorResult(String error){
				showToast(error);
			}
		});

	}
}
