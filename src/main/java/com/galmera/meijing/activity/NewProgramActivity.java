/*
 * Edits one air-conditioner timing program on a circular time dial and saves it to the server. The
 * dial reports the currently selected time segment through its listener, which stores it in
 * twoPoint and mirrors its start, end and temperature into the three labels. The plus and minus
 * buttons then nudge that same segment by one minute or one degree. The weekday grid is prefilled
 * from the program passed in the intent, but the dial is filled from it only on the first window
 * focus. Saving encodes every segment into one string and posts it with the chosen weekdays.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.galmera.common.view.NoScrollGridView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.DayRepeatAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirCondData;
import com.galmera.meijing.model.AirCondListData;
import com.galmera.meijing.model.DayRepeat;
import com.galmera.meijing.model.TwoPoint;
import com.galmera.meijing.view.AddpointView;
import com.galmera.meijing.view.AddpointView.OnSeekChangeListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class NewProgramActivity extends BaseActivity {

	private AddpointView cirView;
	private TextView tStart, tEnd, tTemp;
	private String id, tempMark;
	private DayRepeatAdapter adapter;
	private String mac;
	private boolean isFirst = true;
	/**
	 * The segment currently selected on the dial, or null when none is; every adjust button does
	 * nothing while it is null.
	 */
	private TwoPoint twoPoint;
	private AirCondListData program;
	private String dev_type;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_new_program);
		init();
	}

	private void init() {
		mac = getIntent().getStringExtra("mac");
		program = (AirCondListData) getIntent().getSerializableExtra("data");
		id = getIntent().getStringExtra("id");
		goBack();
		setTitleName(R.string.program_model);
		TextView tFunc = (TextView) findViewById(R.id.text_function);
		tFunc.setVisibility(View.VISIBLE);
		tFunc.setText(R.string.save);
		tFunc.setTextColor(getResources().getColor(R.color.our_red));
		findViewById(R.id.function).setOnClickListener(click);
		tempMark = getString(R.string.temp_mark);
		adapter = new DayRepeatAdapter(baseContext);
		NoScrollGridView grid = (NoScrollGridView) findViewById(R.id.gridview_week);
		grid.setAdapter(adapter);
		tStart = (TextView) findViewById(R.id.t_start);
		tEnd = (TextView) findViewById(R.id.t_end);
		tTemp = (TextView) findViewById(R.id.t_temp);
		String[] choose = null;
		if(program != null){
			// The stored week is a comma-separated list of the days' upload codes; a day starts
			// checked when its code appears in it.
			choose = program.getWeek().split(",");
		}
		List<DayRepeat> dayList = new ArrayList<DayRepeat>();
		for(int i = 0; i < 7; i++){
			DayRepeat day = new DayRepeat();
			// seven consecutive string resources each: upload codes, then display names of the weekdays
			day.setUpload(getString(2131296400 + i));
			day.setName(getString(2131296407 + i));
			boolean check = false;
			if(choose != null){
				for(int j = 0; j < choose.length; j++){
					if(day.getUpload().equals(choose[j])){
						check = true;
					}
				}
			}
			day.setChoose(check);
			dayList.add(day);
		}
		adapter.addFirst(dayList);
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.resetChoose(position);
			}
		});
		cirView = (AddpointView) findViewById(R.id.view_program);
		// Both callbacks update twoPoint and the labels in the same way; a null segment clears all
		// three labels.
		cirView.setSeekBarChangeListener(new OnSeekChangeListener() {

			@Override
			public void onChangeOver(int minute, TwoPoint tw) {
				twoPoint = tw;
				if (tw == null) {
					tStart.setText("");
					tEnd.setText("");
					tTemp.setText("");
				} else {
					tStart.setText(setTime(tw.getMove1().getTime()));
					tEnd.setText(setTime(tw.getMove2().getTime()));
					tTemp.setText(tw.getTemp() + tempMark);
				}
			}
			@Override
			public void onChange(int minute, TwoPoint tw) {
				twoPoint = tw;
				if (tw == null) {
					tStart.setText("");
					tEnd.setText("");
					tTemp.setText("");
				} else {
					tStart.setText(setTime(tw.getMove1().getTime()));
					tEnd.setText(setTime(tw.getMove2().getTime()));
					tTemp.setText(tw.getTemp() + tempMark);
				}
			}
		});
		cirView.setPointType(1);
		findViewById(R.id.v_left_minus).setOnClickListener(click);
		findViewById(R.id.v_left_add).setOnClickListener(click);
		findViewById(R.id.v_right_add).setOnClickListener(click);
		findViewById(R.id.v_right_minus).setOnClickListener(click);
		findViewById(R.id.v_bottom_minus).setOnClickListener(click);
		findViewById(R.id.v_bottom_add).setOnClickListener(click);
	}

	/**
	 * Turns a dial position in minutes from 06:00 into HH:MM, wrapping past midnight once.
	 * Example: 75 gives hour 1+6=7 and minute 15, so 07:15; 1110 gives hour 18+6=24, which wraps
	 * to 0, and minute 30, so 00:30.
	 */
	private synchronized String setTime(int time){
		int hour = time / 60;
		// the dial starts at 06:00
		hour = hour + 6;
		if(hour >= 24){
			hour = hour - 24;
		}
		int minu = time % 60;
		String h = hour + "";
		if(hour < 10)
			h = "0" + h;
		String m = minu + "";
		if(minu < 10)
			m = "0" + m;
		return h + ":" + m;
	}

	private OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.function:
				List<TwoPoint> pointList = cirView.getList();
				// Saving needs at least one segment on the dial and at least one chosen weekday,
				// checked in that order.
				if (pointList == null || pointList.size() == 0) {
					showToast(R.string.please_click_cir);
				} else if(adapter.getChoose().equals("")){
					showToast(R.string.choose_week_exe);
				}else {
					String sjwd = "";
					for(int i = 0; i < pointList.size(); i++){
						Log.e("ccc",pointList.get(i).getMove1().getTime() + "---" + pointList.get(i).getMove2().getTime());
						int sd = pointList.get(i).getTemp();
						String wd = sd + "";
						if(sd < 10)
							wd = "0" + wd;
						// Each segment adds start HHMM, end HHMM, the fixed "02" and a two-digit
						// temperature. Example: start 0 (06:00), end 120 (08:00) and temperature 5
						// give "0600" + "0800" + "02" + "05" = "060008000205".
						sjwd += setTime(pointList.get(i).getMove1().getTime()).replace(":", "")+ setTime(pointList.get(i).getMove2().getTime()).replace(":", "")+ "02" + wd;
					}
					Log.e("aadd", sjwd);
					save(sjwd);
				}
				break;

			case R.id.v_left_minus:
				if (twoPoint == null)
					break;
				int value1 = twoPoint.getMove1().getTime();
				// The dial decides whether the new time is accepted; the label changes only when
				// setTime returns true, and otherwise the decremented value is dropped.
				if (cirView.setTime(--value1, twoPoint, false, true)) {
					tStart.setText(setTime(value1));
				}
				break;
			case R.id.v_left_add:
				if (twoPoint == null)
					break;
				value1 = twoPoint.getMove1().getTime();
				if (cirView.setTime(++value1, twoPoint, true, true)) {
					tStart.setText(setTime(value1));
				}
				break;
			case R.id.v_right_minus:
				if (twoPoint == null)
					break;
				int value2 = twoPoint.getMove2().getTime();
				if (cirView.setTime(--value2, twoPoint, false, false)) {
					tEnd.setText(setTime(value2));
				}
				break;
			case R.id.v_right_add:
				if (twoPoint == null)
					break;
				value2 = twoPoint.getMove2().getTime();
				if (cirView.setTime(++value2, twoPoint, true, false)) {
					tEnd.setText(setTime(value2));
				}
				break;
			case R.id.v_bottom_minus:
				if (twoPoint == null)
					break;
				int value3 = twoPoint.getTemp();
				// The buttons keep the temperature within 5 to 30 degrees, which also keeps it at
				// two digits in the save string.
				if (value3 > 5) {
					value3 = value3 - 1;
					twoPoint.setTemp(value3);
					tTemp.setText(value3 + tempMark);
				}
				break;
			case R.id.v_bottom_add:
				if (twoPoint == null)
					break;
				value3 = twoPoint.getTemp();
				if (value3 < 30) {
					value3 = value3 + 1;
					twoPoint.setTemp(value3);
					tTemp.setText(value3 + tempMark);
				}
				break;

			default:
				break;
			}

		}
	};
	
	private void save(String sjwd){
		AjaxParams params = new AjaxParams();
		params.put("mac", mac);
		// The device type is always sent as "8"; the dev_type field is not used here.
		params.put("dev_type", "8");
		params.put("sjwd", sjwd);
		// The id is sent only when an existing program came in through the intent.
		if(program != null)
			params.put("id", program.getId());
		params.put("accesstoken", MyApplication.getToken());
		params.put("week", adapter.getChoose());
		params.put("cid", MyApplication.getUser_2().getCid());
		HttpUtil http = new HttpUtil(baseContext);
		http.httpPost(true, R.string.loading, "setNewTiming", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				// Result code 101 tells the calling screen that a program was saved.
				setResult(101);
				finish();
			}
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// isFirst makes the stored program load into the dial once, so later focus returns do not
		// reload it over the user's edits.
		if (hasFocus && isFirst) {
			isFirst = false;
			if(program != null){
				List<AirCondData> modle = program.getProgram();
				cirView.resetList(modle, 1);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
