/*
 * Weekday option with a display name, an upload value and a chosen flag, all mutable. A new
 * instance starts with null strings and isChoose false.
 */
package com.galmera.meijing.model;

/**
 * 星期重复选择项
 */
public class DayRepeat {
	private String name;//显示名称
	private String upload;//上传值
	private boolean isChoose;

	public DayRepeat() {
	}

	public String getName() {
		return name;
	}

	public String getUpload() {
		return upload;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUpload(String upload) {
		this.upload = upload;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
}
