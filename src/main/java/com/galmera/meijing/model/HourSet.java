/*
 * Hour option whose toString appends "h", so "2" prints as "2h".
 */
package com.galmera.meijing.model;

/**
 * 体验时长 (小时) 滚轮选择项
 */
public class HourSet {
	private String time;//小时数

	public HourSet(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	@Override
	public String toString() {
		return time + "h";
	}
}
