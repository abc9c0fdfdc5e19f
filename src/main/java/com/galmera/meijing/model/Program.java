/*
 * Serializable heating program for one week value, kept as five separate lists: sector angles,
 * temperature labels, colors, time texts and temperatures. Nothing in the class ties the lists
 * together. Code that reads index i from one list relies on callers having filled every list to
 * the same length and in the same order.
 */
package com.galmera.meijing.model;

import java.io.Serializable;
import java.util.List;

/**
 * 采暖编程 (四段时间/温度)
 */
public class Program implements Serializable {
	private String id;
	private String week;
	private List<Integer> angle;//扇形角度
	private List<String> name;//温度文字
	private List<Integer> temp;//颜色
	private List<String> time;
	private List<Integer> tempDetail;//温度

	public Program() {
	}

	public String getId() {
		return id;
	}

	public String getWeek() {
		return week;
	}

	public List<Integer> getAngle() {
		return angle;
	}

	public List<String> getName() {
		return name;
	}

	public List<Integer> getTemp() {
		return temp;
	}

	public List<String> getTime() {
		return time;
	}

	public List<Integer> getTempDetail() {
		return tempDetail;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public void setAngle(List<Integer> angle) {
		this.angle = angle;
	}

	public void setName(List<String> name) {
		this.name = name;
	}

	public void setTemp(List<Integer> temp) {
		this.temp = temp;
	}

	public void setTime(List<String> time) {
		this.time = time;
	}

	public void setTempDetail(List<Integer> tempDetail) {
		this.tempDetail = tempDetail;
	}
}
