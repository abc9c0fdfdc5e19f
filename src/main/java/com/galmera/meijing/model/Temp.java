package com.galmera.meijing.model;

/**
 * 温度滚轮选择项
 */
public class Temp {
	private int temp;//温度

	public Temp(int temp) {
		this.temp = temp;
	}

	public int getTemp() {
		return temp;
	}

	/**
	 * Appends the unit, so 25 prints as "25℃".
	 */
	@Override
	public String toString() {
		return temp + "℃";
	}
}
