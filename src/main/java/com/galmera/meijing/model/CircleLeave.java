/*
 * Wheel option that shows name but uploads value; toString returns name, so anything that prints
 * the item shows the label.
 */
package com.galmera.meijing.model;

/**
 * 滚轮选择项: 显示文字 + 上传值 (循环水模式, 新风风速)
 */
public class CircleLeave {
	private String name;//显示文字
	private String value;//上传值

	public CircleLeave(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name;
	}
}
