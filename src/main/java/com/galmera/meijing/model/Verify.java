/*
 * Carries a dxcode string and an enddate string. It implements Serializable without declaring a
 * serialVersionUID, so the JVM derives one from the class shape.
 */
package com.galmera.meijing.model;

import java.io.Serializable;

public class Verify implements Serializable{
	
	private String dxcode;
	private String enddate;
	public String getDxcode() {
		return dxcode;
	}
	public void setDxcode(String dxcode) {
		this.dxcode = dxcode;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	
}
