/*
 * Holds the indicator state as a string that can be read and replaced.
 */
package com.galmera.meijing.model;

/**
 * 传感器指示灯状态 (getUserCgqLed)
 */
public class Led {
	private String isstart;//"1" 开

	public String getIsstart() {
		return isstart;
	}

	public void setIsstart(String isstart) {
		this.isstart = isstart;
	}
}
