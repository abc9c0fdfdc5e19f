/*
 * Renders filter rows with a name and a percentage bar. Placeholder rows hide their text and get a
 * plain background. For real rows, the bar colour comes from comparing the item's percent with a
 * threshold number read from its name.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.FilterData;

public class PuriFilterAdapter extends MyBaseAdapter<FilterData>{

	public PuriFilterAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_filter_perc, null);
			holder.tName = (TextView) convertView.findViewById(R.id.t_name);
			holder.tPercent = (TextView) convertView.findViewById(R.id.t_filter);
			holder.vBac = convertView.findViewById(R.id.v_fiter_bac);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		FilterData f = data.get(position);
		// A placeholder keeps its name's space with INVISIBLE but removes the percentage view with
		// GONE.
		if(f.isEmpty()){
			holder.tName.setVisibility(View.INVISIBLE);
			holder.tPercent.setVisibility(View.GONE);
			holder.vBac.setBackgroundColor(Color.parseColor("#efefef"));
		}else{
			holder.tName.setVisibility(View.VISIBLE);
			holder.tPercent.setVisibility(View.VISIBLE);
			holder.vBac.setBackgroundColor(Color.parseColor("#f6f7f3"));
			holder.tName.setText(f.getName());
			holder.tName.setTextColor(Color.parseColor("#282624"));
			holder.tName.setBackgroundColor(Color.parseColor("#efefef"));
			try{
				// A name like "30%" gives a threshold of 30. A percent of 25 is at or below it and
				// gets the first colour; 31 gets the second. If the name is not a number, the
				// parse throws and is ignored, so the bar keeps whatever colour the reused view
				// last had.
				int jingjie = Integer.parseInt(f.getName().replace("%", ""));
				if(f.getPercent()<=jingjie){
					holder.tPercent.setBackgroundColor(Color.parseColor("#d3962b"));
				}else{
					holder.tPercent.setBackgroundColor(Color.parseColor("#9fc74c"));
				}
			}catch (Exception e) {}
		}
		
		return convertView;
	}
	
	
	static class ViewHolder{
		TextView tName,tPercent;
		View vBac;
	}

}
