/*
 * Pairs the string cgqmac with a boolean selection flag that starts false and changes only through
 * setChoose.
 */
package com.galmera.meijing.model;

/**
 * 空气净化内的选择实体类
 *
 */
public class SensorChoose {
	private String cgqmac;
	private boolean isChoose;
	public String getCgqmac() {
		return cgqmac;
	}
	public void setCgqmac(String cgqmac) {
		this.cgqmac = cgqmac;
	}
	public boolean isChoose() {
		return isChoose;
	}
	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	
}
