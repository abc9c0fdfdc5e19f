/*
 * Holds a device's type, status and working flag as strings. It maps the type to a string resource
 * id for display.
 */
package com.galmera.meijing.model;

import com.galmera.meijing.R;

/**
 * 工作中的设备模型
 *
 */
public class WorkingDevice {
	private String dev_type;
	private String device_status;
	private String isworking;
	public String getIsworking() {
		return isworking;
	}
	public void setIsworking(String isworking) {
		this.isworking = isworking;
	}
	public String getDev_type() {
		return dev_type;
	}
	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
	public String getDevice_status() {
		return device_status;
	}
	public void setDevice_status(String device_status) {
		this.device_status = device_status;
	}
	
	/**
	 * A null type or "8" gives R.string.worm, and "92" gives R.string.air_onditioning. Any other
	 * type, for example "5", returns -1, which callers must check before looking up the resource.
	 * The null test runs first, so equals is never called on null.
	 */
	public int getWorkingNameId(){
		if(dev_type == null || dev_type.equals("8")){
			return R.string.worm;
		}else if(dev_type.equals("92")){
			return R.string.air_onditioning;
		}
		return -1;
	}
	
}
