/*
 * Lists the devices held by the main screen, each wrapped as a SystemDevice, and opens
 * PlaceActionActivity with request code 12 for the tapped one. When that screen returns result 15
 * with a device, the device is passed back to this screen's own caller with result 12 and this
 * screen finishes. If no device is held, a no-device view is shown instead.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.MyDeviceAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.SystemDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择欲控制的装置
 * 
 */
public class ChooseDeviceActivity extends BaseActivity {

    private MyDeviceAdapter        adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device);
        init();
    }

    /** 初始化布局组件 */
    private void init() {
        goBack();
        setTitleName(R.string.device_choose);
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new MyDeviceAdapter(baseContext);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemDevice item = (SystemDevice) adapter.getItem(position);
                startActivityForResult(
                    new Intent(baseContext, PlaceActionActivity.class).putExtra("device", item), 12);
            }
        });
        configDevice();
    }

    private void configDevice() {
        // The list is read once at creation, so later changes to the main device list do not
        // appear here.
        List<MainDevice> list = MyApplication.getMainInstance().getDiviceList();
        if (list != null && list.size() > 0) {
            List<SystemDevice> deviceList = new ArrayList<SystemDevice>();
            for (int i = 0; i < list.size(); i++) {
                deviceList.add(new SystemDevice(list.get(i)));
            }
            adapter.addFirst(deviceList);
        } else {
            findViewById(R.id.no_device).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 15 with data continues; any other result, including returning with no data,
        // leaves this list open. The request code is not checked.
        if (resultCode == 15 && data != null) {
            SystemDevice des = (SystemDevice) data.getSerializableExtra("device");
            Intent intent = new Intent();
            intent.putExtra("device", des);
            setResult(12, intent);
            finish();
        }
    }
}
