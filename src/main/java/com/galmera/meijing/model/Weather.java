/*
 * Outdoor air record with city, PM2.5 and quality text, all read-only strings.
 */
package com.galmera.meijing.model;

/**
 * 室外空气 (getWeather)
 */
public class Weather {
	private String city;
	private String pm2_5;
	private String quality;

	public String getCity() {
		return city;
	}

	public String getPm2_5() {
		return pm2_5;
	}

	public String getQuality() {
		return quality;
	}
}
