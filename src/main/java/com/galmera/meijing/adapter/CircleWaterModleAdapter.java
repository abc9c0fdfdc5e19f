/*
 * Backs a list of four mode entries, each built from a string resource and a pair of drawables
 * (gray and highlighted), all starting unchosen. init fills and publishes the list, reset marks
 * one position chosen, and getView draws chosen entries with the second drawable and the
 * cir_modle_choose background and other entries with the first drawable and the gray background.
 * reset and getView work on the list that init sets, so init must run first.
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
 * 即热模式
 */
public class CircleWaterModleAdapter extends MyBaseAdapter<AirSystemModle> {

	public CircleWaterModleAdapter(Context context) {
		super(context);
	}

	public void init(Context context) {
		List<AirSystemModle> list = new ArrayList<AirSystemModle>();
		list.add(new AirSystemModle(context
				.getString(R.string.circle_modle_1), R.drawable.hot_water_timer_gray,
				R.drawable.hot_water_timer_no,false));
		list.add(new AirSystemModle(context.getString(R.string.circle_modle_2),
				R.drawable.hot_water_hand_gray, R.drawable.hot_water_hand_white,false));
		list.add(new AirSystemModle(context.getString(R.string.circle_modle_3),
				R.drawable.hot_water_warm_gray, R.drawable.hot_water_warm_white,false));
		list.add(new AirSystemModle(context.getString(R.string.circle_modle_4),
				R.drawable.hot_water_study_gray, R.drawable.hot_water_study_white,false));
		// Replacing data outright drops any earlier choose flags, so every entry is unchosen until
		// reset is called.
		data = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: only a fresh view is inflated and has its children cached in a
		// ViewHolder tag, so a reused view skips the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_circle_water_modle,
					null);
			holder.bac=convertView.findViewById(R.id.view_bac);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.image = (ImageView) convertView.findViewById(R.id.i_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AirSystemModle c = (AirSystemModle) data.get(position);
		holder.name.setText(c.getName());
		// Both branches set the image, the background and the text colour, so a recycled row never
		// keeps the previous entry's highlighted look.
		if (c.isChoose()) {
			holder.image.setImageResource(c.getImageChoose());
			holder.bac.setBackgroundResource(R.color.cir_modle_choose);
			holder.name.setTextColor(context.getResources().getColor(R.color.white));
		} else {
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
	 * 列表中的第几个
	 * @param position
	 */
	public void reset(int position){
		// A position outside 0..size-1 leaves every entry unchosen; for example, reset(2) on the
		// four entries marks only the third one.
		for(int i=0;i<data.size();i++){
			if(i==position){
				data.get(i).setChoose(true);
			}else{
				data.get(i).setChoose(false);
			}
		}
		notifyDataSetChanged();
	}
}
