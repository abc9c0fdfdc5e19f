/*
 * Binds heating timer entries to rows showing start time, end time, temperature and repeat text.
 * Each row has a delete icon that appears only when the entry's isShowDetele flag is set.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.HeatingTimer;

/**
 * 采暖定时
 * 
 */
public class HeatingTimerAdapter extends MyBaseAdapter<HeatingTimer> {

	public HeatingTimerAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_heating_timer, null);
			holder.iDelete = (ImageView) convertView.findViewById(R.id.delete);
			holder.iSwitch = (ImageView) convertView.findViewById(R.id.i_switch);
			holder.tStart = (TextView) convertView.findViewById(R.id.t_start);
			holder.tEnd = (TextView) convertView.findViewById(R.id.t_end);
			holder.tTemp = (TextView) convertView.findViewById(R.id.t_temp);
			holder.tRepeat = (TextView) convertView.findViewById(R.id.t_repeat);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final HeatingTimer heat = data.get(position);
		// INVISIBLE keeps the icon's space, so rows stay aligned whether or not delete is shown.
		// Clearing the listener stops a recycled row from keeping one set for an earlier entry.
		if(heat.isShowDetele()){
			holder.iDelete.setVisibility(View.VISIBLE);
			holder.iDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//TODO 删除
				}
			});
		}else{
			holder.iDelete.setVisibility(View.INVISIBLE);
			holder.iDelete.setOnClickListener(null);
		}
		
		// These setters run for every row, new or recycled, so no text from a previous entry
		// remains.
		holder.tStart.setText(heat.getStatTime());
		holder.tEnd.setText(heat.getEndTime());
		holder.tTemp.setText(heat.getTemp());
		holder.tRepeat.setText(heat.getRepeat());
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView iDelete;
		ImageView iSwitch;
		TextView tStart;
		TextView tEnd;
		TextView tTemp;
		TextView tRepeat;
	}

}
