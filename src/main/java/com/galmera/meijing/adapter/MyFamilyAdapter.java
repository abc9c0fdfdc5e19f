/*
 * Lists family members by name and user id, and marks the first row as the manager. A null or
 * empty name shows the not_know string.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.MyFamlily;

public class MyFamilyAdapter extends MyBaseAdapter<MyFamlily>{

	public MyFamilyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_family, null);
			holder.tName = (TextView) convertView.findViewById(R.id.name);
			holder.tPhone = (TextView) convertView.findViewById(R.id.phone);
			holder.tManager = (TextView) convertView.findViewById(R.id.manager);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		MyFamlily device = data.get(position);
		// Only position 0 shows the manager label. The else branch hides it again on views
		// recycled from position 0.
		if(position==0){
			holder.tManager.setVisibility(View.VISIBLE);
		}else{
			holder.tManager.setVisibility(View.GONE);
		}
		
		if(device.getLc()!=null && !device.getLc().equals("")){
			holder.tName.setText(device.getLc());
		}else{
			holder.tName.setText(R.string.not_know);
		}
		// The user id is shown in the phone field as it is, without a null or empty check.
		holder.tPhone.setText(device.getUserid());
		return convertView;
	}
	
	class ViewHolder{
		TextView tName, tPhone, tManager;
	}
	
}
