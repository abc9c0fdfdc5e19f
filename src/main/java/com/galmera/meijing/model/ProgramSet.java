/*
 * Heating schedule row with id, week, four time strings sj1 to sj4 and four temperature strings
 * wd1 to wd4. It has getters only and keeps every value as a raw string, with no parsing or range
 * check.
 */
package com.galmera.meijing.model;

/**
 * 采暖编程 (getNewTiming): sj 时间, wd 温度
 */
public class ProgramSet {
	private String id;
	private String week;
	private String sj1;
	private String sj2;
	private String sj3;
	private String sj4;
	private String wd1;
	private String wd2;
	private String wd3;
	private String wd4;

	public String getId() {
		return id;
	}

	public String getWeek() {
		return week;
	}

	public String getSj1() {
		return sj1;
	}

	public String getSj2() {
		return sj2;
	}

	public String getSj3() {
		return sj3;
	}

	public String getSj4() {
		return sj4;
	}

	public String getWd1() {
		return wd1;
	}

	public String getWd2() {
		return wd2;
	}

	public String getWd3() {
		return wd3;
	}

	public String getWd4() {
		return wd4;
	}
}
