/*
 * Home-screen system tile with an image, a name, a device type string and a type code. Only
 * status_onoff has a setter, so a tile's on/off state can be refreshed in place while everything
 * else stays as constructed.
 */
package com.galmera.meijing.model;

/**
 * 首页系统项
 */
public class MainSystem {
	private int imageId;
	private String name;
	private String status_onoff;
	private int type;//0 采暖, 1 空调, 2 净水, 3 热水, 4 新风
	private String dev_type;

	public MainSystem(int imageId, String name, String status_onoff, int type, String dev_type) {
		this.imageId = imageId;
		this.name = name;
		this.status_onoff = status_onoff;
		this.type = type;
		this.dev_type = dev_type;
	}

	public int getImageId() {
		return imageId;
	}

	public String getName() {
		return name;
	}

	public String getStatus_onoff() {
		return status_onoff;
	}

	public int getType() {
		return type;
	}

	public String getDev_type() {
		return dev_type;
	}

	public void setStatus_onoff(String status_onoff) {
		this.status_onoff = status_onoff;
	}
}
