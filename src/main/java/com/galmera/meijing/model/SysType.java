/*
 * Brand or model option with a name and a number code; toString shows code_name.
 */
package com.galmera.meijing.model;

/**
 * 品牌/型号 (getUserDevicePP, getUserDeviceXH)
 */
public class SysType {
	private String code_name;
	private String code_num;

	public String getCode_name() {
		return code_name;
	}

	public String getCode_num() {
		return code_num;
	}

	@Override
	public String toString() {
		return code_name;
	}
}
