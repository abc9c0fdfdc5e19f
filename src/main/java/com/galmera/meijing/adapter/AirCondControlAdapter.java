/*
 * Holds the fixed set of air-conditioner mode tiles and draws the chosen one highlighted. init
 * rebuilds six modes with command values "0" to "5" in that order, then resetChoose marks at most
 * one tile as chosen. getView reads the chosen flag to pick white or gray icons and colors.
 * Selections are list positions, so callers must use the order that init builds.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.AirCondControl;

import java.util.ArrayList;
import java.util.List;

public class AirCondControlAdapter extends MyBaseAdapter<AirCondControl> {

	private int textNormal;
	private int textChoose;
	
	/**
	 * The text colors are read once here, and the adapter starts with no tile chosen and the
	 * non-"1" label for the fifth mode.
	 */
	public AirCondControlAdapter(Context context) {
		super(context);
		textNormal = context.getResources().getColor(R.color.air_cond_gray);
		textChoose = context.getResources().getColor(R.color.white);
		init(-1, "0");
	}
	
	public void init(int choose, String type) {
		List<AirCondControl> list = new ArrayList<AirCondControl>();
		list.add(new AirCondControl(context.getString(R.string.auto_modle), R.drawable.modle_blue_5, R.drawable.modle_white_5, R.drawable.modle_gray_5, "0"));
		list.add(new AirCondControl(context.getString(R.string.modle_0), R.drawable.air_cond_cold, R.drawable.modle_white_0, R.drawable.modle_gray_0, "1"));
		list.add(new AirCondControl(context.getString(R.string.modle_1), R.drawable.air_cond_warm, R.drawable.modle_white_1, R.drawable.modle_gray_1, "2"));
		list.add(new AirCondControl(context.getString(R.string.modle_4), R.drawable.modle_blue_4, R.drawable.modle_white_4, R.drawable.modle_gray_4, "3"));
		
		// Only type "1" gives command "4" the puity_ label; null or any other value uses modle_2,
		// with the same icons either way.
		if (type != null) {
			if (type.equals("1")) {
				list.add(new AirCondControl(context.getString(R.string.puity_), R.drawable.huanqi_blue, R.drawable.huanqi_white, R.drawable.huanqi_gray, "4"));
			} else {
				list.add(new AirCondControl(context.getString(R.string.modle_2), R.drawable.huanqi_blue, R.drawable.huanqi_white, R.drawable.huanqi_gray, "4"));
			}
		} else {
			list.add(new AirCondControl(context.getString(R.string.modle_2), R.drawable.huanqi_blue, R.drawable.huanqi_white, R.drawable.huanqi_gray, "4"));
		}
		
		list.add(new AirCondControl(context.getString(R.string.huanqi), R.drawable.cond_blue, R.drawable.cond_white, R.drawable.cond_gray, "5"));
		
		data = list;
		resetChoose(choose);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_air_cond, null);
			holder.leftLine = convertView.findViewById(R.id.v_left_line);
			holder.rightLine = convertView.findViewById(R.id.v_right_line);
			holder.bac = convertView.findViewById(R.id.view_bac);
			holder.iIcon = (ImageView) convertView.findViewById(R.id.i_image);
			holder.tName = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AirCondControl air = data.get(position);
		holder.tName.setText(air.getName());
		if (air.isChoose()) {
			holder.tName.setTextColor(textChoose);
			holder.iIcon.setImageResource(air.getWhiteImage());
			holder.bac.setBackgroundColor(context.getResources().getColor(R.color.air_cond_blue));
		} else {
			holder.tName.setTextColor(textNormal);
			holder.iIcon.setImageResource(air.getGrayImage());
			holder.bac.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		// This runs after the selection styling, so a tile with an empty command value is drawn
		// gray even when it is chosen.
		if (air.getCommandvalue().equals("")) {
			holder.tName.setTextColor(context.getResources().getColor(R.color.air_gray));
			holder.iIcon.setImageResource(air.getGrayImage());
			holder.bac.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		return convertView;
	}
	
	static class ViewHolder {
		View leftLine, rightLine, bac;
		ImageView iIcon;
		TextView tName;
	}
	
	/**
	 * Only the first chosen tile is cleared, which relies on at most one being chosen at a time.
	 * -1 leaves nothing selected; any other value must be a valid index, or get throws.
	 */
	public void resetChoose(int position) {
		// 重置已选的模式
		for (int i = 0; i < data.size(); i ++) {
			if (data.get(i).isChoose()) {
				data.get(i).setChoose(false);
				break;
			}
		}
		if (position != -1)
			// 设值现在的模式
			data.get(position).setChoose(true);
		notifyDataSetChanged();
	}
}
