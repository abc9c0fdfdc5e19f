/*
 * Lists device systems, each row showing the device's icon and name. The rows come from
 * DeviceConfig when configSystem is called.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.SystemDevice;
import com.galmera.meijing.utils.DeviceConfig;

/** 设备系统列表，由configSystem()填入 */
public class ChooseSystemAdapter extends MyBaseAdapter<SystemDevice> {

	public ChooseSystemAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_choose_system, null);
			holder.image = (ImageView) convertView.findViewById(R.id.i_image);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row content is read fresh on every call, so recycled views show the right device.
		SystemDevice device = data.get(position);
		holder.image.setImageResource(device.getImage());
		holder.name.setText(device.getName());
		return convertView;
	}

	public void configSystem() {
		// Goes through addFirst, which replaces all rows, so repeated calls do not add duplicates.
		addFirst(new DeviceConfig(context).configSystemDevice());
	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}
}
