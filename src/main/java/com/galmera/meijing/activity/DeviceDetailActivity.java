/*
 * Shows one area's devices, named by the "type" extra, in a grid loaded from getUserDevice, and
 * opens HeatingDeviceActivity for a tapped device, passing its MAC address.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.DeviceGridAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 功能：设备列表
 */

public class DeviceDetailActivity extends BaseActivity{

	private DeviceGridAdapter adapter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        
        init();
	}

	private void init() {
		goBack();
		// The caller supplies the title through the "name" extra.
		setTitleName(getIntent().getStringExtra("name"));
		GridView grid = (GridView) findViewById(R.id.gridview);
		adapter = new DeviceGridAdapter(baseContext);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid items are the MainDevice objects loaded by getDevice; only the MAC is
				// passed to the next screen.
				MainDevice device = (MainDevice) adapter.getItem(position);
				Intent intent = new Intent(baseContext,HeatingDeviceActivity.class);
				intent.putExtra("mac", device.getDev_mac());
				startActivity(intent);
			}
		});
		
		// The "type" extra is sent to the server as the areaid parameter.
		String type = getIntent().getStringExtra("type");
		getDevice(type);
	}

	// 获取我的设备
	private void getDevice(String id) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		// mid and cid come from the signed-in user held by MyApplication, so getUser_2 must be
		// non-null when this screen opens.
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("areaid", id);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(true, R.string.loading, "getUserDevice", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				List<MainDevice> list = GsonTools.getList((JSONArray) data, MainDevice.class);
				// A null or empty list leaves the grid as it is, and errorResult ignores failures.
				if (list != null && list.size() > 0) {
					adapter.addFirst(list);
				}
			}

			@Override
			public void errorResult(String error) {
			}
		});
	}
}
