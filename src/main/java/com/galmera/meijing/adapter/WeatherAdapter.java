/*
 * Fills one list row per forecast entry from the inherited data list, reusing each row's views
 * through a holder stored in the view tag. The first row always shows the today label. Later rows
 * map the weekday code to a label. Every row gets the day weather text, the day and night
 * temperatures with the degree mark, a two-part date and an image loaded by URL.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.WeatherFuiture;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WeatherAdapter extends MyBaseAdapter<WeatherFuiture> {
	private String du;
	public WeatherAdapter(Context context) {
		super(context);
		// Read once here, so each bound row appends the same temperature mark without another
		// resource lookup.
		du=context.getString(R.string.temp_mark);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_future_weather, null);
			holder.tWeek = (TextView) convertView.findViewById(R.id.t_week);
			holder.tWeather = (TextView) convertView.findViewById(R.id.t_weather);
			holder.tMaxTemp = (TextView) convertView.findViewById(R.id.t_max_temp);
			holder.tMinTemp = (TextView) convertView.findViewById(R.id.t_min_temp);
			holder.tDate = (TextView) convertView.findViewById(R.id.t_date);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		WeatherFuiture w = data.get(position);
		
		// Position 0 ignores the weekday code. A code outside "1" to "7" sets no text, so the row
		// keeps whatever label it had before.
		if (position == 0) {
			holder.tWeek.setText(R.string.weather_day_0);
		}else {
			if (w.getWeekday().equals("1")) {
				holder.tWeek.setText(R.string.weather_day_1);
			}else if (w.getWeekday().equals("2")) {
				holder.tWeek.setText(R.string.weather_day_2);
			}else if (w.getWeekday().equals("3")) {
				holder.tWeek.setText(R.string.weather_day_3);
			}else if (w.getWeekday().equals("4")) {
				holder.tWeek.setText(R.string.weather_day_4);
			}else if (w.getWeekday().equals("5")) {
				holder.tWeek.setText(R.string.weather_day_5);
			}else if (w.getWeekday().equals("6")) {
				holder.tWeek.setText(R.string.weather_day_6);
			}else if (w.getWeekday().equals("7")) {
				holder.tWeek.setText(R.string.weather_day_7);
			}
		}
		holder.tWeather.setText(w.getDay_weather());
		holder.tMaxTemp.setText(w.getDay_air_temperature()+du);
		holder.tMinTemp.setText(w.getNight_air_temperature()+du);
		// Takes characters 4–5 and 6–7 of the day string, so "12345678" shows "56/78"; a string
		// shorter than eight characters throws.
		holder.tDate.setText(w.getDay().subSequence(4, 6)+"/"+w.getDay().subSequence(6, 8));
		ImageLoader.getInstance().displayImage(w.getDay_weather_pic(), holder.image);
		return convertView;
	}
	class ViewHolder{
		TextView tWeek,tWeather,tMaxTemp,tMinTemp,tDate;
		ImageView image;
	}

}
