/*
 * Shows seven day buttons and, when one is tapped, opens WeekContronlActivity for that day. It
 * passes on the device MAC received in this screen's intent, together with the day's display name
 * and its number from 1 to 7.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.galmera.meijing.R;

/**
 * 选择星期几页面 
 *
 */
public class ChooseWeekDayActivity extends BaseActivity {
	/**
	 * Device MAC from the launching intent, forwarded unchanged; it is null if the extra is
	 * absent.
	 */
	private String mac;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_day);
		goBack();
		setTitleName(R.string.choose_date);
		mac = getIntent().getStringExtra("mac");
		findViewById(R.id.t_day_1).setOnClickListener(click);
		findViewById(R.id.t_day_2).setOnClickListener(click);
		findViewById(R.id.t_day_3).setOnClickListener(click);
		findViewById(R.id.t_day_4).setOnClickListener(click);
		findViewById(R.id.t_day_5).setOnClickListener(click);
		findViewById(R.id.t_day_6).setOnClickListener(click);
		findViewById(R.id.t_day_7).setOnClickListener(click);
	}
	
	/**
	 * One listener shared by all seven buttons, which tells them apart by view id.
	 */
	private OnClickListener click = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(baseContext, WeekContronlActivity.class);
			intent.putExtra("mac",mac);
			// Each case pairs a label with a day number, e.g. t_day_3 sends week_day_3 and 3; an
			// unknown id starts the screen with only the MAC.
			switch (v.getId()) {
			case R.id.t_day_1:
				intent.putExtra("week", getString(R.string.week_day_1));
				intent.putExtra("num",1);
				break;
			case R.id.t_day_2:
				intent.putExtra("week", getString(R.string.week_day_2));
				intent.putExtra("num",2);
				break;
			case R.id.t_day_3:
				intent.putExtra("week", getString(R.string.week_day_3));
				intent.putExtra("num",3);
				break;
			case R.id.t_day_4:
				intent.putExtra("week", getString(R.string.week_day_4));
				intent.putExtra("num",4);
				break;
			case R.id.t_day_5:
				intent.putExtra("week", getString(R.string.week_day_5));
				intent.putExtra("num",5);
				break;
			case R.id.t_day_6:
				intent.putExtra("week", getString(R.string.week_day_6));
				intent.putExtra("num",6);
				break;
			case R.id.t_day_7:
				intent.putExtra("week", getString(R.string.week_day_7));
				intent.putExtra("num",7);
				break;
			default:break;
			}
			// Started without a result, so this screen stays on the back stack underneath.
			startActivity(intent);
		}
	};
}
