/*
 * Shows the saved timed programs for the device named by the "mac" extra and opens
 * CircleProgramActivity to add or edit one. getWdList posts getNewTiming and rebuilds each entry's
 * segment list from its sjwd string before handing the list to the adapter. Adding, editing and
 * long-press deleting act only when the current user's ismanager value is "true". After a delete,
 * or when the editor returns result code 101, the list is fetched again without the loading
 * indicator.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class CircleProgramListActivity extends BaseActivity
{
	private AirCondProgramAdapter adapter;
	private String mac="";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_list);
		init();
	}
	private void init()
	{
		goBack();
		setTitleName(R.string.program_model);
		ListView list=(ListView)findViewById(R.id.listview);
		adapter=new AirCondProgramAdapter(baseContext,4);
		list.setAdapter(adapter);
		mac=getIntent().getStringExtra("mac");
		list.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				if(MyApplication.getUser_2().getIsmanager().equals("true"))
				{
					AirCondListData p=(AirCondListData)adapter.getItem(position);
					Intent intent=new Intent(baseContext,CircleProgramActivity.class);
					intent.putExtra("data", p);
					intent.putExtra("mac", mac);
					intent.putExtra("id",p.getId());
					// Request code 11 is not checked on return; only the result code matters.
					startActivityForResult(intent, 11);
				}
			
			}
		});
		list.setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				if(MyApplication.getUser_2().getIsmanager().equals("true"))
				{
					AirCondListData p=(AirCondListData)adapter.getItem(position);
					showDeleteDialog(p.getId());
				}
				// Returns true for every user, so the long press is consumed even when nothing
				// happens.
				return true;
			}
		});
		getWdList(true);
		TextView tfunc=(TextView)findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.add);
		findViewById(R.id.function).setOnClickListener(new OnClickListener()
		{		
			@Override
			public void onClick(View v)
			{
				if(MyApplication.getUser_2().getIsmanager().equals("true"))
				{
					Intent intent=new Intent(baseContext,CircleProgramActivity.class);
					intent.putExtra("mac", mac);
					startActivityForResult(intent, 11);
				}
			}
		});
	}
	private void showDeleteDialog(final String id)
	{
		final Dialog dialog=new Dialog(baseContext);
		MyUtils.showMyDialog(dialog,R.layout.dialog_delete_program);
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				// The dialog is closed before the request starts; on success the list is reloaded
				// quietly.
				delete(id);
			}
		});
	}
	private void delete(String id)
	{
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("id", id);
		http.httpPost(true, R.string.loading, "delNewTiming", params, new RequestCallBack()
		{
			@Override
			public void successResult(Object data)
			{
				showToast(R.string.operate_success);
				getWdList(false);
			}
			
			@Override
			public void errorResult(String error)
			{
				showToast(error);
			}
		});
	}
	
	private void getWdList(boolean isShow)
	{
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		// isShow is passed as httpPost's first argument along with the loading text. It is true
		// only for the first load in init.
		http.httpPost(isShow, R.string.loading,"getNewTiming",params, new RequestCallBack()
		{
			@Override
			public void successResult(Object data)
			{
				List<AirCondListData> list;
				list=GsonTools.getList((JSONArray) data,
						AirCondListData.class);
				if(list!=null && list.size()>0)
				{
					for (int i = 0; i < list.size(); i++)
					{
						AirCondListData d=list.get(i);
						List<AirCondData> p;
						p=new ArrayList<AirCondData>();
						String sjwd=d.getSjwd();
						int length=sjwd.length();
						// Each segment is 12 characters, so a 24-character string gives two
						// entries. Any leftover characters short of 12 are dropped by the integer
						// division.
						int t=length/12;
						for(int j=0;j<t;j++)
						{
							String s=sjwd.substring(j*12,(j+1)*12);
							// Characters 8 and 9 hold the two-digit mode, after the start and end
							// HHMM parts.
							String modle=s.substring(8,10);
							AirCondData air=new AirCondData(s,modle,d.getDev_type());
							p.add(air);
						}
						d.setProgram(p);
					}
					adapter.addFirst(list);
				}
				else
				{
					// A null or empty reply empties the shown list, for example after the last
					// program is deleted.
					adapter.clear();
				}
			}
			
			@Override
			public void errorResult(String error)
			{
				// A failed request also empties the list rather than keeping stale entries.
				Log.e("asd", error);
				adapter.clear();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the result code is checked, so any activity returning 101 triggers a reload.
		if(resultCode==101)getWdList(false);
	}
}
