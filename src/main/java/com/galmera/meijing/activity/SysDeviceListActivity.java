/*
 * Shows the user's devices of one type, given by the "dev_type" extra, and opens a web page for
 * the tapped device. init stores the type in devtype, and getDevice then loads the matching
 * devices into the adapter. A tap calls getUrl with the device's MAC; getUrl sends devtype again
 * and opens the returned URL in WebActivity.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.MainDeviceAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 系统设备列表
 */
public class SysDeviceListActivity extends BaseActivity {

	MainDeviceAdapter adapter;
	/**
	 * Kept as a field because getUrl sends it again together with the tapped device's MAC.
	 */
	String devtype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the layout of SysDeviceActivity; only the adapter and the data differ.
		setContentView(R.layout.activity_sys_device);
		init();
	}
	
	
	private void init(){
		goBack();
		setTitleName(R.string.device_list_detail);
		ListView listView=(ListView) findViewById(R.id.listview);
		adapter=new MainDeviceAdapter(baseContext);
		listView.setAdapter(adapter);
		
		devtype=getIntent().getStringExtra("dev_type");
		getDevice(devtype);//获取设备
		
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MainDevice m=(MainDevice) adapter.getItem(position);
				getUrl(m.getDev_mac());
			}
		});
	}
	
	//获取设备
	private void getDevice(String type){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_type", type);
		// The server filters devices by the user's mid and cid and by the requested type.
		params.put("cid", MyApplication.getUser_2().getCid());

		http.httpPost(true, R.string.loading, "getUserDevice", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				List<MainDevice> list=GsonTools.getList((JSONArray) data,MainDevice.class);
				if (list!=null) {
					
					adapter.addFirst(list);
				}
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	
	
	//获取链接
	private void getUrl(String mac){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_type", devtype);
		params.put("mac", mac);
		
		http.httpPost(true, R.string.loading, "getDevSxUrl", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				JSONArray arr=(JSONArray) data;
				// Only the first object's "url" is used; if the array is empty nothing opens, and
				// a missing key throws inside the try, so nothing opens either.
				if (arr!=null&&arr.length()>0) {
					try {
						String url=arr.getJSONObject(0).getString("url");
						Intent intent=new Intent(baseContext, WebActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("title", getString(R.string.device_info));
						startActivity(intent);
					} catch (Exception e) {
					}
				}
			}
			
			// Errors show nothing here, unlike getDevice, which shows a toast.
			@Override
			public void errorResult(String error) {
			}
		});
	}
	
}
