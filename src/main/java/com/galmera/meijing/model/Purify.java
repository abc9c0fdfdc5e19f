/*
 * Holds one device detail record: area, names, type codes, several status flags, flow and
 * temperature readings kept as text, a session id, and a list of FilterDetail entries. Every field
 * starts as null and changes only through its setter. No getter converts, defaults or validates
 * its value. Several fields differ only slightly in name, and each keeps its own value.
 */
package com.galmera.meijing.model;

import java.util.List;

/**
 * 空气净化器详情
 *
 */
public class Purify {
	/**
	 * Separate from dev_name below. Setting one leaves the other as it was, so a caller must fill
	 * both if both are read.
	 */
	private String dis_dev_name;	//显示设备名称
	private String dev_name;
	private String fhname;	//负荷曲线
	/**
	 * Distinct from dev_types further down, which has its own accessors. The two are never
	 * synchronized here.
	 */
	private String dev_type;
	/**
	 * status, dev_state and device_status are three independent strings. No accessor derives one
	 * from another, so each must be set on its own.
	 */
	private String status;
	private String dev_state;
	private String device_status;
	private String status_onoff;
	private String js_jgx;
	private String js_lxjs;		//净化器时长
	private String jsll;
	private String areaid;
	private String areaname;
	private String dev_typesName;
	/**
	 * Not the same field as dev_typesName above. The names differ only by the s, and each getter
	 * returns only its own value.
	 */
	private String dev_typeName;
	private String dev_mac;
	private String dev_types;
	private String jhl;
	private String rsll;
	/**
	 * Kept as text like the other readings. No getter parses it, so a caller converting it to a
	 * number must handle null and non-numeric input.
	 */
	private String dis_T_flow;	//送风温度
	private String dis_p_flow;	//排风温度
	private String ysll;
	private String ystds;
	private String jstds;
	private String ysls;
	private String status_flowcon;	//风量
	/**
	 * The only field that is not a String. It stays null until setJs_detail is called, so callers
	 * must check it before iterating.
	 */
	private List<FilterDetail> js_detail;
	private String min_sm;
	/**
	 * A session id string carried in the same object as the device data. It passes through
	 * unchanged like every other field.
	 */
	private String sessionid;
	public String getDev_typeName() {
		return dev_typeName;
	}
	public void setDev_typeName(String dev_typeName) {
		this.dev_typeName = dev_typeName;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public String getDev_mac() {
		return dev_mac;
	}
	public void setDev_mac(String dev_mac) {
		this.dev_mac = dev_mac;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getDev_typesName() {
		return dev_typesName;
	}
	public void setDev_typesName(String dev_typesName) {
		this.dev_typesName = dev_typesName;
	}
	public String getDev_name() {
		return dev_name;
	}
	public void setDev_name(String dev_name) {
		this.dev_name = dev_name;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getStatus_onoff() {
		return status_onoff;
	}
	public void setStatus_onoff(String status_onoff) {
		this.status_onoff = status_onoff;
	}
	public String getDev_types() {
		return dev_types;
	}
	public void setDev_types(String dev_types) {
		this.dev_types = dev_types;
	}
	public String getStatus_flowcon() {
		return status_flowcon;
	}
	public void setStatus_flowcon(String status_flowcon) {
		this.status_flowcon = status_flowcon;
	}
	public String getYstds() {
		return ystds;
	}
	public void setYstds(String ystds) {
		this.ystds = ystds;
	}
	public String getJstds() {
		return jstds;
	}
	public void setJstds(String jstds) {
		this.jstds = jstds;
	}
	public String getYsll() {
		return ysll;
	}
	public void setYsll(String ysll) {
		this.ysll = ysll;
	}
	public String getYsls() {
		return ysls;
	}
	public void setYsls(String ysls) {
		this.ysls = ysls;
	}
	public String getDis_dev_name() {
		return dis_dev_name;
	}
	public void setDis_dev_name(String dis_dev_name) {
		this.dis_dev_name = dis_dev_name;
	}
	public String getFhname() {
		return fhname;
	}
	public void setFhname(String fhname) {
		this.fhname = fhname;
	}
	
	public String getDev_type() {
		return dev_type;
	}
	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDev_state() {
		return dev_state;
	}
	public void setDev_state(String dev_state) {
		this.dev_state = dev_state;
	}
	public String getDis_T_flow() {
		return dis_T_flow;
	}
	public void setDis_T_flow(String dis_T_flow) {
		this.dis_T_flow = dis_T_flow;
	}
	public String getDis_p_flow() {
		return dis_p_flow;
	}
	public void setDis_p_flow(String dis_p_flow) {
		this.dis_p_flow = dis_p_flow;
	}
	public String getJs_lxjs() {
		return js_lxjs;
	}
	public void setJs_lxjs(String js_lxjs) {
		this.js_lxjs = js_lxjs;
	}
	
	public String getJs_jgx() {
		return js_jgx;
	}
	public void setJs_jgx(String js_jgx) {
		this.js_jgx = js_jgx;
	}
	public List<FilterDetail> getJs_detail() {
		return js_detail;
	}
	/**
	 * Stores the caller's list reference itself, not a copy. Later changes to that list are
	 * visible through getJs_detail, and the reverse also holds.
	 */
	public void setJs_detail(List<FilterDetail> js_detail) {
		this.js_detail = js_detail;
	}
	public String getJhl() {
		return jhl;
	}
	public void setJhl(String jhl) {
		this.jhl = jhl;
	}
	public String getJsll() {
		return jsll;
	}
	public void setJsll(String jsll) {
		this.jsll = jsll;
	}
	public String getDevice_status() {
		return device_status;
	}
	public void setDevice_status(String device_status) {
		this.device_status = device_status;
	}
	public String getMin_sm() {
		return min_sm;
	}
	public void setMin_sm(String min_sm) {
		this.min_sm = min_sm;
	}
	public String getRsll() {
		return rsll;
	}
	public void setRsll(String rsll) {
		this.rsll = rsll;
	}
	
}
