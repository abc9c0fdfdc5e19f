/*
 * Carries a fan value together with a command code and a command value as three strings. Each is
 * read and written through a plain getter and setter, with no conversion or defaults.
 */
package com.galmera.meijing.model;

public class OnekeyData {
	private String fan;
	private String commandcode;
	private String commandvalue;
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
	public String getFan() {
		return fan;
	}
	public void setFan(String fan) {
		this.fan = fan;
	}
	
}
