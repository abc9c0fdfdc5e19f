/*
 * Filter row holding a name, a percent and an empty flag for placeholder slots, all readable. type
 * and jgx are stored too, but no getter exposes them.
 */
package com.galmera.meijing.model;

/**
 * 净水滤芯显示项
 */
public class FilterData {
	private String name;
	private int percent;
	private boolean isEmpty;//空位, 不显示
	private String type;
	private String jgx;

	public FilterData(String name, int percent, boolean isEmpty, String type, String jgx) {
		this.name = name;
		this.percent = percent;
		this.isEmpty = isEmpty;
		this.type = type;
		this.jgx = jgx;
	}

	public String getName() {
		return name;
	}

	public int getPercent() {
		return percent;
	}

	public boolean isEmpty() {
		return isEmpty;
	}
}
