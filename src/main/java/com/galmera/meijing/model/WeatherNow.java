/*
 * Serializable current-weather record whose text fields are filled through setters. time is taken
 * from WeatherHttp.getTime() when each instance is created, so it holds what that call returned at
 * construction, not at the moment the other fields are set. The field is not transient, so it is
 * serialized with the rest.
 */
package com.galmera.meijing.model;

import java.io.Serializable;

import com.galmera.meijing.utils.WeatherHttp;

/**
 * 当前天气
 */
public class WeatherNow implements Serializable {
	private String temperature;
	private String weather;
	private String weather_pic;
	private String hum;
	private String pm2_5;
	private String quality;
	private String area;
	/** 观测时间: 最近一次读到的预报的 (WeatherHttp) */
	private long time = WeatherHttp.getTime();

	/**
	 * The initializer for time runs as part of this constructor, before any setter can be called.
	 */
	public WeatherNow() {
	}

	public String getTemperature() {
		return temperature;
	}

	public String getWeather() {
		return weather;
	}

	public String getWeather_pic() {
		return weather_pic;
	}

	public String getHum() {
		return hum;
	}

	public String getPm2_5() {
		return pm2_5;
	}

	public String getQuality() {
		return quality;
	}

	public String getArea() {
		return area;
	}

	public long getTime() {
		return time;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public void setWeather_pic(String weather_pic) {
		this.weather_pic = weather_pic;
	}

	public void setHum(String hum) {
		this.hum = hum;
	}

	public void setPm2_5(String pm2_5) {
		this.pm2_5 = pm2_5;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
