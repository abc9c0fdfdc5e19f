/*
 * Shows heating programs, each row pairing a ProgramView chart with a repeat line, and rebinds
 * both on every getView so recycled rows show the right program.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.Program;
import com.galmera.meijing.view.ProgramView;

/** 采暖方案列表：饼图 + 重复星期 */
public class ProgramAdapter extends MyBaseAdapter<Program> {

	public ProgramAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_program, null);
			holder.program = (ProgramView) convertView.findViewById(R.id.view_program);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Program p = data.get(position);
		// The chart is redrawn from the program's temperature, name and angle values on each bind.
		holder.program.reset(p.getTemp(), p.getName(), p.getAngle());
		// E.g. the repeat string, a space, then the week text.
		holder.name.setText(context.getString(R.string.repeat) + " " + p.getWeek());
		return convertView;
	}

	class ViewHolder {
		ProgramView program;
		TextView name;
	}
}
