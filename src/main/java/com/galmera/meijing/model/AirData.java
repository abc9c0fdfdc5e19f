/*
 * Mutable holder for one air reading: display name, unit, value text, level text, and a type
 * number that tells which of the five readings it is. Every value except type is kept as a string,
 * so no number parsing happens here.
 */
package com.galmera.meijing.model;

/**
 * 一项空气数据 (名称, 单位, 数值, 等级)
 */
public class AirData {
	private String name;
	private String cell;//单位
	private String data;//数值
	private String level;//等级文字
	private int type;//0 PM2.5, 1 温度, 2 TVOC, 3 CO2, 4 湿度

	/**
	 * type is expected to follow the codes listed on its field, and nothing here checks its range.
	 */
	public AirData(String name, String cell, String data, String level, int type) {
		this.name = name;
		this.cell = cell;
		this.data = data;
		this.level = level;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getCell() {
		return cell;
	}

	public String getData() {
		return data;
	}

	public String getLevel() {
		return level;
	}

	public int getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setType(int type) {
		this.type = type;
	}
}
