/*
 * Plain bean of string fields in matched hj and lj groups (code, wd, value, onoff) plus isstart
 * and types, with no parsing or defaults. Every getter returns null until its setter runs.
 */
package com.galmera.meijing.model;

public class AirSysLeaveGo {

	private String hjcode;
	private String ljcode;
	private String isstart;
	private String types;
	/**
	 * The fields are declared in pairs on one line. Each field's getter and setter are
	 * independent, so setting one side never touches the other.
	 */
	private String ljwd,hjwd;
	private String ljvalue,hjvalue;
	private String hjonoff,ljonoff;


	public String getHjvalue() {
		return hjvalue;
	}

	public void setHjvalue(String hjvalue) {
		this.hjvalue = hjvalue;
	}

	public String getHjcode() {
		return hjcode;
	}

	public void setHjcode(String hjcode) {
		this.hjcode = hjcode;
	}

	public String getLjwd() {
		return ljwd;
	}

	public void setLjwd(String ljwd) {
		this.ljwd = ljwd;
	}

	public String getLjcode() {
		return ljcode;
	}

	public void setLjcode(String ljcode) {
		this.ljcode = ljcode;
	}

	public String getLjvalue() {
		return ljvalue;
	}

	public void setLjvalue(String ljvalue) {
		this.ljvalue = ljvalue;
	}

	public String getHjwd() {
		return hjwd;
	}

	public void setHjwd(String hjwd) {
		this.hjwd = hjwd;
	}

	public String getIsstart() {
		return isstart;
	}

	public void setIsstart(String isstart) {
		this.isstart = isstart;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getLjonoff() {
		return ljonoff;
	}

	public void setLjonoff(String ljonoff) {
		this.ljonoff = ljonoff;
	}

	public String getHjonoff() {
		return hjonoff;
	}

	public void setHjonoff(String hjonoff) {
		this.hjonoff = hjonoff;
	}
}
