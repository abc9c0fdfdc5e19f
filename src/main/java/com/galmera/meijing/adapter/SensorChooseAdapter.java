/*
 * Shows one row per sensor with its mac and a check mark that is visible only when the sensor is
 * chosen. Tapping a row flips that sensor's flag in the inherited data list and redraws the list.
 * getChoose later reads the same flags, so row clicks and the final read share state through the
 * list items.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.SensorChoose;

/** 新风系统绑定传感器：传感器列表（多选，点击行切换） */
public class SensorChooseAdapter extends MyBaseAdapter<SensorChoose> {

	public SensorChooseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row is inflated and its views are cached in the tag, while a
		// reused row takes them back from the tag.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sensor_choose, null);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.choose = (ImageView) convertView.findViewById(R.id.i_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SensorChoose sensor = data.get(position);
		holder.name.setText(sensor.getCgqmac());
		// INVISIBLE keeps the icon's space in the layout, so row width does not change when a
		// sensor is chosen or unchosen.
		holder.choose.setVisibility(sensor.isChoose() ? View.VISIBLE : View.INVISIBLE);
		// the list has no item click listener, so the row toggles itself
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on each bind, so it toggles the sensor now at this
				// position, not the one a recycled row showed before.
				sensor.setChoose(!sensor.isChoose());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/** 选中传感器的mac，用","连接（cgqmacs）；没有选中时为"" */
	public String getChoose() {
		StringBuilder s = new StringBuilder();
		// Example: macs A, B and C with A and C chosen give "A,C", because the comma is added only
		// before the second and later entries.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isChoose()) {
				if (s.length() > 0) {
					s.append(",");
				}
				s.append(data.get(i).getCgqmac());
			}
		}
		return s.toString();
	}

	class ViewHolder {
		TextView name;
		ImageView choose;
	}
}
