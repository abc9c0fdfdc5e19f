/*
 * Serializable one-day forecast with date text, weekday text, weather text and picture, and day
 * and night temperatures. It has getters only, and no field is parsed or checked here.
 */
package com.galmera.meijing.model;

import java.io.Serializable;

/**
 * 天气预报一天 (f1..f5)
 */
public class WeatherFuiture implements Serializable {
	private String day;//yyyyMMdd
	private String weekday;//1-7
	private String day_weather;
	private String day_weather_pic;
	private String day_air_temperature;
	private String night_air_temperature;

	public String getDay() {
		return day;
	}

	public String getWeekday() {
		return weekday;
	}

	public String getDay_weather() {
		return day_weather;
	}

	public String getDay_weather_pic() {
		return day_weather_pic;
	}

	public String getDay_air_temperature() {
		return day_air_temperature;
	}

	public String getNight_air_temperature() {
		return night_air_temperature;
	}
}
