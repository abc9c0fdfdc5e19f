package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.DayRepeat;

import java.util.ArrayList;
import java.util.List;

/** 采暖定时：重复日期弹窗列表（多选） */
public class WeekRepeatAdapter extends MyBaseAdapter<DayRepeat> {

	private static final int[] DAYS = { R.string.day_0, R.string.day_1, R.string.day_2, R.string.day_3,
			R.string.day_4, R.string.day_5, R.string.day_6 };

	public WeekRepeatAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_week_repeat, null);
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

	/** 填入一周七天，都不选中 */
	public void config() {
		List<DayRepeat> list = new ArrayList<DayRepeat>();
		for (int i = 0; i < DAYS.length; i++) {
			DayRepeat day = new DayRepeat();
			day.setName(context.getString(DAYS[i]));
			day.setChoose(false);
			list.add(day);
		}
		addFirst(list);
	}

	/** 选中/取消选中一天 */
	public void itemClick(int position) {
		DayRepeat day = data.get(position);
		day.setChoose(!day.isChoose());
		notifyDataSetChanged();
	}

	/** 选中天的名称，用空格连接，用于显示 */
	public String getChoose() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isChoose()) {
				if (s.length() > 0) {
					s.append(" ");
				}
				s.append(data.get(i).getName());
			}
		}
		return s.toString();
	}

	class ViewHolder {
		TextView name;
		ImageView choose;
	}
}
