/*
 * Holds one device record as plain strings, with a getter and setter for each field and no logic
 * beyond four temperature getters. Those getters strip every lowercase c from the stored text and
 * fall back to "0" when the field is null, so callers get a bare number string. Every other getter
 * returns the stored value unchanged, including null.
 */
package com.galmera.meijing.model;

public class AirCond {

    private String dev_name;// 设备名称
    private String status;// 状态
    private String dev_id;// 设备id
    private String heat_mode;// 模式
    private String dev_types;
    /**
     * The coordinates and the remaining fields are stored exactly as set; no parsing or validation
     * happens in this class.
     */
    private String dev_x,dev_y;
    private String status_onoff;
    private String mid;
    /**
     * The field name starts with a capital letter, so its setter assigns without this. The
     * parameter differs in case and does not shadow it.
     */
    private String Linkage_output;
    private String dev_mac,areaname;
    /**
     * Of these, temp_out, temp_heat and temp_cool are cleaned by their getters, while
     * temp_comfort, temp_energy and fan_mod come back raw.
     */
    private String temp_out,temp_heat,temp_comfort,temp_cool,temp_energy,fan_mod;

	private String dis_temp,dis_dev_name;
	private String modelnum;

	private String dev_typesName,areaid;
	private String dev_state,dev_type;
	private String isusefk;
	private String dev_xyjb;
	private String status_pm2_5;


	/**
	 * Removes every lowercase c, not only a trailing one. For example, "26c" gives "26" and "c"
	 * gives an empty string. A null field yields "0".
	 */
	public String getTemp_heat() {
		return temp_heat!=null ? temp_heat.replace("c","") : "0";
	}

	public void setTemp_heat(String temp_heat) {
		this.temp_heat = temp_heat;
	}

	public String getDev_name() {
		return dev_name;
	}

	public void setDev_name(String dev_name) {
		this.dev_name = dev_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDev_id() {
		return dev_id;
	}

	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}


	public String getHeat_mode() {
		return heat_mode;
	}

	public void setHeat_mode(String heat_mode) {
		this.heat_mode = heat_mode;
	}

	public String getDev_types() {
		return dev_types;
	}

	public void setDev_types(String dev_types) {
		this.dev_types = dev_types;
	}

	public String getDev_typesName() {
		return dev_typesName;
	}

	public void setDev_typesName(String dev_typesName) {
		this.dev_typesName = dev_typesName;
	}

	public String getDev_xyjb() {
		return dev_xyjb;
	}

	public void setDev_xyjb(String dev_xyjb) {
		this.dev_xyjb = dev_xyjb;
	}

	public String getDev_x() {
		return dev_x;
	}

	public void setDev_x(String dev_x) {
		this.dev_x = dev_x;
	}

	/**
	 * Same cleanup as getTemp_heat: "18c" becomes "18" and null becomes "0".
	 */
	public String getDis_temp() {
		return dis_temp!=null ? dis_temp.replace("c","") : "0";
	}

	public void setDis_temp(String dis_temp) {
		this.dis_temp = dis_temp;
	}

	public String getDev_y() {
		return dev_y;
	}

	public void setDev_y(String dev_y) {
		this.dev_y = dev_y;
	}

	public String getStatus_onoff() {
		return status_onoff;
	}

	public void setStatus_onoff(String status_onoff) {
		this.status_onoff = status_onoff;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getLinkage_output() {
		return Linkage_output;
	}

	public void setLinkage_output(String linkage_output) {
		Linkage_output = linkage_output;
	}

	public String getDev_mac() {
		return dev_mac;
	}

	public void setDev_mac(String dev_mac) {
		this.dev_mac = dev_mac;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	/**
	 * Same c-stripping and "0" default as the other temperature getters.
	 */
	public String getTemp_out() {
		return temp_out!=null ? temp_out.replace("c","") : "0";
	}

	public void setTemp_out(String temp_out) {
		this.temp_out = temp_out;
	}

	/**
	 * Unlike temp_heat, this is returned exactly as stored, including any c suffix or null.
	 */
	public String getTemp_energy() {
		return temp_energy;
	}

	public void setTemp_energy(String temp_energy) {
		this.temp_energy = temp_energy;
	}

	public String getModelnum() {
		return modelnum;
	}

	public void setModelnum(String modelnum) {
		this.modelnum = modelnum;
	}

	public String getFan_mod() {
		return fan_mod;
	}

	public void setFan_mod(String fan_mod) {
		this.fan_mod = fan_mod;
	}

	public String getDev_state() {
		return dev_state;
	}

	public void setDev_state(String dev_state) {
		this.dev_state = dev_state;
	}

	public String getDev_type() {
		return dev_type;
	}

	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}

	public String getDis_dev_name() {
		return dis_dev_name;
	}

	public void setDis_dev_name(String dis_dev_name) {
		this.dis_dev_name = dis_dev_name;
	}

	public String getTemp_cool() {
		return temp_cool!=null ? temp_cool.replace("c","") : "0";
	}

	public void setTemp_cool(String temp_cool) {
		this.temp_cool = temp_cool;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	/**
	 * Returned raw, with no c-stripping and no "0" default for null.
	 */
	public String getTemp_comfort() {
		return temp_comfort;
	}

	public void setTemp_comfort(String temp_comfort) {
		this.temp_comfort = temp_comfort;
	}

	public String getIsusefk() {
		return isusefk;
	}

	public void setIsusefk(String isusefk) {
		this.isusefk = isusefk;
	}

	public String getStatus_pm2_5() {
		return status_pm2_5;
	}

	public void setStatus_pm2_5(String status_pm2_5) {
		this.status_pm2_5 = status_pm2_5;
	}
}
