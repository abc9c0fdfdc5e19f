/*
 * Renders a row of scene tiles into a supplied LinearLayout and runs the network calls and dialogs
 * behind them. Tapping a tile posts an execute request; on success resetChoose marks that tile
 * chosen, redraws the row and asks the main instance to refresh scenes. A second path starts at
 * getQJdetail: it fetches a scene's saved settings, lets the user pick a working device, then
 * opens a scheduling dialog whose confirm button calls controlDevice with a temperature and a
 * start and end time. All these dialogs share the temp and airCondModle fields, so each dialog
 * first resets or loads them before its buttons change them.
 */
package com.galmera.meijing.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galmera.common.utils.DensityUtil;
import com.galmera.common.utils.StringUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.MyBaseAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.SceDetail;
import com.galmera.meijing.model.Scene;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * Keeps no views of its own beyond the row it is given. show() rebuilds every tile from list on
 * each call, so any change to a Scene must be followed by show() before it appears.
 */
public class SceneView {

	
	/**
	 * Container owned by the caller; show() removes all of its children, so it should hold only
	 * the scene tiles.
	 */
	LinearLayout sceneLinear;
	
	Context baseContext;
	
	/**
	 * Scenes in display order; the positions passed to click handlers and callbacks are indices
	 * into this list.
	 */
	List<Scene> list;
	
	/**温度标识*/
	private String tempMark;
	
	/**
	 * Stores references to the caller's list and layout without drawing anything; call show() or
	 * reset() to build the tiles. The temperature suffix is read from resources once, here.
	 */
	public SceneView(List<Scene> list,Context context,LinearLayout linear){
		this.list = list;
		this.baseContext = context;
		this.sceneLinear = linear;
		tempMark = context.getString(R.string.temp_mark);
	}
	
	/**
	 * Replaces the backing list and redraws at once.
	 */
	public void reset(List<Scene> list){
		this.list = list;
		show();
	}
	
	public void show(){
		// Clearing first keeps repeated calls from stacking duplicate tiles.
		sceneLinear.removeAllViews();
		int height = DensityUtil.dip2px(baseContext, 120);
		// Each tile is 120 dp tall and a quarter of the screen wide, so four tiles fill the width;
		// on a 1080 px wide screen each tile is 270 px wide.
		int width = DensityUtil.getWidth(baseContext)/4;
		LayoutParams params = new LayoutParams(width, height);
		int chooseColor = baseContext.getResources().getColor(R.color.our_red);
		int desChoose = baseContext.getResources().getColor(R.color.main_scene_gray_text);
		for(int i=0;i<list.size();i++){
			final Scene sc = list.get(i);
			View view = LayoutInflater.from(baseContext).inflate(R.layout.item_main_scene, null);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			ImageView choose = (ImageView) view.findViewById(R.id.i_choose);
			TextView name = (TextView) view.findViewById(R.id.t_name);
			ImageView delete = (ImageView) view.findViewById(R.id.image_delete);
			LinearLayout linear = (LinearLayout) view.findViewById(R.id.view_out);
			linear.setLayoutParams(params);
			// img codes "1" to "5" map to the scene images and "6" to "9" to the faster images.
			// Any other code leaves whatever image the layout sets, and a null img throws here.
			if(sc.getImg().equals("1")){
				image.setImageResource(R.drawable.scene_image_1);
			}else if(sc.getImg().equals("2")){
				image.setImageResource(R.drawable.scene_image_2);
			}else if(sc.getImg().equals("3")){
				image.setImageResource(R.drawable.scene_image_3);
			}else if(sc.getImg().equals("4")){
				image.setImageResource(R.drawable.scene_image_4);
			}else if(sc.getImg().equals("5")){
				image.setImageResource(R.drawable.scene_image_5);
			}else if(sc.getImg().equals("6")){
				image.setImageResource(R.drawable.faster_1);
			}else if(sc.getImg().equals("7")){
				image.setImageResource(R.drawable.faster_2);
			}else if(sc.getImg().equals("8")){
				image.setImageResource(R.drawable.faster_3);
			}else if(sc.getImg().equals("9")){
				image.setImageResource(R.drawable.faster_4);
			}
			name.setText(sc.getTypes());
			
			// Only the exact string "true" selects the our_red colour; any other value, including
			// "TRUE", uses the gray text colour.
			if(sc.getIsset().equals("true")){
				name.setTextColor(chooseColor);
			}else{
				name.setTextColor(desChoose);
			}
			
			// The check mark is shown only when isc equals "1"; any other value hides it and takes
			// no space.
			if(sc.getIsc().equals("1")){
				choose.setVisibility(View.VISIBLE);
			}else{
				choose.setVisibility(View.GONE);
			}
			
			// Copied into a final local so the anonymous listener captures this tile's own index
			// rather than the loop variable.
			final int p = i;
			
			// The delete icon is set to GONE on every tile, whatever the scene's delete flag
			// holds.
			delete.setVisibility(View.GONE);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the scene id to the server; the index lets the success callback mark
					// this tile as chosen.
					exeScene(sc.getId(),p);
				}
			});
			
		
			sceneLinear.addView(view);
		}
	}
	
	
	/**
	 * Sets the delete flag on each scene, then redraws the row.
	 */
	public void showDelete(){
		for(int i=0;i<list.size();i++){
			list.get(i).setShowDelete(true);
		}
		show();
	}
	
	/**
	 * Clears the delete flag on each scene, then redraws.
	 */
	private void closeDelete(){
		for(int i=0;i<list.size();i++){
			list.get(i).setShowDelete(false);
		}
		show();
		
	}
	
	/**执行场景，弹出窗口*/
	private void exSceneDialog(String title,final int position,final String qiid){
		// Opens the new-schedule dialog. The temperature starts at 20 and moves one step per tap
		// between 5 and 30. Confirm needs both times set and a start no later than the end, then
		// sends type 1 through controlDevice. Past times are turned away by the pickers
		// (showYearchoose and showMonth) when they are chosen, not by confirm.
		temp = 20;//温度还原
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_execute_scene);
		TextView t = (TextView) dialog.findViewById(R.id.t_device_temp);
		t.setText(title);
		//设备名称
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		//取消
		final TextView tStart = (TextView) dialog.findViewById(R.id.t_start_time);
		final TextView tEnd = (TextView) dialog.findViewById(R.id.t_end_time);
		final TextView tTemp = (TextView) dialog.findViewById(R.id.t_temp);
		dialog.findViewById(R.id.view_minus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lower bound is 5; each tap steps down by one until temp equals 5.
				if(temp != 5){
					-- temp;
					tTemp.setText(String.valueOf(temp) + tempMark);
				}
			}
		});
		dialog.findViewById(R.id.view_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(temp != 30 ){
					++ temp;
					tTemp.setText(String.valueOf(temp) + tempMark);
				}
				
			}
		});//温度处理
		
		
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = tStart.getText().toString();
				String end = tEnd.getText().toString();
				// Each field is empty or shows "--" until a picker fills it, so either value means
				// no time was chosen.
				if(start.equals("") || start.equals("--") || end.equals("") || end.equals("--")){
					Toast.makeText(baseContext, R.string.must_choose_time, Toast.LENGTH_SHORT).show();
				}else{
					long st = StringUtil.dateToLong(start, "yyyy-MM-dd HH:mm");
					long ed = StringUtil.dateToLong(end, "yyyy-MM-dd HH:mm");
					// A positive difference means the start is later than the end. For example, a
					// start of 10:00 and an end of 09:30 on the same day is rejected, while equal
					// times pass.
					long diff = st - ed;
					if(diff > 0){
						Toast.makeText(baseContext, R.string.end_must_end_start, Toast.LENGTH_SHORT).show();
					}else{
						// The label text is passed with its suffix; controlDevice strips tempMark
						// before sending.
						controlDevice(qiid,position,tTemp.getText().toString(), start, end, 1);
						dialog.dismiss();
					}
				}
			}
		});
		//确定
		
		dialog.findViewById(R.id.view_start).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chains a date picker and then a time picker, and the result is written into
				// tStart.
				showYearchoose(tStart);
			}
		});//开始时间
		dialog.findViewById(R.id.view_end).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showYearchoose(tEnd);
			}
		});//结束时间
		
	}
	
	/**选择年月日*/
	private void showYearchoose(final TextView choose){
		// Opens a date picker preset to today. The chosen date is zero-padded to yyyy-MM-dd and,
		// if it is not in the past, passed to showMonth to pick a time for the same TextView.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePicker = new DatePickerDialog(baseContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				String m,day;
				// DatePicker months are zero-based, so monthOfYear 2 becomes 3 and is padded to
				// "03".
				int mon = monthOfYear+1;
				if(mon < 10){
					m = "0"+mon;
				}else{
					m = String.valueOf(mon);
				}
				
				if(dayOfMonth < 10){
					day = "0" + dayOfMonth;
				}else{
					day = "" + dayOfMonth;
				}
				String date = String.valueOf(year) + "-" + m + "-" + day;
				// Both sides are parsed at day precision, so choosing today gives a gap of 0 and
				// is accepted, while choosing yesterday gives a positive gap and is rejected.
				long gap = StringUtil.dateToLong(StringUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd") - StringUtil.dateToLong(date, "yyyy-MM-dd");
				if(gap > 0){
					Toast.makeText(baseContext, R.string.cannot_choose_this_time, Toast.LENGTH_SHORT).show();
				}else{
					showMonth(date,choose);
				}
			}
		}, year, month, day);
		datePicker.show();
	}
	
	
	/**选择时间*/
	private void showMonth(final String year,final TextView show){
		// Opens a 24-hour time picker preset to the current time. The picked time is appended to
		// the date string, and the TextView is written only if the result is not earlier than now.
		Calendar calendar = Calendar.getInstance();
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mm = calendar.get(Calendar.MINUTE);
		TimePickerDialog ddDialog = new TimePickerDialog(baseContext, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				String h,m;
				if(hourOfDay < 10){
					h = "0" + hourOfDay;
				}else{
					h = "" + hourOfDay;
				}
				
				if(minute < 10){
					m = "0" + minute;
				}else{
					m = "" + minute;
				}
				
				// The year parameter holds the full yyyy-MM-dd date; for example, hour 9 and
				// minute 5 append " 09:05:00".
				String time = new StringBuilder(String.valueOf(year)).append(" ").append(h).append(":").append(m).append(":").append("00").toString();
				// This value is positive when the chosen moment has already passed, and that pick
				// is refused with a toast.
				long cc = System.currentTimeMillis() - StringUtil.dateToLong(time, "yyyy-MM-dd HH:mm");
				
				if(cc > 0){
					Toast.makeText(baseContext, R.string.cannot_choose_this_time, Toast.LENGTH_SHORT).show();
				}else{
					show.setText(time);
				}
				
			}
		}, hh, mm, true);
		ddDialog.show();
	}
	
	
	/**执行场景*/
	private void exeScene(final String qjid,final int position){
		// Posts executeQjModel with the access token, user mid, scene id and current house id, and
		// shows the loading text while the request runs.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid",MyApplication.getUser_2().getMid());
		params.put("qjid", qjid);
		params.put("fhid", MyApplication.getHouseId());
		http.httpPost(true, R.string.loading, "executeQjModel", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// The tile is marked chosen before refreshScene, so the row shows the result at
				// once while the main instance reloads its scene data.
				resetChoose(position);
				Toast.makeText(baseContext, R.string.operate_success, Toast.LENGTH_SHORT).show();
				//重新设置
				MyApplication.getMainInstance().refreshScene();
			}

			@Override
			public void errorResult(String error) {
				// The error text is logged and also shown to the user unchanged.
				Log.e("aaaaaa", error);
				Toast.makeText(baseContext, error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Current dialog temperature, shared by every scheduling dialog's plus and minus buttons. Each
	 * dialog sets it before use: to 20 for a new schedule, or to the saved value for a reset.
	 */
	private int temp = 20;
	/**
	 * Air-conditioner mode sent as commandcode on type 2 requests. showModleChoose sets it to
	 * "temp_cool" or "temp_heat", and the reset dialog copies the saved commandcode into it.
	 */
	private String airCondModle = "temp_cool";
	/**控制设备*/
	private void controlDevice(final String qjid,final int position,final String temp,final String start,final String end,final int type){
		// Posts a timed schedule for the scene. Type 1 sends dev_type "8" to one addUserTiming
		// endpoint; type 2 sends dev_type "9" and the mode in commandcode to another. On success
		// it marks the tile chosen, shows a toast and refreshes scenes, the same as exeScene does.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid",MyApplication.getUser_2().getMid());
		params.put("qjid", qjid);
		String url = "";
		if(type == 2){
			params.put("commandcode", airCondModle);
			params.put("dev_type", "9");
			url = "http://server.example:2018/ktapi/addUserTiming";
		}else if(type == 1){
			params.put("dev_type", "8");
			url = "http://server.example:2018/mjapi/addUserTiming";
		}
		// Here temp is the label string, and it shadows the field of the same name. The tempMark
		// suffix is stripped and "c" is prefixed, so "22" plus the mark becomes "c22", the form
		// the reset dialogs parse back.
		params.put("wd", "c"+temp.replace(tempMark, ""));
		params.put("startdate", start);
		params.put("enddate", end);
		// Unlike exeScene, this call passes false and 0, so no loading text is requested.
		http.post(false,0, url, params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				resetChoose(position);
				Toast.makeText(baseContext, R.string.operate_success, Toast.LENGTH_SHORT).show();
				//重新设置
				MyApplication.getMainInstance().refreshScene();
			}
			@Override
			public void errorResult(String error) {
				Toast.makeText(baseContext, error, Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	
	/**重新选择*/
	public void resetChoose(int position){
		// Clears the chosen flag on the first chosen scene only, which relies on at most one scene
		// being chosen, then marks position and redraws. position must be a valid index into list,
		// or get() throws.
		for(int i=0;i<list.size();i++){
			Scene sc = list.get(i);
			if(sc.isChoose()){
				sc.setChoose(false);
				break;
			}
		}
		list.get(position).setChoose(true);
		show();
	}
	
	
	/**删除场景*/
	private void deleteScene(String id,final int position){
		// Posts delCuserQJModel with the cid, the token and the scene id.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("cid", MyApplication.getUser_2().getCid());
		params.put("accesstoken", MyApplication.getToken());
		params.put("id",id);
		http.httpPost(true, R.string.loading, "delCuserQJModel", params, new RequestCallBack() {
			@Override
			public void successResult(Object d) {
				// Delete flags are cleared before removing so the redraw shows the normal row.
				// position must still point at the same scene when the reply arrives, because
				// reset() may have replaced the list in the meantime.
				invisbleDelete();
				list.remove(position);
				show();
			}
			
			@Override
			public void errorResult(String error) {
				Toast.makeText(baseContext, error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**把删除图标隐藏*/
	public void invisbleDelete(){
		// Only clears the flags; the caller must call show() to redraw.
		for(int i=0;i<list.size();i++){
			list.get(i).setShowDelete(false);
		}
	}
	
	/**得到场景体的详情*/
	private void getQJdetail(final Scene sc,final int position){
		// Fetches a scene's saved settings and parses the JSONArray reply into SceDetail objects.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken",MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("qjid", sc.getId());
		http.post(true, R.string.loading, "http://server.example:2018/ktapi/getMySetAction", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				List<SceDetail> listS = GsonTools.getList((JSONArray)data, SceDetail.class);
				// A null or empty result opens nothing, so no device choice appears.
				if(listS != null && listS.size() > 0){
					showModleChoose(sc.getTypes(),position,listS,sc.getId());
				}
			}
			@Override
			public void errorResult(String error) {
				Toast.makeText(baseContext, error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**显示重新设置框*/
	private void showResetDialog(String title,SceDetail detail,final int position,final String qjid){
		// Works like the new-schedule dialog but is prefilled from a saved SceDetail: the times
		// come from stime and etime, and the temperature from commandvalue.
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_reset_scene);
		TextView t = (TextView) dialog.findViewById(R.id.t_device_temp);
		t.setText(title);
		//设备名称
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		//取消
		final TextView tStart = (TextView) dialog.findViewById(R.id.t_start_time);
		final TextView tEnd = (TextView) dialog.findViewById(R.id.t_end_time);
		final TextView tTemp = (TextView) dialog.findViewById(R.id.t_temp);
		// commandvalue uses the "c"-prefixed form that controlDevice sends, so "c22" is shown as
		// 22 with the suffix.
		tTemp.setText(detail.getCommandvalue().replace("c", "")+tempMark);
		try {
			temp = Integer.parseInt(detail.getCommandvalue().replace("c", "").trim());
		} catch (NumberFormatException e) {
			// A non-numeric value falls back to 20 so the buttons still work; the label keeps the
			// raw text until the first tap.
			temp = 20;
		}
		tStart.setText(detail.getStime());
		tEnd.setText(detail.getEtime());
		
		dialog.findViewById(R.id.view_minus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(temp != 5){
					-- temp;
					tTemp.setText(String.valueOf(temp) + tempMark);
				}
			}
		});
		dialog.findViewById(R.id.view_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(temp != 30 ){
					++ temp;
					tTemp.setText(String.valueOf(temp) + tempMark);
				}
			}
		});//温度处理
		
		
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = tStart.getText().toString();
				String end = tEnd.getText().toString();
				if(start.equals("") || start.equals("--") || end.equals("") || end.equals("--")){
					Toast.makeText(baseContext, R.string.must_choose_time, Toast.LENGTH_SHORT).show();
				}else{
					long st = StringUtil.dateToLong(start, "yyyy-MM-dd HH:mm");
					long ed = StringUtil.dateToLong(end, "yyyy-MM-dd HH:mm");
					long diff = st - ed;
					if(diff > 0){
						Toast.makeText(baseContext, R.string.end_must_end_start, Toast.LENGTH_SHORT).show();
					}else{
						long current = System.currentTimeMillis();
						
						// Besides the order check, neither the start nor the end may be in the
						// past, since saved times may be older than now.
						if(current - StringUtil.dateToLong(start, "yyyy-MM-dd HH:mm") > 0){
							Toast.makeText(baseContext, R.string.cannot_choose_this_time, Toast.LENGTH_SHORT).show();
						}else{
							
							if(current - StringUtil.dateToLong(end, "yyyy-MM-dd HH:mm") > 0){
								Toast.makeText(baseContext, R.string.cannot_choose_this_time, Toast.LENGTH_SHORT).show();
							}else{
								controlDevice(qjid,position,tTemp.getText().toString(), start, end, 1);
								dialog.dismiss();
							}
							
						}
					}
				}
			}
		});
		//确定
		
		dialog.findViewById(R.id.view_start).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showYearchoose(tStart);
			}
		});//开始时间
		dialog.findViewById(R.id.view_end).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showYearchoose(tEnd);
			}
		});//结束时间
	}
	
	/**执行空调*/
	private void exeAirCond(String title,final int position,final String qjid){
		// Opens the new air-conditioner dialog. It resets temp to 20 and the mode to cool, because
		// both fields may still hold values from an earlier dialog. The range here is 16 to 30,
		// and the active button sends type 2.
		temp = 20;//温度还原
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_air_cond_scene);
		TextView t = (TextView) dialog.findViewById(R.id.t_device_temp);
		t.setText(title);
		//设备名称
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		//取消
		final TextView tStart = (TextView) dialog.findViewById(R.id.t_start_time);
		final TextView tEnd = (TextView) dialog.findViewById(R.id.t_end_time);
		final TextView tTemp = (TextView) dialog.findViewById(R.id.t_temp);
		final TextView tModle = (TextView) dialog.findViewById(R.id.t_modle);
		airCondModle = "temp_cool";
		tModle.setText(R.string.make_code);
		
		dialog.findViewById(R.id.view_modle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls the one-argument overload, which updates both this label and airCondModle.
				showModleChoose(tModle);
			}
		});
		
		dialog.findViewById(R.id.view_minus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lower bound here is 16, not 5 as in the other dialogs.
				if(temp != 16){
					-- temp;
					tTemp.setText(String.valueOf(temp) + tempMark);
				}
			}
		});
		dialog.findViewById(R.id.view_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(temp != 30 ){
					++ temp;
					tTemp.setText(String.valueOf(temp) + tempMark);
				}
			}
		});//温度处理
		
		
		dialog.findViewById(R.id.active).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = tStart.getText().toString();
				String end = tEnd.getText().toString();
				if(start.equals("") || start.equals("--") || end.equals("") || end.equals("--")){
					Toast.makeText(baseContext, R.string.must_choose_time, Toast.LENGTH_SHORT).show();
				}else{
					long st = StringUtil.dateToLong(start, "yyyy-MM-dd HH:mm");
					long ed = StringUtil.dateToLong(end, "yyyy-MM-dd HH:mm");
					long diff = st - ed;
					if(diff > 0){
						Toast.makeText(baseContext, R.string.end_must_end_start, Toast.LENGTH_SHORT).show();
					}else{
						long current = System.currentTimeMillis();
						
						if(current - StringUtil.dateToLong(start, "yyyy-MM-dd HH:mm") > 0){
							Toast.makeText(baseContext, R.string.cannot_choose_this_time, Toast.LENGTH_SHORT).show();
						}else{
							
							if(current - StringUtil.dateToLong(end, "yyyy-MM-dd HH:mm") > 0){
								Toast.makeText(baseContext, R.string.cannot_choose_this_time, Toast.LENGTH_SHORT).show();
							}else{
								controlDevice(qjid,position,tTemp.getText().toString(), start, end, 2);
								dialog.dismiss();
							}
							
						}
					}
				}
			}
		});
		//确定
		
		dialog.findViewById(R.id.view_start).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showYearchoose(tStart);
			}
		});//开始时间
		dialog.findViewById(R.id.view_end).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showYearchoose(tEnd);
			}
		});//结束时间
	}
	
	
	/**显示空调重新设置*/
	private void showResetAirCondDiaolog(String title,SceDetail scene,final int position,final String qjid){
		// Prefills the air-conditioner reset dialog from a saved SceDetail, including the mode,
		// and otherwise works like exeAirCond.
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_air_cond_reset);
		TextView t = (TextView) dialog.findViewById(R.id.t_device_temp);
		t.setText(title);
		//设备名称
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		//取消
		final TextView tStart = (TextView) dialog.findViewById(R.id.t_start_time);
		final TextView tEnd = (TextView) dialog.findViewById(R.id.t_end_time);
		final TextView tTemp = (TextView) dialog.findViewById(R.id.t_temp);
		final TextView tModle = (TextView) dialog.findViewById(R.id.t_modle);
		tTemp.setText(scene.getCommandvalue().replace("c", "") + tempMark);
		try {
			temp = Integer.parseInt(scene.getCommandvalue().replace("c", "").trim());
		} catch (NumberFormatException e) {
			temp = 20;
		}
		tStart.setText(scene.getStime());
		tEnd.setText(scene.getEtime());
		
		// Any code other than "temp_cool" is labelled modle_1, while airCondModle keeps the raw
		// saved code until the user picks a mode.
		airCondModle = scene.getCommandcode();
		if(scene.getCommandcode().equals("temp_cool")){
			tModle.setText(R.string.make_code);
		}else{
			tModle.setText(R.string.modle_1);
		}
		dialog.findViewById(R.id.view_modle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showModleChoose(tModle);
			}
		});
		
		
		dialog.findViewById(R.id.view_minus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(temp != 16){
					-- temp;
					tTemp.setText(String.valueOf(temp) + tempMark);
				}
			}
		});
		dialog.findViewById(R.id.view_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(temp != 30 ){
					++ temp;
					tTemp.setText(String.valueOf(temp) + tempMark);
				}
			}
		});//温度处理
		
		
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = tStart.getText().toString();
				String end = tEnd.getText().toString();
				if(start.equals("") || start.equals("--") || end.equals("") || end.equals("--")){
					Toast.makeText(baseContext, R.string.must_choose_time, Toast.LENGTH_SHORT).show();
				}else{
					long st = StringUtil.dateToLong(start, "yyyy-MM-dd HH:mm");
					long ed = StringUtil.dateToLong(end, "yyyy-MM-dd HH:mm");
					long diff = st - ed;
					if(diff > 0){
						Toast.makeText(baseContext, R.string.end_must_end_start, Toast.LENGTH_SHORT).show();
					}else{
						long current = System.currentTimeMillis();
						
						if(current - StringUtil.dateToLong(start, "yyyy-MM-dd HH:mm") > 0){
							Toast.makeText(baseContext, R.string.cannot_choose_this_time, Toast.LENGTH_SHORT).show();
						}else{
							
							if(current - StringUtil.dateToLong(end, "yyyy-MM-dd HH:mm") > 0){
								Toast.makeText(baseContext, R.string.cannot_choose_this_time, Toast.LENGTH_SHORT).show();
							}else{
								// Sent as type 2, so the current airCondModle goes out as
								// commandcode.
								controlDevice(qjid,position,tTemp.getText().toString(), start, end, 2);
								dialog.dismiss();
							}
							
						}
					}
				}
			}
		});
		//确定
		
		dialog.findViewById(R.id.view_start).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showYearchoose(tStart);
			}
		});//开始时间
		dialog.findViewById(R.id.view_end).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showYearchoose(tEnd);
			}
		});//结束时间
		
	}
	
	
	/**显示空调模式*/
	private void showModleChoose(final TextView tModle){
		// Shows two mode choices. Each one dismisses the dialog, relabels the caller's TextView
		// and sets airCondModle, so the mode is read when confirm is pressed rather than passed
		// along.
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_air_cond_modle);
		dialog.findViewById(R.id.t_cool).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tModle.setText(R.string.make_code);
				airCondModle = "temp_cool";
			}
		});
		dialog.findViewById(R.id.t_worm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tModle.setText(R.string.modle_1);
				airCondModle = "temp_heat";
			}
		});
	}
	
	
	/**先要选择正在工作的设备*/
	private void showModleChoose(final String title,final int position,final List<SceDetail> listDetil,final String qjid){
		// Lists the working devices that have a name id, then opens the dialog for the picked
		// device's dev_type. It opens the reset dialog when the saved details already hold a set
		// entry for that type, and a new schedule otherwise.
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_scene_choose);
		TextView t = (TextView) dialog.findViewById(R.id.title);
		t.setText(title);
		
		ListView listView = (ListView) dialog.findViewById(R.id.listview);
		// This local list shadows the scene list field.
		List<WorkingDevice> list = MyApplication.getMainInstance().getWokingList();
		if(list != null){
			List<WorkingDevice> listV = new ArrayList<>();
			for(int i=0;i<list.size();i++){
				WorkingDevice w = list.get(i);
				// Devices whose name id is -1 are left out of the list.
				if(w.getWorkingNameId() != -1){
					listV.add(w);
				}
			}
			final SceneChooseModleAdapter adapter = new SceneChooseModleAdapter(baseContext);
			listView.setAdapter(adapter);
			adapter.addFirst(listV);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					dialog.dismiss();
					WorkingDevice w = (WorkingDevice) adapter.getItem(pos);
					int pp = -1;
					if(listDetil != null){
						// The loop does not stop at a match, so the last detail with the same
						// dev_type wins. Any pair where either dev_type is null is skipped.
						for(int i=0;i<listDetil.size();i++){
							if(listDetil.get(i).getDev_type() == null){
								
							}else if(w.getDev_type() == null){
								
							}else if(w.getDev_type().equals(listDetil.get(i).getDev_type())){
								pp = i;
							}
						}
					}
					if(pp != -1){
						if(w.getDev_type() != null){
							if(w.getDev_type().equals("8")){
								// Only isset "false" opens a new schedule; any other value opens
								// the reset dialog with the saved detail.
								if(listDetil.get(pp).getIsset().equals("false")){
									exSceneDialog(title,position,qjid);
								}else{
									showResetDialog(title, listDetil.get(pp),position,qjid);
								}
							}else if(w.getDev_type().equals("92")){
								if(listDetil.get(pp).getIsset().equals("false")){
									exeAirCond(title,position,qjid);
								}else{
									showResetAirCondDiaolog(title,listDetil.get(pp),position,qjid);
								}
							}
						}
					}else{
						// With no matching detail, types "8" and "92" open a new schedule; for any
						// other type the list closes and no dialog opens.
						if("8".equals(w.getDev_type())){
							exSceneDialog(title,position,qjid);
						}else if("92".equals(w.getDev_type())){
							exeAirCond(title,position,qjid);
						}
					}
				}
			});
		}else{
			// A null working list gets a toast instead of an adapter.
			Toast.makeText(baseContext, R.string.no_device_scene, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Row adapter for the device list; data and inflater come from MyBaseAdapter.
	 */
	class SceneChooseModleAdapter extends MyBaseAdapter<WorkingDevice>{

		public SceneChooseModleAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row.
			View view = inflater.inflate(R.layout.item_scene_modle_choose, null);
			TextView t = (TextView) view.findViewById(R.id.t_name);
			// The int name id goes to TextView.setText(int), which treats it as a string resource
			// id.
			t.setText(data.get(position).getWorkingNameId());
			return view;
		}
		
	}
	
	
}
