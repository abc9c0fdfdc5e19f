/*
 * Holds one schedule entry as start and end labels in HH:MM form, the same times as minutes since
 * midnight, and a temperature. Without data it defaults to 07:00 to 11:00 at 25.
 */
package com.galmera.meijing.model;

import java.io.Serializable;

public class AirCondAddModle implements Serializable {
	
	
	public AirCondAddModle() {
		
	}
	
	/**
	 * data must hold at least 8 characters in HHMMHHMM order. For example, "07301130" gives start
	 * "07:30", end "11:30", startTime 450 and endTime 690. Field initializers run first, so
	 * non-numeric digits keep the default 420 and 660 minutes while the labels still take the raw
	 * text. A string shorter than 8 throws from substring outside the try.
	 */
	public AirCondAddModle(String data) {
		this.start = data.substring(0, 2) + ":" + data.substring(2, 4);
		this.end = data.substring(4, 6) + ":" + data.substring(6, 8);
		try {
			int start2 = Integer.parseInt(data.substring(0, 2)) * 60
					+ Integer.parseInt(data.substring(2, 4));
			int end2 = Integer.parseInt(data.substring(4, 6)) * 60
					+ Integer.parseInt(data.substring(6, 8));
			startTime = start2;
			endTime = end2;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same parsing as the one-argument constructor, with temp taken from the argument.
	 */
	public AirCondAddModle(String data,int temp) {
		this.temp = temp;
		this.start = data.substring(0, 2) + ":" + data.substring(2, 4);
		this.end = data.substring(4, 6) + ":" + data.substring(6, 8);
		try {
			int start2 = Integer.parseInt(data.substring(0, 2)) * 60
					+ Integer.parseInt(data.substring(2, 4));
			int end2 = Integer.parseInt(data.substring(4, 6)) * 60
					+ Integer.parseInt(data.substring(6, 8));
			startTime = start2;
			endTime = end2;
		} catch (Exception e) {
		}
	}

	private String start = "07:00";

	private String end = "11:00";

	private int startTime = 7 * 60;
	
	private int endTime = 11 * 60;
	
	private int temp = 25;

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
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
}
