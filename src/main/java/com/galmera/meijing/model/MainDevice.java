/*
 * Holds one home-page device record as plain string fields, each with a getter and setter. The
 * setters store values exactly as given. Three getters reshape their value on the way out: those
 * for temp_heat, heat_mode and dis_temp map null to "0" and remove every lowercase "c". Every
 * other getter returns the stored value unchanged, null included, so callers must handle null and
 * parse any numbers themselves.
 */
package com.galmera.meijing.model;

/**
 * 首页实体类对象
 *
 */
public class MainDevice {
	private String areaname;              //区域名称
	private String dev_mac;
	private String status;               //设备状态
	private String status_onoff;         //是否开启
	private String status_mode;          //模式
	private String dev_name;				//设备名称
	private String dis_temp;				//室内温度
	/**
	 * Stored exactly as passed to setTemp_heat, suffix included. Only getTemp_heat normalizes it,
	 * so code that reads the field directly sees the raw form.
	 */
	private String temp_heat;					//加热温度
	private String heat_mode;					//加热模式
	private String dev_type;					//设备类型
	private String temp_out;					//外接温度
	private String temp_energy;				//能源
	private String Linkage_output;
	private String mid;								//联控机id
	private String ljjl;									//累计距离
	private String hjjl;
	private String dev_id;						//设备id
	private String dev_xyjb;
	private String dev_types;
	private String dev_x;						//经度
	private String dev_y;						//纬度
	private String modelnum;
	private String dev_typesName;
	private String dev_state;
	public String getTemp_heat() {
		// A null field reads as "0". Otherwise every lowercase c is removed: "26c" gives "26" and
		// "c26c" gives "26", while an uppercase "26C" comes back unchanged.
		return temp_heat==null?"0":temp_heat.replace("c", "");
	}
	public void setTemp_heat(String temp_heat) {
		this.temp_heat = temp_heat;
	}

	public String getHjjl() {
		return hjjl;
	}
	public void setHjjl(String hjjl) {
		this.hjjl = hjjl;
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
		// Same normalization as getTemp_heat: null yields "0" and "1c" yields "1". The field keeps
		// its suffix, so repeated reads give the same result.
		return heat_mode==null?"0":heat_mode.replace("c", "");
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
	public String getDis_temp() {
		// Same rule again: null becomes "0" and "18c" becomes "18". A stored value of just "c"
		// comes back as an empty string rather than "0".
		return dis_temp==null?"0":dis_temp.replace("c", "");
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
	public String getLjjl() {
		return ljjl;
	}
	public void setLjjl(String ljjl) {
		this.ljjl = ljjl;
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
		// The parameter is the lowercase linkage_output, so the bare name Linkage_output resolves
		// to the field and no this. is needed.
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
	public String getTemp_out() {
		return temp_out;
	}
	public void setTemp_out(String temp_out) {
		this.temp_out = temp_out;
	}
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
	public String getDev_type() {
		return dev_type;
	}
	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
	public String getDev_state() {
		return dev_state;
	}
	public void setDev_state(String dev_state) {
		this.dev_state = dev_state;
	}
	public String getStatus_mode() {
		return status_mode;
	}
	public void setStatus_mode(String status_mode) {
		this.status_mode = status_mode;
	}
}
