/*
 * Lists the user's devices, each with an icon chosen from its type code, a name, an area name and
 * a delete button. edit switches the whole list into or out of delete mode. A delete tap passes
 * the row position to the base class's removeView.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.SystemDevice;

public class MyDeviceAdapter extends MyBaseAdapter<SystemDevice>{

	/**
	 * Adapter-wide delete-mode flag. getView reads only this flag, not the per-item flag that edit
	 * also sets.
	 */
	private boolean showDelete;

	public MyDeviceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_device, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.tName = (TextView) convertView.findViewById(R.id.name);
			holder.tMac = (TextView) convertView.findViewById(R.id.mac);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		SystemDevice device = data.get(position);
		// A null type gets the heating icon, and any unlisted code falls through to the purifier
		// icon. Example: "9" and "2" both map to the air conditioning icon, while "7" shows the
		// purifier icon.
		if(device.getDev_type()!=null){
			if(device.getDev_type().equals("8") 
					|| device.getDev_type().equals("802")){//采暖
				holder.image.setImageResource(R.drawable.cainuan);
			}else if(device.getDev_type().equals("9") || device.getDev_type().equals("2")){//空调
				holder.image.setImageResource(R.drawable.kongtiao);
			}else if(device.getDev_type().equals("5")){
				holder.image.setImageResource(R.drawable.reshui);
			}else if(device.getDev_type().equals("3") 
					|| device.getDev_type().equals("4")
					|| device.getDev_type().equals("12")
					|| device.getDev_type().equals("99")
					|| device.getDev_type().equals("13")){//新风系统
				holder.image.setImageResource(R.drawable.xinfeng);
			}else{//净化器
				holder.image.setImageResource(R.drawable.jinghua);
			}
		}else{
			holder.image.setImageResource(R.drawable.cainuan);
		}
		// A null or empty name shows the not_set string instead.
		if(device.getName()!=null && !device.getName().equals("")){
			holder.tName.setText(device.getName());
		}else{
			holder.tName.setText(R.string.not_set);
		}
		// The area name goes into the view held as tMac. A null or empty area also shows not_set.
		if(device.getAreaName()!=null && !device.getAreaName().equals("")){
			holder.tMac.setText(device.getAreaName());
		}else{
			holder.tMac.setText(R.string.not_set);
		}
		holder.delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		// The position is copied into a final variable so the listener can use it. The listener is
		// replaced on every bind, so a recycled view deletes its current row.
		final int pos = position;
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeView(pos);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Sets the shared flag and each item's own flag, then redraws so every row's delete button
	 * shows or hides at once.
	 */
	public void edit(boolean edit){
		showDelete = edit;
		for(int i=0;i<data.size();i++){
			data.get(i).setShowDelete(edit);
		}
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		ImageView image, delete;
		TextView tName, tMac;
	}
	
}
