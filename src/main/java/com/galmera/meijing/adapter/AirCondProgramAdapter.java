/*
 * Lists weekly air-conditioner programs, one row per AirCondListData item, each drawn by an
 * AirCondProgramView with a repeat label under the adapter's fixed type.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.AirCondListData;
import com.galmera.meijing.view.AirCondProgramView;

public class AirCondProgramAdapter extends MyBaseAdapter<AirCondListData> {
	private int type;

	/**
	 * type is fixed for the adapter's lifetime; it is passed to every row's program view and
	 * decides whether the mode label is visible.
	 */
	public AirCondProgramAdapter(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is built once per inflated view and stored as its tag, so recycled rows reuse
		// the children already looked up.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_air_cond_program,
					null);
			holder.program = (AirCondProgramView) convertView
					.findViewById(R.id.view_program);
			holder.bac = convertView
					.findViewById(R.id.view_program_bac);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.modle = (TextView) convertView.findViewById(R.id.t_modle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// reset runs on every call, recycled rows included, so the program view always shows the
		// current position's data.
		holder.program.reset(data.get(position).getProgram(), type);
		// Types 1 and 2 hide the mode label; any other type leaves the visibility it already had,
		// which on a fresh inflate is the layout's own.
		if(type==1)
		{
			holder.modle.setVisibility(View.GONE);
		}else if(type==2)
		{
			holder.modle.setVisibility(View.GONE);
		}
		// The label is the localized repeat word, a space, and then the week text as the model
		// gives it.
		holder.name.setText(context.getString(R.string.repeat)+" "+data.get(position).getWeek());
		return convertView;

	}

	class ViewHolder {
		AirCondProgramView program;
		View bac;
		TextView name, modle;
	}
}
