/*
 * Shows weekdays as a multi-choice list: resetChoose flips one day's flag, each row's check mark
 * follows that flag, and getChoose joins the upload values of the chosen days in list order.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.DayRepeat;

/** 方案编辑：重复的星期（多选） */
public class DayRepeatAdapter extends MyBaseAdapter<DayRepeat> {

	/** The row layout (WeekRepeatAdapter shows the same row in its popup list). */
	protected int layout = R.layout.item_day_repeat;

	public DayRepeatAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Uses the layout field, so a subclass can set another row layout that has the same
			// t_name and i_choose views.
			convertView = inflater.inflate(layout, null);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.choose = (ImageView) convertView.findViewById(R.id.i_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DayRepeat day = data.get(position);
		holder.name.setText(day.getName());
		holder.choose.setVisibility(day.isChoose() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/** 选中/取消选中一天 */
	public void resetChoose(int position) {
		DayRepeat day = data.get(position);
		// Toggles only this day; the other days keep their state.
		day.setChoose(!day.isChoose());
		notifyDataSetChanged();
	}

	/** 选中天的upload值，用","连接，如"1,3,5"；没有选中时为"" */
	public String getChoose() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isChoose()) {
				// The comma goes only between values: chosen days with upload 1, 3 and 5 give
				// "1,3,5".
				if (s.length() > 0) {
					s.append(",");
				}
				s.append(data.get(i).getUpload());
			}
		}
		return s.toString();
	}

	class ViewHolder {
		TextView name;
		ImageView choose;
	}
}
