/*
 * Lists rooms by areaname, one text row per room, with recycled rows reused through a ViewHolder.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.MyRoom;

/** 我的房间列表 */
public class MyRoomAdapter extends MyBaseAdapter<MyRoom> {

	public MyRoomAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_room, null);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row shows only the area name; other room fields are not shown.
		holder.name.setText(data.get(position).getAreaname());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
