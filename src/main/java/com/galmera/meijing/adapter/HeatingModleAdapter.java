/*
 * Shows a fixed list of four heating modes as tiles, with at most one chosen. init fills the list
 * with each mode's name and a gray and white icon pair, all unchosen. getView draws a chosen mode
 * with its white icon on the highlight background, and the others with the gray icon.
 * reset(position) moves the selection, reset() clears it, and getName gives the label for a
 * position or a generic placeholder.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.AirSystemModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 模式
 * 
 */
public class HeatingModleAdapter extends MyBaseAdapter<AirSystemModle> {

	public HeatingModleAdapter(Context context) {
		super(context);
	}

	/**
	 * Replaces any existing data, so calling it again also drops the current selection.
	 */
	public void init(Context context) {
		List<AirSystemModle> list = new ArrayList<AirSystemModle>();
		list.add(new AirSystemModle(context.getString(R.string.heating_model_11),
				R.drawable.biaozhun_gray, R.drawable.biaozhun_white, false));

		list.add(new AirSystemModle(context.getString(R.string.heating_model_22),
				R.drawable.shushi_gray, R.drawable.shushi_white, false));

		list.add(new AirSystemModle(context.getString(R.string.heating_model_33),
				R.drawable.juhui_gray, R.drawable.juhui_white, false));

		list.add(new AirSystemModle(context.getString(R.string.heating_model_44),
				R.drawable.jieneng_gray, R.drawable.jieneng_white, false));
		
		data = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_circle_water_modle, null);
			holder.bac = convertView.findViewById(R.id.view_bac);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.image = (ImageView) convertView.findViewById(R.id.i_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AirSystemModle c = data.get(position);
		holder.name.setText(c.getName());
		
		if(c.isChoose()){
			holder.image.setImageResource(c.getImageChoose());
			holder.bac.setBackgroundResource(R.color.cir_modle_choose);
			holder.name.setTextColor(context.getResources().getColor(R.color.white));
		}
		else{
			holder.image.setImageResource(c.getImage());
			holder.bac.setBackgroundResource(R.color.gray_bac);
			holder.name.setTextColor(context.getResources().getColor(R.color.cir_modle_choose));
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView name;
		ImageView image;
		View bac;
	}
	
	/**
	 * A negative position, such as -1 for nothing chosen, or a list not yet filled returns the
	 * R.string.modle text.
	 */
	public String getName(int position){
		if(data == null){	
			return context.getString(R.string.modle);
		}else{
			if(position <= -1){
				return context.getString(R.string.modle);
			}else{
				return data.get(position).getName();
			}
		}
	}
	
	/**
	 * Marks only the matching index as chosen. A position outside 0..size-1, for example -1,
	 * leaves every mode unchosen, the same as reset().
	 */
	public void reset(int position) {
		for (int i = 0; i < data.size(); i++) {
			if(i == position){
				data.get(i).setChoose(true);
			}else{
				data.get(i).setChoose(false);
			}
		}
		notifyDataSetChanged();
	}
	
	public void reset() {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setChoose(false);
		}
		notifyDataSetChanged();
	}
}
