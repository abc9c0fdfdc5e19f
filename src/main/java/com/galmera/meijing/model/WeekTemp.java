/*
 * Holds four numbered pairs of strings, t1 to t4, each with a matching t1c to t4c, all as
 * pass-through fields.
 */
package com.galmera.meijing.model;

public class WeekTemp {
	/**
	 * Each tN has a companion tNc, but the class keeps them as independent strings and enforces no
	 * pairing. Setting t2 leaves t2c as it was.
	 */
	private String t1;
	private String t1c;
	private String t2;
	private String t2c;
	private String t3;
	private String t3c;
	private String t4;
	private String t4c;
	public String getT3() {
		return t3;
	}
	public void setT3(String t3) {
		this.t3 = t3;
	}
	public String getT2() {
		return t2;
	}
	public void setT2(String t2) {
		this.t2 = t2;
	}
	public String getT2c() {
		return t2c;
	}
	public void setT2c(String t2c) {
		this.t2c = t2c;
	}
	public String getT1() {
		return t1;
	}
	public void setT1(String t1) {
		this.t1 = t1;
	}
	public String getT1c() {
		return t1c;
	}
	public void setT1c(String t1c) {
		this.t1c = t1c;
	}
	public String getT4() {
		return t4;
	}
	public void setT4(String t4) {
		this.t4 = t4;
	}
	public String getT3c() {
		return t3c;
	}
	public void setT3c(String t3c) {
		this.t3c = t3c;
	}
	public String getT4c() {
		return t4c;
	}
	public void setT4c(String t4c) {
		this.t4c = t4c;
	}
	
}
