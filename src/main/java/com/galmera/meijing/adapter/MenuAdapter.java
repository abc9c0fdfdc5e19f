/*
 * Shows menu entries with an icon and name per row, taken from each Menu item and cached through a
 * ViewHolder.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.Menu;

/** 侧滑菜单 */
public class MenuAdapter extends MyBaseAdapter<Menu> {

	public MenuAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated once per new row; recycled rows only get new icon and text.
			convertView = inflater.inflate(R.layout.item_menu, null);
			holder.image = (ImageView) convertView.findViewById(R.id.i_image);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Menu menu = data.get(position);
		// getImage is used as a drawable resource id.
		holder.image.setImageResource(menu.getImage());
		holder.name.setText(menu.getName());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}
}
