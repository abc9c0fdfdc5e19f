/*
 * Lists device systems from DeviceConfig as a single choice held by position. The list is filled
 * in the constructor, and resetChoose moves the mark and refreshes. getView shows the check mark
 * only on the chosen row.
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

/** 选择装置系统（单选），数据来自DeviceConfig */
public class SelectDeviceAdapter extends MyBaseAdapter<SystemDevice> {

	/**
	 * Starts at 0, so the first row is chosen until resetChoose is called.
	 */
	private int choose = 0;

	public SelectDeviceAdapter(Context context) {
		super(context);
		// Filled at construction, so the list has rows as soon as it is attached.
		addFirst(new DeviceConfig(context).configSystemDevice());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_select_device, null);
			holder.image = (ImageView) convertView.findViewById(R.id.i_image);
			holder.choose = (ImageView) convertView.findViewById(R.id.i_choose);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SystemDevice device = data.get(position);
		holder.image.setImageResource(device.getImage());
		holder.name.setText(device.getName());
		// A chosen position outside the list marks no row.
		holder.choose.setVisibility(position == choose ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/** 选中的位置 */
	public int getChoose() {
		// Returns the position, not the device; callers look it up in data.
		return choose;
	}

	public void resetChoose(int position) {
		// Any position is accepted and only this index changes, so the old mark disappears on the
		// next redraw.
		choose = position;
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView image, choose;
		TextView name;
	}
}
