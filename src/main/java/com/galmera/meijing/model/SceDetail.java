/*
 * Stores one command step: a code and value, qjid, an isset flag, a device type, and a start and
 * end time. All are strings passed through unchanged.
 */
package com.galmera.meijing.model;

public class SceDetail {
	private String commandcode;
	private String commandvalue;
	private String qjid;
	private String isset;
	private String dev_type;
	/**
	 * The start and end times are held as separate strings and never compared here. Nothing stops
	 * etime from preceding stime, or either from being null.
	 */
	private String stime;
	private String etime;
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public String getEtime() {
		return etime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	
	public String getCommandcode() {
		return commandcode;
	}
	public void setCommandcode(String commandcode) {
		this.commandcode = commandcode;
	}
	public String getCommandvalue() {
		return commandvalue;
	}
	public void setCommandvalue(String commandvalue) {
		this.commandvalue = commandvalue;
	}
	public String getDev_type() {
		return dev_type;
	}
	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
	public String getIsset() {
		return isset;
	}
	public void setIsset(String isset) {
		this.isset = isset;
	}
	public String getQjid() {
		return qjid;
	}
	public void setQjid(String qjid) {
		this.qjid = qjid;
	}
}
