/*
 * Lists editable schedule segments, each a start time, end time and temperature, and turns them
 * into a request string. getView binds step buttons that change the temperature in place, and time
 * fields that open a 24-hour picker and write both the display text and a minutes-of-day value
 * back to the same record. add and delete change the list and redraw it. getChoose serializes the
 * segments, and isClash checks them using the minutes-of-day fields that the picker sets.
 */
package com.galmera.meijing.adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galmera.meijing.R;
import com.galmera.meijing.model.AirCondAddModle;

import java.util.Calendar;

public class AirCondAddModleAdapter extends MyBaseAdapter<AirCondAddModle> {

	public AirCondAddModleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_air_cond_add_program, null);
			holder.tStart = (TextView) convertView.findViewById(R.id.t_time1_1);
			holder.tEnd = (TextView) convertView.findViewById(R.id.t_time1_2);
			holder.tTemp = (TextView) convertView.findViewById(R.id.t_temp_1);
			holder.minus = convertView.findViewById(R.id.v_minus_1);
			holder.add = convertView.findViewById(R.id.v_add_1);
			holder.delete = convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AirCondAddModle air = data.get(position);
		final TextView start = holder.tStart;
		final TextView end = holder.tEnd;
		final TextView temp = holder.tTemp;
		start.setText(air.getStart());
		end.setText(air.getEnd());
		temp.setText(air.getTemp() + "");
		holder.minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The step buttons keep the temperature between 16 and 30 inclusive and ignore
				// taps at a limit; the text and the record are updated together, so no redraw is
				// needed.
				int t = air.getTemp();
				if (t > 16) {
					temp.setText((-- t) + "");
					air.setTemp(t);
				}
			}
		});
		holder.add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int t = air.getTemp();
				if (t < 30) {
					temp.setText((++ t) + "");
					air.setTemp(t);
				}
			}
		});
		start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTimechoose(start, air, 1);
			}
		});
		end.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTimechoose(end, air, 2);
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is captured at bind time; delete redraws the list, so the remaining
				// cells are rebound with their new positions.
				delete(position);
			}
		});
		return convertView;
	}

	/**
	 * The picker opens at the current time. Type 1 writes the start fields and any other value the
	 * end fields; for example 9:05 becomes "09:05" and 9*60+5 = 545.
	 */
	private void showTimechoose(final TextView t1, final AirCondAddModle air, final int type) {
		Calendar calendar = Calendar.getInstance();
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mm = calendar.get(Calendar.MINUTE);
		TimePickerDialog ddDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				String h, m;
				if (hourOfDay < 10) {
					h = "0" + hourOfDay;
				} else {
					h = hourOfDay + "";
				}
				if (minute < 10) {
					m = "0" + minute;
				} else {
					m = minute + "";
				}
				String time = h + ":" + m;
				t1.setText(time);
				if (type == 1) {
					air.setStartTime(hourOfDay * 60 + minute);
					air.setStart(time);
				} else {
					air.setEndTime(hourOfDay * 60 + minute);
					air.setEnd(time);
				}
			}
			
		}, hh, mm, true);
		ddDialog.show();
	}
	
	public void add() {
		data.add(new AirCondAddModle());
		notifyDataSetChanged();
	}
	
	public void delete(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}
	
	/**
	 * Example: 08:00 to 10:00 at 26 and 18:00 to 22:00 at 24 give "08:0010:0026,18:0022:0024,"; an
	 * empty list gives "".
	 */
	public String getChoose() {
		String s = ""; // 每段：开始时间 + 结束时间 + 温度，以逗号结尾
		for (int i = 0; i < data.size(); i ++) {
			s +=  (data.get(i).getStart() + data.get(i).getEnd() + data.get(i).getTemp() + ",");
		}
		return s;
	}
	
	class ViewHolder {
		TextView tStart, tEnd, tTemp;
		View minus, add, delete;
	}
	
	/**
	 * Returns true when the segments are usable and false on any conflict. An empty list gives
	 * false, a single segment needs its end after its start, and with several segments every pair
	 * that equals reports as different must not overlap. Ranges are half-open, so touching ends
	 * pass: 480–600 and 540–660 give false because 540 lies in [480, 600), while 480–600 and
	 * 600–720 give true. With several segments, an end that is not after its start is caught only
	 * while comparing against another segment.
	 */
	public boolean isClash() {
		if (data.size() == 0) {
			return false;
		} else if (data.size() != 1) {
			for (int i = 0; i < data.size(); i ++) {
				AirCondAddModle airI = data.get(i);
				for (int j = 0; j < data.size(); j ++) {
					AirCondAddModle airJ = data.get(j);
					if (!airI.equals(airJ)) {
						if (airI.getEndTime() <= airI.getStartTime()) {
							return false;
						}
						if (airJ.getStartTime() >= airI.getStartTime() && 
								airJ.getStartTime() < airI.getEndTime()) {
							return false;
						} else if (airJ.getEndTime() > airI.getStartTime() &&
								airJ.getEndTime() <= airI.getEndTime()) {
							return false;
						}
					}
				}
			}
			return true;
		} else {
			return data.get(0).getEndTime() > data.get(0).getStartTime();
		}
	}
}
