/*
 * Supplies the selectable mode or speed tiles shown for an air system. Five speed tiles are built
 * once in the constructor and shared between layouts, while mode tiles are created anew on each
 * init call. init(t) fills the list for a layout code and clears every highlight through
 * reset(-1). reset(p) later marks one tile, and getView draws marked tiles with their highlight
 * image, background and white text.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.AirSystemModle;

public class AirSystemMoldeAdapter extends MyBaseAdapter<AirSystemModle> {
	private Context context;
	private int type = 0;
	public AirSystemMoldeAdapter(Context context) {
		super(context);
		// The context must be stored before initAir runs, since that method reads string resources
		// from it.
		this.context=context;
		initAir();
	}
	/**
	 * These are shared instances, so a choose flag set on one survives into the next init until
	 * reset clears it.
	 */
	private AirSystemModle speed1, speed2, speed3, speed0,speedAuto;

	private void initAir() {
		speed1 = new AirSystemModle(context.getString(R.string.air_sys_speed_1),
				R.drawable.air_sys_speed_stop, R.drawable.air_sys_speed_white,
				false);
		speed2 = new AirSystemModle(context.getString(R.string.air_sys_speed_2),
				R.drawable.air_speed_gray_2, R.drawable.air_speed_white_2,
				false);
		speed3 = new AirSystemModle(context.getString(R.string.air_sys_speed_3),
				R.drawable.air_speed_gray_3, R.drawable.air_speed_white_3,
				false);
		speed0 = new AirSystemModle(context.getString(R.string.air_sys_speed_0),
				R.drawable.air_sys_speed_gray_0, R.drawable.air_sys_speed_white_0,
				false);
		speedAuto = new AirSystemModle(context.getString(R.string.modle_5),
				R.drawable.air_sys_gray_auto, R.drawable.air_sys_auto_white,
				false);
	}

	/**
	 * Codes 12 to 15 put the auto tile in place of the first, second, third or fourth tile of the
	 * code-11 order, so init(13) yields speed1, speedAuto, speed3, speed0. Codes 16 to 18 give two
	 * speed tiles, 2 and 3 give two and three mode tiles, and any other code gives a single mode
	 * tile.
	 */
	public void init(int t) {
		this.type = t;
		data.clear();
		if (t ==11) {
			data.add(speed1);
			data.add(speed2);
			data.add(speed3);
			data.add(speed0);
		} else if(t == 12){
			data.add(speedAuto);
			data.add(speed2);
			data.add(speed3);
			data.add(speed0);
		} else if(t == 13){
			data.add(speed1);
			data.add(speedAuto);
			data.add(speed3);
			data.add(speed0);
		} else if(t == 14){
			data.add(speed1);
			data.add(speed2);
			data.add(speedAuto);
			data.add(speed0);
		} else if(t == 15){
			data.add(speed1);
			data.add(speed2);
			data.add(speed3);
			data.add(speedAuto);
		} else if(t == 16){
			data.add(speed2);
			data.add(speed3);
		} else if(t == 17){
			data.add(speed3);
			data.add(speed1);
		} else if(t == 18){
			data.add(speed1);
			data.add(speed2);
		}  else if (t == 2) {
			data.add(new AirSystemModle(context.getString(R.string.air_sys_modle_1),
							R.drawable.air_sys_circle_stop,
							R.drawable.air_sys_inner_white, false));
			data.add(new AirSystemModle(context.getString(R.string.air_sys_modle_2),
							R.drawable.air_sys_out_stop,
							R.drawable.air_sys_out_white, false));
		} else if(t == 3){
			data.add(new AirSystemModle(context.getString(R.string.fenduo_modle_1),
					R.drawable.air_fenduo_out_gray,
					R.drawable.air_fenduo_out_white, false));
			data.add(new AirSystemModle(context.getString(R.string.fenduo_modle_2),
					R.drawable.air_fenduo_cir_gray,
					R.drawable.air_fenduo_cir_white, false));
			data.add(new AirSystemModle(context.getString(R.string.fenduo_modle_3),
					R.drawable.air_fenduo_in_gray,
					R.drawable.air_fenduo_in_white, false));
		} else {
			data.add(new AirSystemModle(context.getString(R.string.air_sys_modle_1),
							R.drawable.air_sys_circle_stop,
							R.drawable.air_sys_inner_white, false));
		}
		// No index equals -1, so every tile starts unmarked; this call also triggers the redraw.
		reset(-1);
	}
	
	
	
	public void resetPosition(int p) {
		new AirSystemModle(
				context.getString(R.string.air_sys_speed_1), R.drawable.air_sys_speed_stop,
				R.drawable.air_sys_speed_white, false);
	}

	/**
	 * Returns the code passed to the last init call, or 0 before any call.
	 */
	public int getType() {
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyViewHolder holder;
		if (convertView == null) {
			holder = new MyViewHolder();
			convertView = inflater.inflate(R.layout.item_circle_water_modle,
					null);
			holder.bac = convertView.findViewById(R.id.view_bac);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.image = (ImageView) convertView.findViewById(R.id.i_image);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		// 绑定数据
		AirSystemModle modle = data.get(position);
		holder.name.setText(modle.getName());
		// Marked tiles switch to the second image with the highlight color as background, while
		// unmarked tiles use that color for text on a gray background.
		if(modle.isChoose()){
			holder.image.setImageResource(modle.getImageChoose());
			holder.bac.setBackgroundResource(R.color.cir_modle_choose);
			holder.name.setTextColor(context.getResources().getColor(
					R.color.white));
		}else{
			holder.image.setImageResource(modle.getImage());
			holder.bac.setBackgroundResource(R.color.gray_bac);
			holder.name.setTextColor(context.getResources().getColor(
					R.color.cir_modle_choose));
		}
		return convertView;
	}
	
	public void airClear(){
		data.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Marks at most one tile: a p in range marks exactly that index, and any other value, such as
	 * -1 or the list size, leaves every tile unmarked.
	 */
	public void reset(int p){
		for(int i = 0;i<data.size();i++){
			if(i == p){
				data.get(i).setChoose(true);
			}else{
				data.get(i).setChoose(false);
			}
		}
		notifyDataSetChanged();
	}

	class MyViewHolder {
		View bac;
		TextView name;
		ImageView image;
	}

}
