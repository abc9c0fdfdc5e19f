/*
 * Serializable device entry for scenes and device lists. It is built either from a MainDevice,
 * which copies name, mac, area and type and leaves image 0, or from an image and a name, which
 * leaves the rest null. Scene temperature, switch state and the edit-mode delete flag are the only
 * parts that change later.
 */
package com.galmera.meijing.model;

import java.io.Serializable;

/**
 * 场景/我的设备里的一台设备
 */
public class SystemDevice implements Serializable {
	private int image;
	private String name;
	private String mac;
	private String areaName;
	private String dev_type;
	private int temp;//场景设置温度
	private boolean switchOnOff;//场景开关
	private boolean showDelete;//编辑模式显示删除

	/**
	 * temp stays 0 and both flags stay false until their setters run.
	 */
	public SystemDevice(MainDevice device) {
		name = device.getDev_name();
		mac = device.getDev_mac();
		areaName = device.getAreaname();
		dev_type = device.getDev_type();
	}

	public SystemDevice(int image, String name) {
		this.image = image;
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getMac() {
		return mac;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getDev_type() {
		return dev_type;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public boolean isSwitchOnOff() {
		return switchOnOff;
	}

	public void setSwitchOnOff(boolean switchOnOff) {
		this.switchOnOff = switchOnOff;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}
}
