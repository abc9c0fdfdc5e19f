/*
 * Device type record whose toString returns code_name, so anything that prints the item shows the
 * name rather than typecode.
 */
package com.galmera.meijing.model;

/**
 * 设备类型 (getUserDeviceType)
 */
public class DeviceType {
	private String typecode;
	private String code_name;

	public String getTypecode() {
		return typecode;
	}

	public String getCode_name() {
		return code_name;
	}

	@Override
	public String toString() {
		return code_name;
	}
}
