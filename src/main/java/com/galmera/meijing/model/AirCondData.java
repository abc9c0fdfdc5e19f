/*
 * Turns one schedule string into what a 24-hour dial needs: a time range as minutes and as angles,
 * a label, a color and an AirCondAddModle built from the same string. One constructor reads a
 * temperature at characters 10 to 11 and colors the entry by it. The other reads a mode at
 * characters 8 to 9 and a speed at 10 to 11 and builds a text label from string resources. Both
 * share the conversion of characters 0 to 7 into times and angles.
 */
package com.galmera.meijing.model;

import android.content.Context;
import android.graphics.Color;

import com.galmera.meijing.R;

import java.io.Serializable;

public class AirCondData implements Serializable {

	public AirCondData() {

	}

	/**
	 * data needs at least 12 characters, and the temperature digits are parsed outside the try, so
	 * non-numeric text there throws. For example, "073011300022" gives temp 22, name "22" and
	 * color #bc4255.
	 */
	public AirCondData(String data, String airModle, String dev_type) {
		this.dev_type = dev_type;
		int temp2 = Integer.parseInt(data.substring(10, 12));
		color = getTempColor(temp2);
		temp = temp2;
		name = temp2 + "";
		modle = new AirCondAddModle(data, temp2);
		this.airModle = airModle;
		try {
			int start2 = Integer.parseInt(data.substring(0, 2)) * 60
					+ Integer.parseInt(data.substring(2, 4));
			int end2 = Integer.parseInt(data.substring(4, 6)) * 60
					+ Integer.parseInt(data.substring(6, 8));
			startTime = start2;
			endTime = end2;
			// Maps minutes onto a 360-degree dial with midnight at -90. For example, 07:30 is 450
			// minutes, 450/1440*360 = 112.5, and minus 90 gives 22.5; 11:30 (690) gives 82.5. If
			// parsing fails, the times and angles stay 0.
			startAngle = startTime / 1440f * 360f - 90;
			if (startAngle < -90) {
				startAngle += 360f;
			}
			endAngle = endTime / 1440f * 360f - 90;
			if (endAngle < -90) {
				endAngle += 360f;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The label is speed text followed by mode text. Speed codes 00 to 03 pick their own strings
	 * and any other code picks speed_0. dev_type "11" has three mode strings and other types have
	 * two, with unlisted codes taking the last one. The color is always the lowest band because 1
	 * is passed to getTempColor, and temp stays 0.
	 */
	public AirCondData(String data, Context context, String dev_type) {
		color = getTempColor(1);
		this.dev_type = dev_type;
		this.speed = data.substring(10, 12);
		this.airModle = data.substring(8, 10);
		if (speed.equals("00")) {
			name = context.getString(R.string.speed_1);
		} else if (speed.equals("01")) {
			name = context.getString(R.string.air_sys_speed_1);
		} else if (speed.equals("02")) {
			name = context.getString(R.string.air_sys_speed_2);
		} else if (speed.equals("03")) {
			name = context.getString(R.string.air_sys_speed_3);
		} else {
			name = context.getString(R.string.speed_0);
		}
		if (dev_type.equals("11")) {
			if (airModle.equals("00")) {
				name += context.getString(R.string.fenduo_modle_1);
			} else if (airModle.equals("01")) {
				name += context.getString(R.string.fenduo_modle_2);
			} else {
				name += context.getString(R.string.fenduo_modle_3);
			}
		}
		else
		{
			if (airModle.equals("00")) {
				name += context.getString(R.string.air_sys_modle_1);
			} else {
				name += context.getString(R.string.air_sys_modle_2);
			}
		}
		modle = new AirCondAddModle(data);

		try {
			int start2 = Integer.parseInt(data.substring(0, 2)) * 60
					+ Integer.parseInt(data.substring(2, 4));
			int end2 = Integer.parseInt(data.substring(4, 6)) * 60
					+ Integer.parseInt(data.substring(6, 8));
			startTime = start2;
			endTime = end2;
			startAngle = startTime / 1440f * 360f - 90;
			if (startAngle < -90) {
				startAngle += 360f;
			}
			endAngle = endTime / 1440f * 360f - 90;
			if (endAngle < -90) {
				endAngle += 360f;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Bands use strict greater-than: above 25, 21 to 25, 16 to 20, 11 to 15, and 10 or below. For
	 * example, 25 falls in the second band.
	 */
	private int getTempColor(int temp) {
		if (temp > 25) {
			return Color.parseColor("#a83042");
		} else if (temp > 20) {
			return Color.parseColor("#bc4255");
		} else if (temp > 15) {
			return Color.parseColor("#d36273");
		} else if (temp > 10) {
			return Color.parseColor("#ea8b9a");
		} else {
			return Color.parseColor("#fb8fc7");
		}
	}
	
	private int color;
	
	private float startAngle;
	
	private float endAngle;
	
	private int startTime;
	
	private int endTime;
	
	private String name;
	
	private AirCondAddModle modle;
	
	private int temp;

	private String speed;

	private String dev_type;

	public float getStartAngle() {
		return startAngle;
	}

	/**
	 * Int and float overloads coexist. An int argument binds to this one and is widened to float
	 * when stored.
	 */
	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	public float getEndAngle() {
		return endAngle;
	}

	public void setEndAngle(int endAngle) {
		this.endAngle = endAngle;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public AirCondAddModle getModle() {
		return modle;
	}

	public void setModle(AirCondAddModle modle) {
		this.modle = modle;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public void setEndAngle(float endAngle) {
		this.endAngle = endAngle;
	}


	private String airModle;


	public String getAirModle() {
		return airModle;
	}

	public void setAirModle(String airModle) {
		this.airModle = airModle;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getDev_type() {
		return dev_type;
	}

	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
}
