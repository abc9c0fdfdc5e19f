/*
 * Lists the timer programs stored for one device, which is identified by the mac passed in the
 * launching intent, and lets the user open, add or delete them. Each server record is turned into
 * a Program that holds four slice angles, labels, colors, raw temperatures and times, and the
 * adapter renders these. Tapping a row or the add button opens ProgramEditActivity with request
 * code 11. The list reloads without the loading indicator when the editor returns result code 101
 * or when a delete succeeds.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.galmera.meijing.adapter.ProgramAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Program;
import com.galmera.meijing.model.ProgramSet;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 定时模式列表
 */
public class ProgramListActivity extends BaseActivity {
	private ProgramAdapter adapter;
	/**
	 * Device mac for every request and every editor launch made from this screen.
	 */
	private String mac="";
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_program_list);
		init();
	}
	
	private void init(){
		goBack();
		setTitleName(R.string.program_model);
		ListView list=(ListView) findViewById(R.id.listview);
		adapter=new ProgramAdapter(baseContext);
		list.setAdapter(adapter);
		
		// Read here, before getWdList and getPro fire and before any click can reach the
		// listeners, because all of them send this value.
		mac=getIntent().getStringExtra("mac");
		
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Sending the row's Program and its id makes the editor open an existing program,
				// while the add button below sends only the mac.
				Program p=(Program) adapter.getItem(position);
				Intent intent=new Intent(baseContext,ProgramEditActivity.class);
				intent.putExtra("data", p);
				intent.putExtra("mac", mac);
				intent.putExtra("id", p.getId());
				// Adding and editing share request code 11, and onActivityResult decides on a
				// reload from the result code alone.
				startActivityForResult(intent, 11);
			}
		});
		list.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Program p=(Program) adapter.getItem(position);
				// Returning true consumes the long press, so the row's short-click listener does
				// not also open the editor for the same touch.
				showDeleteDialog(p.getId());
				return true;
			}
		});
		// Only this first load shows the loading indicator; reloads after a delete or an edit pass
		// false.
		getWdList(true);
		
		TextView tfunc=(TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.add);
		findViewById(R.id.function).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(baseContext,ProgramEditActivity.class);
				intent.putExtra("mac", mac);
				startActivityForResult(intent, 11);
			}
		});
		
		getPro();
	}
	
	private void showDeleteDialog(final String id){
		final Dialog dialog=new Dialog(baseContext);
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
				// The dialog is dismissed before the request starts, so it is already gone when
				// the result toast appears.
				dialog.dismiss();
				delete(id);
			}
		});
	}
	
	/**
	 * Deletes one program by id for this mac; success toasts and reloads the list quietly, and
	 * failure toasts the server's error text.
	 */
	private void delete(String id){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac);
		params.put("id", id); 
		http.post(false,0,"http://api.example:2018/cnapi/DelNewTiming", params, new RequestCallBack(){
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				getWdList(false);
			}
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	/**
	 * 获取方案列表
	 */
	private void getWdList(boolean isShow){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac); 
		// Failures are ignored because errorResult is empty, so the list keeps whatever it showed
		// before.
		http.post(isShow,R.string.loading,"http://api.example:2018/cnapi/getNewTiming", params, new RequestCallBack(){
			@Override
			public void errorResult(String error) {}
			@Override
			public void successResult(Object data) {
				List<ProgramSet> list=GsonTools.getList((JSONArray)data, ProgramSet.class);
				// A null or empty list clears the adapter, so the last deleted program stops showing.
				if(list !=null && list.size()>0){
					List<Program> p=new ArrayList<Program>();
					for(int i=0;i<list.size();i++){
						// The four wd fields are numeric strings, parsed once and used both as
						// pie-slice weights and as raw temperatures.
						int t1=Integer.parseInt(list.get(i).getWd1());
						int t2=Integer.parseInt(list.get(i).getWd2());
						int t3=Integer.parseInt(list.get(i).getWd3());
						int t4=Integer.parseInt(list.get(i).getWd4());
						int total=t1+t2+t3+t4;
						List<Integer> angle=new ArrayList<Integer>();
						// Each of the first three slices gets its share of 360 degrees truncated
						// to an int; for example, 30, 30, 60 and 60 sum to 180, which gives 2
						// degrees per unit and angles of 60, 60 and 120.
						int angle1=(int) (360f / total * t1);
						int angle2=(int) (360f / total * t2);
						int angle3=(int) (360f/total*t3);
						angle.add(angle1);
						angle.add(angle2);
						angle.add(angle3);
						// The fourth slice takes the remainder, so the four angles add up to 360
						// even when truncation drops fractions; in the example, 360 minus 240
						// leaves 120.
						angle.add(360-angle1-angle2-angle3);
						// Labels reuse the original strings rather than the parsed ints, with the
						// localized temperature mark appended.
						String tempMark=getString(R.string.temp_mark);
						List<String> name=new ArrayList<String>();
						name.add(list.get(i).getWd1()+tempMark);
						name.add(list.get(i).getWd2()+tempMark);
						name.add(list.get(i).getWd3()+tempMark);
						name.add(list.get(i).getWd4()+tempMark);
						
						List<Integer> temp=new ArrayList<Integer>();
						// Slice colors are chosen per temperature by getTempColor, in the same
						// order as the angles and labels.
						temp.add(getTempColor(t1));
						temp.add(getTempColor(t2));
						temp.add(getTempColor(t3));
						temp.add(getTempColor(t4));
						
						List<Integer> tempDetail=new ArrayList<Integer>();
						tempDetail.add(t1);
						tempDetail.add(t2);
						tempDetail.add(t3);
						tempDetail.add(t4);
						
						List<String> time=new ArrayList<String>();
						time.add(list.get(i).getSj1());
						time.add(list.get(i).getSj2());
						time.add(list.get(i).getSj3());
						time.add(list.get(i).getSj4());
						
						Program pro=new Program();
						pro.setAngle(angle);
						pro.setName(name);
						pro.setTemp(temp);
						pro.setWeek(list.get(i).getWeek());
						pro.setId(list.get(i).getId());
						pro.setTime(time);
						pro.setTempDetail(tempDetail);
						
						p.add(pro);
					}
					// All programs built from this response are handed to the adapter in one call.
					adapter.addFirst(p);
				}else{
					adapter.clear();
				}
			}
		});
	}
	
	/**
	 * 获取方案
	 */
	private void getPro(){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mac", mac); 
		http.httpPost(true, R.string.loading, "getNewTiming", params, new RequestCallBack(){
			@Override
			public void errorResult(String error) {}
			@Override
			public void successResult(Object data) {
				Log.e("aaa", data.toString());
			}
		});
	}
	
	/**
	 * 获取温度颜色
	 * @param temp
	 * @return
	 */
	private int getTempColor(int temp){
		// Picks one of five fixed colors by band: above 25, 21 to 25, 16 to 20, 11 to 15, and 10
		// or below. For example, 22 fails the first test and matches temp > 20, so it gets the
		// second color.
		return temp > 25 ? Color
				.parseColor("#a83042") : temp > 20 ? Color
				.parseColor("#bc4255") : temp > 15 ? Color
				.parseColor("#d36273") : temp > 10 ? Color
				.parseColor("#ea8b9a") : Color.parseColor("#fb8fc7");
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only result code 101 triggers a reload, and the request code is not checked, so any
		// child screen that returns 101 refreshes the list.
		if(arg1 == 101){
			getWdList(false);
		}
	}
}
