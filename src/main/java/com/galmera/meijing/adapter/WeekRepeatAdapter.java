/*
 * Fills the list with the seven day names from string resources, all unchosen. A tap changes one
 * day through the inherited resetChoose, and getChoose reads the chosen names back as a
 * space-joined string for display. config must run before clicks or getChoose have any days to act
 * on.
 */
package com.galmera.meijing.adapter;

import android.content.Context;

import com.galmera.meijing.R;
import com.galmera.meijing.model.DayRepeat;

import java.util.ArrayList;
import java.util.List;

/** 采暖定时：重复日期弹窗列表（多选） */
public class WeekRepeatAdapter extends DayRepeatAdapter {

	/**
	 * Order matters: list position i gets the name from DAYS[i].
	 */
	private static final int[] DAYS = { R.string.day_0, R.string.day_1, R.string.day_2, R.string.day_3,
			R.string.day_4, R.string.day_5, R.string.day_6 };

	public WeekRepeatAdapter(Context context) {
		super(context);
		// Replaces the inherited row layout with the week-row item.
		layout = R.layout.item_week_repeat;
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
		resetChoose(position);
	}

	/** 选中天的名称，用空格连接，用于显示 */
	@Override
	public String getChoose() {
		// Example: with two days chosen the result is their names separated by one space, and with
		// none chosen it is "".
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
}
