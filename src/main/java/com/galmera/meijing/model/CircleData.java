/*
 * Holds one device's state as strings, such as name, mode, on/off, area and several temperature
 * and flow values. Every accessor passes its field through unchanged except getSet_temp and
 * getDis_temp. Those two remove each lowercase c from the stored text and fall back to "0" when
 * nothing was set, so they never return null, while every other getter can.
 */
package com.galmera.meijing.model;

public class CircleData {
    private String areaname;

    public String getStatus_mode() {
        return status_mode;
    }

    public void setStatus_mode(String status_mode) {
        this.status_mode = status_mode;
    }

    private String status_mode;

    private String dev_name;

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    /**
     * String.replace removes every lowercase c, not only a trailing one. Examples: "26c" gives
     * "26", "26" stays "26", and null gives "0". An uppercase "C" or a "℃" is left in place.
     */
    public String getSet_temp() {
        return set_temp != null ? set_temp.replace("c", "") : "0";
    }

    public void setSet_temp(String set_temp) {
        this.set_temp = set_temp;
    }

    private String set_temp;

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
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

    /**
     * dis_T_work and dis_T_flow are returned as stored, with no c stripping and no null fallback.
     */
    public String getDis_T_work() {
        return dis_T_work;
    }

    public void setDis_T_work(String dis_T_work) {
        this.dis_T_work = dis_T_work;
    }

    public String getDis_T_flow() {
        return dis_T_flow;
    }

    public void setDis_T_flow(String dis_T_flow) {
        this.dis_T_flow = dis_T_flow;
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

    public String getDis_flowsp() {
        return dis_flowsp;
    }

    public void setDis_flowsp(String dis_flowsp) {
        this.dis_flowsp = dis_flowsp;
    }

    public String getDev_mac() {
        return dev_mac;
    }

    public void setDev_mac(String dev_mac) {
        this.dev_mac = dev_mac;
    }

    /**
     * Applies the same conversion as getSet_temp to dis_temp; the field itself keeps its c,
     * because only the getter strips it.
     */
    public String getDis_temp() {
        return dis_temp != null ? dis_temp.replace("c", "") : "0";
    }

    public void setDis_temp(String dis_temp) {
        this.dis_temp = dis_temp;
    }

    private String dev_id;
    private String dev_types;
    private String dev_typesName;
    private String dis_T_work;
    private String dis_T_flow;
    private String dev_state;
    private String status_onoff;
    private String dis_flowsp;
    private String dev_mac;
    private String dis_temp;

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
