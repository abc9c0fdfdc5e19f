/*
 * Lists the working device types held by the main instance in MyApplication and opens
 * SysDeviceListActivity for the tapped type. init fills the adapter once from that in-memory list
 * without any network request, and the tapped item's dev_type travels as the "dev_type" extra.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.SysDeviceAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.WorkingDevice;

/**
 * 系统设备
 */
public class SysDeviceActivity extends BaseActivity {

	private SysDeviceAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_device);
		init();
	}
	
	
	private void init(){
		goBack();
		setTitleName(R.string.device_list);
		ListView listView=(ListView) findViewById(R.id.listview);
		adapter=new SysDeviceAdapter(baseContext);
		listView.setAdapter(adapter);
		
		// Uses whatever list the main instance holds at this moment; the screen does not refresh
		// if that list changes later.
		adapter.addFirst(MyApplication.getMainInstance().getWokingList());
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				WorkingDevice w=(WorkingDevice) adapter.getItem(position);
				Intent intent=new Intent(baseContext, SysDeviceListActivity.class);
				intent.putExtra("dev_type", w.getDev_type());
				startActivity(intent);
			}
		});
	}
	
}
