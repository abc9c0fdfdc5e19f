/*
 * Sensor entry whose toString returns dev_mac, the only field it holds.
 */
package com.galmera.meijing.model;

/**
 * 房间内的传感器 (getUserDeviceByDevType)
 */
public class SensorMac {
	private String dev_mac;

	@Override
	public String toString() {
		return dev_mac;
	}
}
