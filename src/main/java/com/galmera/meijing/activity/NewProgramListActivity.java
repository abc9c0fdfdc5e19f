/*
 * Shows the timed programs of the device whose "mac" arrives in the launching Intent, and lets
 * manager users add, edit or delete them. init wires the list and the header button, then loads
 * the list through getWdList, which posts "getNewTiming" and turns each entry's sjwd string into
 * AirCondData segments. Adding and editing open NewProgramActivity with request code 11, and a
 * returned result code of 101 reloads the list. A confirmed delete posts "delNewTiming" and then
 * reloads the list the same way.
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

/***
 * 程序列表
 */
public class NewProgramListActivity extends BaseActivity {

	private AirCondProgramAdapter adapter;

	/**
	 * Starts empty, is replaced from the Intent in init, and is sent as the "mac" parameter with
	 * every request made here.
	 */
	private String mac = "";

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
		adapter = new AirCondProgramAdapter(baseContext, 1);
		list.setAdapter(adapter);
		mac = getIntent().getStringExtra("mac");

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only users whose ismanager value is exactly the string "true" can open a
				// program; a tap by anyone else does nothing.
				if (MyApplication.getUser_2().getIsmanager().equals("true")) {
					AirCondListData p = (AirCondListData) adapter.getItem(position);
					Intent intent = new Intent(baseContext, NewProgramActivity.class);
					intent.putExtra("data", p);
					intent.putExtra("mac", mac);
					intent.putExtra("id", p.getId());
					startActivityForResult(intent, 11);
				}
			}
		});

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (MyApplication.getUser_2().getIsmanager().equals("true")) {
					AirCondListData p = (AirCondListData) adapter.getItem(position);
					showDeleteDialog(p.getId());
				}
				// Returns true even for non-managers, so the long press is always consumed.
				return true;
			}
		});

		// The first load passes true to show the loading indicator; later reloads pass false so
		// they refresh quietly.
		getWdList(true);

		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.add);
		findViewById(R.id.function).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.getUser_2().getIsmanager().equals("true")) {
					Intent intent = new Intent(baseContext, NewProgramActivity.class);
					intent.putExtra("mac", mac);
					startActivityForResult(intent, 11);
				}

			}
		});
	}

	/**
	 * The id is captured by the confirm listener, so the same program is deleted even if the list
	 * changes while the dialog is open.
	 */
	private void showDeleteDialog(final String id) {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_delete_program);
		dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before the request starts, so a second tap on confirm
				// cannot send a second delete.
				dialog.dismiss();
				delete(id);
			}
		});
	}

	/** 删除程序 */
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
				// Reloads the list so the deleted entry disappears; no loading indicator is shown.
				getWdList(false);
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	/** 获取程序列表 */
	private void getWdList(boolean isShow) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		http.httpPost(isShow, R.string.loading, "getNewTiming", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				List<AirCondListData> list = GsonTools.getList((JSONArray) data, AirCondListData.class);
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						AirCondListData d = list.get(i);
						List<AirCondData> p = new ArrayList<AirCondData>();
						String sjwd = d.getSjwd();
						int length = sjwd.length();
						// Integer division drops any leftover characters: a sjwd of length 30
						// gives t = 2, so segments 0–12 and 12–24 are used and the last 6
						// characters are ignored.
						int t = length / 12;
						for (int j = 0; j < t; j++) {
							String s = sjwd.substring(j * 12, (j + 1) * 12);
							// Each 12-character segment becomes one AirCondData that also carries
							// the entry's model type and device type.
							AirCondData air = new AirCondData(s, d.getModeltype(), d.getDev_type());
							p.add(air);
						}
						d.setProgram(p);
					}
					// The whole parsed list goes to the adapter in one call; a null or empty
					// result clears the adapter instead.
					adapter.addFirst(list);
				} else {
					adapter.clear();
				}
			}

			@Override
			public void errorResult(String error) {
				// A failed request also empties the list, so old programs are not left on screen.
				adapter.clear();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked: any child activity that returns 101 triggers a quiet reload,
		// whatever the request code.
		if (resultCode == 101) {
			getWdList(false);
		}
	}
}
