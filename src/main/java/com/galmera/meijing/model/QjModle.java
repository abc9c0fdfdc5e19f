/*
 * Holds one entry made of a command code and value, a fan value, qjid, a device type, an id, and
 * the three flag strings isset, isc and isstart. All are plain strings with pass-through
 * accessors.
 */
package com.galmera.meijing.model;

public class QjModle {
	private String fan;
	private String commandcode;
	private String commandvalue;
	private String qjid;
	private String dev_type;
	/**
	 * The flags are Strings, not booleans, so any text or null is stored and returned as is, with
	 * no interpretation.
	 */
	private String isset;
	private String isc;
	/**
	 * This field is spelled isstart, while the similar field in Scene is istart. A field-name
	 * based mapping cannot carry one into the other without renaming.
	 */
	private String isstart;
	private String id;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCommandcode() {
		return commandcode;
	}
	public void setCommandcode(String commandcode) {
		this.commandcode = commandcode;
	}
	public String getQjid() {
		return qjid;
	}
	public void setQjid(String qjid) {
		this.qjid = qjid;
	}
	public String getCommandvalue() {
		return commandvalue;
	}
	public void setCommandvalue(String commandvalue) {
		this.commandvalue = commandvalue;
	}
	public String getIsc() {
		return isc;
	}
	public void setIsc(String isc) {
		this.isc = isc;
	}
	public String getIsset() {
		return isset;
	}
	public void setIsset(String isset) {
		this.isset = isset;
	}
	public String getIsstart() {
		return isstart;
	}
	public void setIsstart(String isstart) {
		this.isstart = isstart;
	}
	public String getDev_type() {
		return dev_type;
	}
	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
	public String getFan() {
		return fan;
	}
	public void setFan(String fan) {
		this.fan = fan;
	}

}
