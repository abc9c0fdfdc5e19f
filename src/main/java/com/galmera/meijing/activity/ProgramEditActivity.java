/*
 * Edits a four-slot daily temperature schedule with weekday repeats and posts it to the server.
 * Each slot has a time label set through a time picker and a temperature that minus and plus
 * buttons keep between 5 and 30. These start from the Program passed in the intent, or from fixed
 * defaults. The weekday grid is built from string resources and marked from the program's
 * comma-separated week codes. Confirm checks that the four times run around the clock in order;
 * save then sends times, temperatures, week codes, mac and optional id, and closes with result 101
 * on success.
 */
package com.galmera.meijing.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galmera.common.view.NoScrollGridView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.DayRepeatAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.DayRepeat;
import com.galmera.meijing.model.Program;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * @Description:程序编辑
 */
public class ProgramEditActivity extends BaseActivity {
	private String mac;
	private String id;
	private TextView tTime1,tTime2,tTime3,tTime4;
	private TextView tTemp1,tTemp2,tTemp3,tTemp4;	
	/**
	 * Slot temperatures in degrees; the buttons move them only inside 5..30, and these fields, not
	 * the labels, are what save sends.
	 */
	private int temp1 = 15,temp2 = 15,temp3 = 15,temp4 = 15;
	private DayRepeatAdapter adapter;
	private Program program;
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.t_confirm:
				getTime();
				break;
			case R.id.t_time1_1:
				showTimechoose(tTime1);
				break;
			case R.id.v_minus_1:
				// Pre-decrement updates the field before display, so at 6 one tap shows 5 and a
				// further tap is ignored.
				if(temp1 > 5){
					tTemp1.setText(new StringBuilder(String.valueOf(--temp1)).toString());
				}
				break;
			case R.id.v_add_1:
				if(temp1 < 30){
					tTemp1.setText(new StringBuilder(String.valueOf(++temp1)).toString());
				}
				break;
			case R.id.t_time2_1:
				showTimechoose(tTime2);
				break;
			case R.id.v_minus_2:
				if(temp2 > 5){
					tTemp2.setText(new StringBuilder(String.valueOf(--temp2)).toString());
				}
				break;
			case R.id.v_add_2:
				if(temp2 < 30){
					tTemp2.setText(new StringBuilder(String.valueOf(++temp2)).toString());
				}
				break;
			case R.id.t_time3_1:
				showTimechoose(tTime3);
				break;
			case R.id.v_minus_3:
				if(temp3 > 5){
					tTemp3.setText(new StringBuilder(String.valueOf(--temp3)).toString());
				}
				break;
			case R.id.v_add_3:
				if(temp3 < 30){
					tTemp3.setText(new StringBuilder(String.valueOf(++temp3)).toString());
				}
				break;
			case R.id.t_time4_1:
				showTimechoose(tTime4);
				break;
			case R.id.v_minus_4:
				if(temp4 > 5){
					tTemp4.setText(new StringBuilder(String.valueOf(--temp4)).toString());
				}
				break;
			case R.id.v_add_4:
				if(temp4 < 30){
					tTemp4.setText(new StringBuilder(String.valueOf(++temp4)).toString());
				}
				break;
			default:
				break;
			}			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progam_edit);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.program_model);
		
		// mac is always sent on save; id is added only when it is non-null and non-empty.
		mac = getIntent().getStringExtra("mac");
		program  = (Program) getIntent().getSerializableExtra("data");
		id = getIntent().getStringExtra("id");		
		 tTemp1 = 	(TextView) findViewById(R.id.t_temp_1);
		 tTemp2 = 	(TextView) findViewById(R.id.t_temp_2);
		 tTemp3 = 	(TextView) findViewById(R.id.t_temp_3);
		 tTemp4 = 	(TextView) findViewById(R.id.t_temp_4);
		
		tTime1 = ((TextView) findViewById(R.id.t_time1_1));
		 tTime2 = ((TextView) findViewById(R.id.t_time2_1));
		 tTime3 = ((TextView) findViewById(R.id.t_time3_1));
		 tTime4 = ((TextView) findViewById(R.id.t_time4_1));		
		
		tTime1.setOnClickListener(click);
		tTime2.setOnClickListener(click);
		tTime3.setOnClickListener(click);
		tTime4.setOnClickListener(click);
		findViewById(R.id.t_confirm).setOnClickListener(click);
		findViewById(R.id.v_minus_1).setOnClickListener(click);
		findViewById(R.id.v_add_1).setOnClickListener(click);		
		findViewById(R.id.v_minus_2).setOnClickListener(click);
		findViewById(R.id.v_add_2).setOnClickListener(click);		
		findViewById(R.id.v_minus_3).setOnClickListener(click);
		findViewById(R.id.v_add_3).setOnClickListener(click);		
		findViewById(R.id.v_minus_4).setOnClickListener(click);
		findViewById(R.id.v_add_4).setOnClickListener(click);
		
		if(program != null){
			// Expects at least four temperatures and four times, each time stored as HHMM, e.g.
			// "0930" is shown as "09:30".
			List<Integer> tempList = program.getTempDetail();
			temp1 = tempList.get(0);
			temp2 = tempList.get(1);
			temp3 = tempList.get(2);
			temp4 = tempList.get(3);
			List<String> timeList = program.getTime();		
			tTime1.setText(new StringBuilder(timeList.get(0).substring(0, 2)).append(":")
					.append(timeList.get(0).substring(2, 4)).toString());
			tTime2.setText(new StringBuilder(timeList.get(1).substring(0, 2)).append(":")
					.append(timeList.get(1).substring(2, 4)).toString());
			tTime3.setText(new StringBuilder(timeList.get(2).substring(0, 2)).append(":")
					.append(timeList.get(2).substring(2, 4)).toString());
			tTime4.setText(new StringBuilder(timeList.get(3).substring(0, 2)).append(":")
					.append(timeList.get(3).substring(2, 4)).toString());
		}else{
			tTime1.setText("09:00");
			tTime2.setText("11:00");
			tTime3.setText("15:00");
			tTime4.setText("19:00");			
		}
		// Labels are filled after the program is read, so they show either the stored values or
		// the default 15.
		tTemp1.setText(new StringBuilder(String.valueOf(temp1)).toString());
		tTemp2.setText(new StringBuilder(String.valueOf(temp2)).toString());
		tTemp3.setText(new StringBuilder(String.valueOf(temp3)).toString());
		tTemp4.setText(new StringBuilder(String.valueOf(temp4)).toString());		
		adapter = new DayRepeatAdapter(baseContext);
		NoScrollGridView grid = (NoScrollGridView) findViewById(R.id.gridview_week);
		grid.setAdapter(adapter);
		List<DayRepeat> dayList = new ArrayList<>();
		String [] choose = null;
		if(program != null){
			choose = program.getWeek().split(",");
		}
		for(int i= 0 ;i<7 ;i++){
			DayRepeat day = new DayRepeat();
			// seven consecutive string resources each: upload codes, then display names
			day.setUpload(getString(2131296400 + i));
			day.setName(getString(2131296407 + i));
			boolean check = false;
			if(choose != null){
				// A day is marked if its upload code equals any listed code; repeated codes have
				// no extra effect.
				for(int j = 0; j<choose.length ; j++){
					if(day.getUpload().equals(choose[j])){
						 check = true;
					}
				}
			}
			day.setChoose(check);
			dayList.add(day);
		}
		adapter.addFirst(dayList);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowid) {
				// The tapped position is handed to the adapter, which keeps the weekday selection
				// that save later reads.
				adapter.resetChoose(position);
				
			}			
		});
	}
	private void showTimechoose(final TextView t1){
		// The picker opens at the current clock time, not at the time already shown in the label,
		// and uses 24-hour mode.
		Calendar calendar = Calendar.getInstance();
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mm = calendar.get(Calendar.MINUTE);			
		TimePickerDialog ddDialog = new TimePickerDialog(baseContext, new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {					
				// Hours and minutes are zero-padded so labels always read HH:mm, e.g. 9 and 5
				// become "09:05"; getTime and save rely on this form.
				String h = "";
				if(hourOfDay < 10){
					h = "0" + hourOfDay;					
				}else{
					h = hourOfDay + "";
				}
				String m = "";
				if(minute < 10){
					m = "0" + minute;
				}else{
					m = minute + "";
				}
				String time  = h +  ":" + m;
				 t1.setText(time);
			}
		}, hh, mm , true);
		ddDialog.show();
        
	}
	private void getTime(){
		String[] t1_1 = tTime1.getText().toString().split(":");
		String[] t2_1 = tTime2.getText().toString().split(":");
		String[] t3_1 = tTime3.getText().toString().split(":");
		String[] t4_1 = tTime4.getText().toString().split(":");
		// The four calls test each consecutive triple around the circle (4-1-2, 1-2-3, 2-3-4,
		// 3-4-1), so the times must follow each other clockwise with at most one pass over
		// midnight. Any failure shows the same toast, and nothing is saved.
		if(!canUseTime(t4_1,t1_1,t2_1)){
			showToast(R.string.time_across);
		}else if(!canUseTime(t1_1,t2_1,t3_1)){
			showToast(R.string.time_across);
		}else if(!canUseTime(t2_1,t3_1,t4_1)){
			showToast(R.string.time_across);
		}else if(!canUseTime(t3_1,t4_1,t1_1)){
			showToast(R.string.time_across);
		}else{
			save();
		}		
	}
	//使用middle将时间间隔分割为两段，判断end是否在这个时间段内
	//true:在middle之后；false：在middle之前
	private boolean canUseTime(String [] s1,String [] s2,String [] s3){
		// Times are compared as minutes since midnight, and the result is false when end lies in
		// the circular range after start up to and including middle. Example: start 19:00 (1140),
		// middle 09:00 (540), end 11:00 (660); middle is not after start, and end is after middle
		// but not after start, so the result is true. When start equals middle, every end fails.
		boolean use = true;
		int hour_s1 = Integer.parseInt(s1[0]);
		int minu_s1 = Integer.parseInt(s1[1]);
		int hour_s2 = Integer.parseInt(s2[0]);
		int minu_s2 = Integer.parseInt(s2[1]);
		int hour_s3 = Integer.parseInt(s3[0]);
		int minu_s3 = Integer.parseInt(s3[1]);
		int start = hour_s1*60 + minu_s1;
		int middle = hour_s2*60 + minu_s2;
		int end = hour_s3*60 + minu_s3;
		if(middle > start){		
			if(end > start && end<= middle){
				use =false;
			}
		}else{			
			if(end >middle ){
				if(end > start){
					use =false;
				}
			}else{
				use =false;
			}
		}
		
		return use;
	}
	private void save(){
		// An empty choice string from the adapter means no weekday is selected, so nothing is
		// sent.
		if(adapter.getChoose().equals("")){
			showToast(R.string.choose_week_exe);
		}else{
			HttpUtil http = new HttpUtil(baseContext);
			RequestCallBack call = new RequestCallBack() {

				@Override
				public void successResult(Object obj) {
					showToast(R.string.set_success);
					setResult(101);
					finish();					
				}

				@Override
				public void errorResult(String error) {
					showToast(error);
				}
			};
			AjaxParams params = new AjaxParams();
			params.put("accesstoken",MyApplication.getToken());
			params.put("mac", mac);
			// Times are sent as four digits without the colon, e.g. "19:00" becomes "1900".
			params.put("sj1", tTime1.getText().toString().replace(":",""));
			params.put("sj2", tTime2.getText().toString().replace(":",""));
			params.put("sj3", tTime3.getText().toString().replace(":",""));
			params.put("sj4", tTime4.getText().toString().replace(":",""));
			// Temperatures are padded to two digits, so 5 is sent as "05" and 25 as "25".
			if(temp1 < 10){
				params.put("wd1", "0"+temp1);
			}else{
				params.put("wd1", new StringBuilder(String.valueOf(temp1)).toString());
			}
			if(temp2 < 10){
				params.put("wd2", "0"+temp2);
			}else{
				params.put("wd2", new StringBuilder(String.valueOf(temp2)).toString());
			}
			if(temp3 < 10){
				params.put("wd3", "0"+temp3);
			}else{
				params.put("wd3", new StringBuilder(String.valueOf(temp3)).toString());
			}
			if(temp4 < 10){
				params.put("wd4", "0"+temp4);
			}else{
				params.put("wd4", new StringBuilder(String.valueOf(temp4)).toString());
			}
			params.put("week", adapter.getChoose());
			if(id!= null && !id.equals("")){
				params.put("id", id);
			}
			// The callbacks toast the outcome; only success sets result code 101 and closes the
			// activity.
			http.post(true, R.string.loading, "http://api.example:2018/cnapi/SetNewTiming", params, call);					
		}
	}
}
