/*
 * Lists the timing programs stored for one device and lets manager users open the editor for a new
 * or existing program, or delete one. init reads the mac and type extras, wires the list and the
 * top-right button, then loads data through getWdList. getWdList posts getNewTiming and splits
 * each record's sjwd string into AirCondData entries before handing the list to the adapter. A
 * long press leads through showDeleteDialog to delete, which reloads the list on success; coming
 * back from AirSysProgramActivity with result code 101 also reloads it.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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

public class AirSysProgramListActivity extends BaseActivity {

	private AirCondProgramAdapter adapter;
	private String mac = "";
	private String type;//设备类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_list);
		init();
	}
	private void init() {
		goBack();
		setTitleName(R.string.program_model);
		ListView list = (ListView) findViewById(R.id.listview);
		adapter = new AirCondProgramAdapter(baseContext, 3);
		list.setAdapter(adapter);
		mac = getIntent().getStringExtra("mac");
		type = getIntent().getStringExtra("type");
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only users whose getIsmanager string equals "true" can open a program; for
				// anyone else the tap does nothing.
				if (MyApplication.getUser_2().getIsmanager().equals("true")) {
					AirCondListData p = (AirCondListData) adapter
							.getItem(position);
					Intent intent = new Intent(baseContext,
							AirSysProgramActivity.class);
					// Passing the tapped AirCondListData as "data" opens that program, unlike the
					// add button, which starts the same activity without it.
					intent.putExtra("data", p);
					intent.putExtra("mac", mac);
					intent.putExtra("type", type);
					startActivityForResult(intent, 11);
				}
			}
		});
		list.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
					final AirCondListData p = (AirCondListData) adapter.getItem(position);
					if (MyApplication.getUser_2().getIsmanager().equals("true")) {
						showDeleteDialog(p.getId());
					}
				// Returns true even when the user is not a manager, so the long press is always
				// treated as handled.
				return true;
			}
		});
		// true is passed as httpPost's first argument on this first load, whereas the reloads
		// after a delete or an edit pass false.
		getWdList(true);
		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.add);
		findViewById(R.id.function).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getUser_2().getIsmanager().equals("true")) {
					Intent intent = new Intent(baseContext,
							AirSysProgramActivity.class);
					intent.putExtra("mac", mac);
					intent.putExtra("type", type);
					startActivityForResult(intent, 11);
				}
			}
		});
	}
	/** 显示是否删除对话框 */
	private void showDeleteDialog(final String id){
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_delete_program);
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
				// The dialog is closed before the request starts; the id is the one captured from
				// the long-pressed item.
				delete(id);
			}
		});
	}
	private void delete(String id) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("id", id);
		http.httpPost(true, R.string.loading, "delNewTiming", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				// After a successful delete the whole list is fetched again rather than removing
				// the row locally.
				getWdList(false);
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	private void getWdList(boolean isShow) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		http.httpPost(isShow, R.string.loading, "getNewTiming", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				List<AirCondListData> list = GsonTools.getList((JSONArray)data, AirCondListData.class);
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						AirCondListData d = list.get(i);
						List<AirCondData> p = new ArrayList<AirCondData>();
						// 每12个字符为一段程序设置
						String sjwd = d.getSjwd();
						// The segment count uses integer division, so trailing characters that do
						// not fill 12 are ignored: a 30-character sjwd gives t = 2, segments
						// [0,12) and [12,24), and the last 6 characters are dropped; an empty
						// string yields no segments.
						int length = sjwd.length();
						int t = length / 12;
						for (int j = 0; j < t; j++) {
							String s = sjwd.substring(j*12, (j+1)*12);
							// Each 12-character segment becomes one AirCondData built with this
							// record's own dev_type.
							AirCondData air = new AirCondData(s,baseContext, d.getDev_type());
							p.add(air);
						}
						d.setProgram(p);
					}
					adapter.addFirst(list);
				}else{
					adapter.clear();
				}
			}
			
			@Override
			public void errorResult(String error) {
				adapter.clear();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so request code 11 from either the item tap or the add
		// button leads to the same reload.
		if (resultCode == 101) {
			getWdList(false);
		}
	}
}
