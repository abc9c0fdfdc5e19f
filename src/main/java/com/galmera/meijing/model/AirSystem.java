/*
 * Holds one device record as plain strings: identifiers, names, area, on/off and mode status, and
 * several readings with matching _info strings. Most accessors store or return their field
 * unchanged. The exceptions are the getters for status_co2, status_pm2_5, status_RH, status_rh,
 * dis_pm25in and voc, which report a stored "9999" as an empty string. No field has a default, so
 * any value that was never set reads as null, and nothing is parsed or validated.
 */
package com.galmera.meijing.model;

public class AirSystem {

	private String areaname;
	private String modelnum;
	private String dev_state;
	private String dev_id;
	private String status_filter;
	private String dis_temp;
	private String status_onoff;
	private String dev_type;
	private String dis_dev_name;
	private String dev_name;
	private String status;
	private String dev_typeName;
	private String in_or_out;
	private String dev_types;
	private String dev_typesName;

	/**
	 * Returns the _info string exactly as stored; unlike getStatus_co2, no "9999" check is applied
	 * here.
	 */
	public String getStatus_co2_info() {
		return status_co2_info;
	}

	public void setStatus_co2_info(String status_co2_info) {
		this.status_co2_info = status_co2_info;
	}

	public String getDis_temp_info() {
		return dis_temp_info;
	}

	public void setDis_temp_info(String dis_temp_info) {
		this.dis_temp_info = dis_temp_info;
	}

	public String getDis_pm25in_info() {
		return dis_pm25in_info;
	}

	public void setDis_pm25in_info(String dis_pm25in_info) {
		this.dis_pm25in_info = dis_pm25in_info;
	}

	/**
	 * Each _info field pairs with the reading of the same stem but is stored separately, so
	 * setting one never changes the other.
	 */
	private String voc_info;
	private String status_co2_info;
	private String dis_temp_info;
	private String dis_pm25in_info;
	private String status_rh_info;

	public String getStatus_rh_info() {
		return status_rh_info;
	}

	public void setStatus_rh_info(String status_rh_info) {
		this.status_rh_info = status_rh_info;
	}

	public String getVoc_info() {
		return voc_info;
	}

	public void setVoc_info(String voc_info) {
		this.voc_info = voc_info;
	}

	public String getIn_or_out() {
		return in_or_out;
	}

	public void setIn_or_out(String in_or_out) {
		this.in_or_out = in_or_out;
	}

	private String status_mode;

	public String getStatus_mode() {
		return status_mode;
	}

	public void setStatus_mode(String status_mode) {
		this.status_mode = status_mode;
	}

	private String status_co2;

	/**
	 * A stored "9999" comes back as "", so callers cannot tell it from an empty value. The null
	 * check runs first, so equals is never called on null, and null is returned as null. Example:
	 * "9999" gives "" and "850" gives "850".
	 */
	public String getStatus_co2() {
		return status_co2 != null && status_co2.equals("9999") ? "" : status_co2;
	}

	public void setStatus_co2(String status_co2) {
		this.status_co2 = status_co2;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getDev_id() {
		return dev_id;
	}

	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}

	public String getStatus_filter() {
		return status_filter;
	}

	public void setStatus_filter(String status_filter) {
		this.status_filter = status_filter;
	}

	/**
	 * Unlike several readings in this class, dis_temp has no "9999" mapping and is returned as
	 * stored.
	 */
	public String getDis_temp() {
		return dis_temp;
	}

	public void setDis_temp(String dis_temp) {
		this.dis_temp = dis_temp;
	}

	public String getModelnum() {
		return modelnum;
	}

	public void setModelnum(String modelnum) {
		this.modelnum = modelnum;
	}

	public String getDev_state() {
		return dev_state;
	}

	public void setDev_state(String dev_state) {
		this.dev_state = dev_state;
	}

	public String getStatus_onoff() {
		return status_onoff;
	}

	public void setStatus_onoff(String status_onoff) {
		this.status_onoff = status_onoff;
	}

	/**
	 * Uses the same "9999" to "" mapping as getStatus_co2. The comparison is exact, so " 9999"
	 * with a space is returned unchanged.
	 */
	public String getStatus_pm2_5() {
		return status_pm2_5 != null && status_pm2_5.equals("9999") ? "" : status_pm2_5;
	}

	public void setStatus_pm2_5(String status_pm2_5) {
		this.status_pm2_5 = status_pm2_5;
	}

	private String status_pm2_5;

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

	public String getDev_typeName() {
		return dev_typeName;
	}

	public void setDev_typeName(String dev_typeName) {
		this.dev_typeName = dev_typeName;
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

	public String getDev_mac() {
		return dev_mac;
	}

	public void setDev_mac(String dev_mac) {
		this.dev_mac = dev_mac;
	}

	/**
	 * status_RH is a separate field from status_rh because Java names are case-sensitive. Each has
	 * its own setter, and both getters apply the "9999" mapping.
	 */
	public String getStatus_RH() {
		return status_RH != null && status_RH.equals("9999") ? "" : status_RH;
	}

	public void setStatus_RH(String status_RH) {
		this.status_RH = status_RH;
	}

	private String dev_mac;
	private String status_RH;

	public String getStatus_fan() {
		return status_fan;
	}

	public void setStatus_fan(String status_fan) {
		this.status_fan = status_fan;
	}

	private String status_fan;

	public String getFilter_warning() {
		return filter_warning;
	}

	public void setFilter_warning(String filter_warning) {
		this.filter_warning = filter_warning;
	}

	private String filter_warning;
	private String areaid;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	/**
	 * Applies the "9999" mapping to dis_pm25in, whereas getDis_pm25in_info returns its field
	 * untouched.
	 */
	public String getDis_pm25in() {
		return dis_pm25in != null && dis_pm25in.equals("9999") ? "" : dis_pm25in;
	}

	public void setDis_pm25in(String dis_pm25in) {
		this.dis_pm25in = dis_pm25in;
	}

	private String dis_pm25in;
	private String status_rh;

	/**
	 * Same rule for the lowercase status_rh field; a value set through setStatus_RH does not
	 * appear here.
	 */
	public String getStatus_rh() {
		return status_rh != null && status_rh.equals("9999") ? "" : status_rh;
	}

	public void setStatus_rh(String status_rh) {
		this.status_rh = status_rh;
	}

	/**
	 * setVoc stores the raw input, so the mapping happens on each read and the field itself keeps
	 * "9999".
	 */
	public String getVoc() {
		return voc != null && voc.equals("9999") ? "" : voc;
	}

	public void setVoc(String voc) {
		this.voc = voc;
	}

	private String voc;
}
