/*
 * Lists instructions with one row per item, showing its titles text and reusing rows through a
 * ViewHolder.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.Illustrate;

/** 使用说明列表 */
public class IllustrateAdapter extends MyBaseAdapter<Illustrate> {

	public IllustrateAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated once per new row; recycled rows only get new text.
			convertView = inflater.inflate(R.layout.item_illu, null);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(data.get(position).getTitles());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
