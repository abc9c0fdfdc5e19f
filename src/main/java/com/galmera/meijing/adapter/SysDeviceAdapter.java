/*
 * Shows one label per working device, using the same five type codes and strings as the home
 * system list. Any other code shows empty text.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.WorkingDevice;

public class SysDeviceAdapter extends MyBaseAdapter<WorkingDevice>{

	public SysDeviceAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sys_device, null);
			holder.tName = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		WorkingDevice w = data.get(position);
		if(w.getDev_type().equals("8")){
			holder.tName.setText(R.string.worm);
		}else if(w.getDev_type().equals("92")){
			holder.tName.setText(R.string.air_onditioning);
		}else if(w.getDev_type().equals("6")){
			holder.tName.setText(R.string.purify_water);
		}else if(w.getDev_type().equals("5")){
			holder.tName.setText(R.string.hot_water);
		}else if(w.getDev_type().equals("100")){
			holder.tName.setText(R.string.air_system);
		}else{
			// The empty text clears a label left over from a recycled view.
			holder.tName.setText("");
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tName;
	}

}
