/*
 * Shows the timed programs of the device named by the "mac" extra, fetched from the getNewTiming
 * endpoint. Users whose ismanager value is "true" can tap an item to edit it, long-press to delete
 * it after confirming, or press the function button to add a new one. Edit and add start
 * AirCondProgramEditActivity with request code 11, and the list reloads when that activity returns
 * 101. Each fetched item's sjwd string is split into 12-character segments that become its
 * AirCondData program.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.AirCondProgramAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirCondData;
import com.galmera.meijing.model.AirCondListData;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class AirCondProgramListActivity extends BaseActivity{
	private AirCondProgramAdapter adapter;
	private String mac="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_list);
		init();
	}
	
	private void init()
	{
		goBack();
		setTitleName(R.string.program_model);
		ListView list = (ListView) findViewById(R.id.listview);
		adapter = new AirCondProgramAdapter(baseContext,2);
		list.setAdapter(adapter);
		mac = getIntent().getStringExtra("mac");
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only managers can open an item; for other users, taps do nothing.
				if(MyApplication.getUser_2().getIsmanager().equals("true")){
					AirCondListData p = (AirCondListData) adapter.getItem(position);
					Intent intent= new Intent(baseContext, AirCondProgramEditActivity.class);
					intent.putExtra("data", p);
					intent.putExtra("mac", mac);
					intent.putExtra("id", p.getId());
					startActivityForResult(intent, 11);
				}
			}
		});
		// 长按删除
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(MyApplication.getUser_2().getIsmanager().equals("true")){
					AirCondListData p = (AirCondListData) adapter.getItem(position);
					showDeleteDialog(p.getId());
				}
				// Returns true even for non-managers, so the long press is always consumed.
				return true;
			}

		});

		// The first load shows the loading indicator; reloads after a delete or edit pass false.
		getWdList(true);
		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.add);
		findViewById(R.id.function).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(MyApplication.getUser_2().getIsmanager().equals("true")){
					Intent intent= new Intent(baseContext, AirCondProgramEditActivity.class);
					intent.putExtra("mac", mac);
					startActivityForResult(intent,  11);
					}
				
			}
		});
	}

	/**
	 * 删除时间段的dialog
	 */
	private void showDeleteDialog(final String id) {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_delete_program);
		dialog.findViewById(R.id.cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						delete(id);
					}
				});
	}
	
	private void delete(String id)
	{
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("id", id);
		http.httpPost(true, R.string.loading, "delNewTiming", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						showToast(R.string.operate_success);
						// Reloads the list quietly so that the deleted program disappears.
						getWdList(false);
					}

					@Override
					public void errorResult(String error) {
						showToast(error);
					}
				});
	}
	
	/**
	 * 获取定时程序列表
	 */
	private void getWdList(boolean isShow) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		http.httpPost(isShow, R.string.loading, "getNewTiming", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						List<AirCondListData> list = GsonTools.getList(
								(JSONArray) data, AirCondListData.class);
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								AirCondListData d = list.get(i);
								List<AirCondData> p = new ArrayList<AirCondData>();
								String sjwd = d.getSjwd();
								int length = sjwd.length();
								// The segment count is the length divided by 12, so trailing
								// characters beyond a multiple of 12 are ignored. For example, a
								// 24-character string gives 2 segments, and characters 8 to 10 of
								// "140016000125" give mode "01".
								int t = length / 12;
								for (int j = 0; j < t; j++) {
									String s = sjwd.substring(j * 12, (j + 1)
											* 12);
									String modle = s.substring(8, 10);
									AirCondData air = new AirCondData(s, modle,
											d.getDev_type());
									p.add(air);
								}
								d.setProgram(p);
							}
							adapter.addFirst(list);
						} else {
							// A null or empty result clears the adapter so that deleted programs
							// are not left on screen.
							adapter.clear();
						}
					}

					@Override
					public void errorResult(String error) {
						// A failed request also empties the list instead of keeping stale items.
						adapter.clear();
					}
				});
	}
    @Override
      protected void onActivityResult(int requestCode,int resultCode,Intent data)
     {
       // 101 is set by the edit screen after a successful save.
       if(resultCode == 101){
           getWdList(false);
       }

    }
}
