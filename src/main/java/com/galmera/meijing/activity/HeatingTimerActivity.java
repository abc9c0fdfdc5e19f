/*
 * Shows a list of heating timers and lets the user fill in a new timer through full-screen popups.
 * Tapping the add view opens a popup holding a target temperature, start and end times and repeat
 * days. The temperature lives in the activity field temp, which the popup's minus and plus buttons
 * move between 18 and 30. The start and end labels open a 24-hour time picker that writes the
 * chosen time back into the tapped label. The repeat row opens a second popup whose adapter
 * supplies the value written into the repeat label on confirm.
 */
package com.galmera.meijing.activity;

import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.HeatingTimerAdapter;
import com.galmera.meijing.adapter.WeekRepeatAdapter;

import java.util.Calendar;

/**
 * Uses baseContext and the back and title helpers inherited from BaseActivity, together with the
 * title bar views found by id here.
 */
public class HeatingTimerActivity extends BaseActivity {
	private HeatingTimerAdapter adapter;
	/**
	 * Current temperature of the open add popup. It is shared by the popup's minus and plus
	 * handlers and reset to 25 each time the popup opens.
	 */
	private int temp=25;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heating_timer);
		init();
	}
	private void init(){
		goBack();
		setTitleName(R.string.timer_temp);
		// The title bar's function text is made visible and labelled Edit for this screen.
		TextView tEdit=(TextView)findViewById(R.id.text_function);
		tEdit.setVisibility(View.VISIBLE);
		tEdit.setText(R.string.edit);
		ListView listView=(ListView)findViewById(R.id.listview);
		adapter=new HeatingTimerAdapter(baseContext);
		listView.setAdapter(adapter);
		findViewById(R.id.function).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		findViewById(R.id.view_device_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddPopup();
			}
		});
	}
	private void showAddPopup(){
		// Reset so that a new popup starts at 25, even if the previous one was left at another
		// value such as 28.
		temp=25;
		View view=LayoutInflater.from(baseContext).inflate(R.layout.popup_add_timer, null);
		// The popup is full-screen and focusable, so it covers the activity and view_bac acts as a
		// tappable backdrop that closes it.
		final PopupWindow popup=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		final TextView tStart=(TextView)view.findViewById(R.id.t_start);
		final TextView tEnd=(TextView)view.findViewById(R.id.t_end);
		final TextView tTemp=(TextView)view.findViewById(R.id.t_temp);
		final TextView tDate=(TextView)view.findViewById(R.id.t_repeat);
		tTemp.setText(new StringBuilder().append(temp).toString());
		
		//空白点击事件
		view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		//温度减
		view.findViewById(R.id.v_minus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lower bound is 18. At 19 a tap shows 18, and at 18 taps are ignored; the
				// pre-decrement changes temp before it is shown.
				if(temp>18){
					tTemp.setText(new StringBuilder().append(--temp).toString());
				}
			}
		});
		//温度加
		view.findViewById(R.id.v_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Upper bound is 30, mirroring the minus button. From 29 a tap shows 30, and
				// further taps do nothing.
				if(temp<30){
					tTemp.setText(new StringBuilder().append(++temp).toString());
				}
			}
		});
		//开始时间选择
		view.findViewById(R.id.t_start).setOnClickListener(new OnClickListener() {
			// Each time label passes itself as the target, so the picker's result lands in the
			// label that was tapped.
			@Override
			public void onClick(View v) {
				showTimeChoose(tStart);
			}
		});
		//结束时间选择
		view.findViewById(R.id.t_end).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeChoose(tEnd);
			}
		});
		//确定
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		//重复日期
		view.findViewById(R.id.v_repeat).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The repeat label is handed to the second popup, which sets it only when that
				// popup's confirm is pressed.
				showReatPopup(tDate);
			}
		});
		popup.setTouchable(true);
		ColorDrawable c=new ColorDrawable(0x111111);
		popup.setBackgroundDrawable(c);
		// Anchored at 0,0 with no gravity; combined with the MATCH_PARENT size, this fills the
		// window.
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
	}
	/**
	 * 重复日期
	 */
	private void showReatPopup(final TextView tDate){
		View view=LayoutInflater.from(baseContext).inflate(R.layout.popup_repeat_date, null);
		final PopupWindow popup=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// Each repeat popup builds its own WeekRepeatAdapter, and the confirm handler reads the
		// choice from this same instance.
		final WeekRepeatAdapter adapter=new WeekRepeatAdapter(baseContext);
		
		view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		// Cancel and the backdrop both close the popup without touching the repeat label, so its
		// previous value stays.
		view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tDate.setText(adapter.getChoose());
				popup.dismiss();
			}
		});
		ListView listview=(ListView)view.findViewById(R.id.listview);
		listview.setAdapter(adapter);
		adapter.config();
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row taps are passed to the adapter by position, and getChoose is read from the
				// same adapter on confirm.
				adapter.itemClick(position);
			}
		});
		popup.setTouchable(true);
		ColorDrawable c=new ColorDrawable(0x111111);
		popup.setBackgroundDrawable(c);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
	}
	/**
	 * 时间选择
	 */
	private void showTimeChoose(final TextView tChoose){
		// The picker opens at the current local hour and minute rather than at the label's
		// existing value. The final true argument selects 24-hour mode.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		TimePickerDialog timePickerDialog = new TimePickerDialog(this,
				new OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// Both parts are zero-padded, so 8 and 5 are shown as "08:05".
						String time=String.format("%02d:%02d", hourOfDay, minute);
						tChoose.setText(time);
					}
				}, hour, minute, true);
		timePickerDialog.show();
	}
}
