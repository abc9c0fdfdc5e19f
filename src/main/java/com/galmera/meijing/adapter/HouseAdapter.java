/*
 * Lists houses by their sjnames in one of two row layouts chosen by type, with a ViewHolder
 * caching the name view.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.HouseData;

/**
 * 房屋列表
 * type 1：首页切换房屋的弹窗；type 2：房间对话框里的房屋选择
 */
public class HouseAdapter extends MyBaseAdapter<HouseData> {

	/**
	 * Fixed per adapter, so recycled views always share one layout: 1 gives item_house and any
	 * other value gives popup_house_choose.
	 */
	private int type;

	public HouseAdapter(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Both layouts must contain t_name, because the holder looks it up in either one.
			convertView = inflater.inflate(type == 1 ? R.layout.item_house : R.layout.popup_house_choose, null);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(data.get(position).getSjnames());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
