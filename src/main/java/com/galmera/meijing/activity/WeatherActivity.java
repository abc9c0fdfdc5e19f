/*
 * Displays the current weather and a forecast that the caller passes in as the serializable extras
 * "weathernow" and "weather". The forecast list fills the grid adapter, and its first element
 * supplies the header date and the night/day temperature range. The current conditions fill the
 * remaining text views and the icon that ImageLoader loads from a picture URL.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.common.utils.StringUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.WeatherAdapter;
import com.galmera.meijing.model.WeatherFuiture;
import com.galmera.meijing.model.WeatherNow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 天气
 */
public class WeatherActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		init();
	}
	
	@SuppressWarnings("unchecked")
	private void init(){
		goBack();
		setTitleName(R.string.weather);
		GridView grid=(GridView)findViewById(R.id.gridview);
		WeatherAdapter adapter=new WeatherAdapter(baseContext);
		grid.setAdapter(adapter);
		// Both extras must be present and the list must be non-empty, because now and list.get(0)
		// are used without checks.
		List<WeatherFuiture> list=(List<WeatherFuiture>) getIntent().getSerializableExtra("weather");
		adapter.addFirst(list);
		WeatherNow now=(WeatherNow) getIntent().getSerializableExtra("weathernow");
		TextView tDate=(TextView) findViewById(R.id.t_date);//时间
		TextView tCity=(TextView) findViewById(R.id.t_city);//城市
		TextView tTemp=(TextView) findViewById(R.id.t_temp);//实时温度
		TextView tUpdate=(TextView) findViewById(R.id.t_update);//更新时间
		TextView tTempDay=(TextView) findViewById(R.id.t_temp_day);//日期温度
		TextView tWeather=(TextView) findViewById(R.id.t_weather_now);//实时天气
		TextView tHum=(TextView) findViewById(R.id.t_air_humi);//湿度
		TextView tPm=(TextView) findViewById(R.id.t_pm25);//PM2.5
		TextView tQua=(TextView) findViewById(R.id.t_air_quality);//空气质量
		ImageView image=(ImageView)findViewById(R.id.image_now);
		
		tCity.setText(now.getArea());
		tTemp.setText(now.getTemperature());
		tWeather.setText(now.getWeather());
		tHum.setText(getString(R.string.weather_hum)+now.getHum());
		tPm.setText(getString(R.string.pm_25)+" "+now.getPm2_5());
		ImageLoader.getInstance().displayImage(now.getWeather_pic(), image);
		// The time value goes through StringUtil.longToDate with the pattern "HH:mm" and is placed
		// into the update_time format string.
		tUpdate.setText(String.format(getString(R.string.update_time), StringUtil.longToDate(now.getTime(), "HH:mm")));
		tQua.setText(getString(R.string.weather_qua)+now.getQuality());
		WeatherFuiture w=list.get(0);
		// day is read as an eight-character yyyyMMdd value and split at characters 0-3, 4-5 and
		// 6-7 with dashes between them; a shorter string throws.
		String date=w.getDay().substring(0, 4)+"-"+
						 w.getDay().substring(4, 6)+"-"+w.getDay().substring(6,8);
		// Weekday codes "1" to "7" map to the strings weather_day_1 to weather_day_7; any other
		// value leaves the date without a weekday.
		if (w.getWeekday().equals("1")) {
			date=date+" "+getString(R.string.weather_day_1);
		}else if (w.getWeekday().equals("2")) {
			date=date+" "+getString(R.string.weather_day_2);
		}else if (w.getWeekday().equals("3")) {
			date=date+" "+getString(R.string.weather_day_3);
		}else if (w.getWeekday().equals("4")) {
			date=date+" "+getString(R.string.weather_day_4);
		}else if (w.getWeekday().equals("5")) {
			date=date+" "+getString(R.string.weather_day_5);
		}else if (w.getWeekday().equals("6")) {
			date=date+" "+getString(R.string.weather_day_6);
		}else if (w.getWeekday().equals("7")) {
			date=date+" "+getString(R.string.weather_day_7);
		}
		
		tDate.setText(date);
		// The night temperature comes first and the day temperature second, each followed by
		// temp_mark.
		tTempDay.setText(w.getNight_air_temperature()+getString(R.string.temp_mark)+"/"+
		w.getDay_air_temperature()+getString(R.string.temp_mark));
	}
	
}
