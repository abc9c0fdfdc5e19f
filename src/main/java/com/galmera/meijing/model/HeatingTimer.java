/*
 * Heating timer entry with start time, end time, temperature, repeat text and a delete flag.
 * Nothing in the class sets them, so they can only be filled by direct field access such as
 * reflection.
 */
package com.galmera.meijing.model;

/**
 * 采暖定时
 */
public class HeatingTimer {
	private String statTime;
	private String endTime;
	private String temp;
	private String repeat;
	private boolean showDetele;

	public String getStatTime() {
		return statTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getTemp() {
		return temp;
	}

	public String getRepeat() {
		return repeat;
	}

	public boolean isShowDetele() {
		return showDetele;
	}
}
