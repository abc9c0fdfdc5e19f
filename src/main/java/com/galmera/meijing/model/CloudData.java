/*
 * Holds several readings, each paired with an _info string, plus an area name, all as plain
 * strings. Every getter returns its field exactly as set, and unset fields read as null. Unlike
 * the AirSystem getters of the same names, getStatus_co2, getVoc, getDis_pm25in and getStatus_rh
 * here apply no "9999" mapping, so that value is returned as it was stored.
 */
package com.galmera.meijing.model;

public class CloudData {
    public String getStatus_co2() {
        return status_co2;
    }

    public void setStatus_co2(String status_co2) {
        this.status_co2 = status_co2;
    }

    public String getStatus_co2_info() {
        return status_co2_info;
    }

    public void setStatus_co2_info(String status_co2_info) {
        this.status_co2_info = status_co2_info;
    }

    /**
     * Each reading and its _info text are separate fields, so setting one leaves the other
     * unchanged and callers must set both when both are needed.
     */
    private String status_co2_info;
    private String status_co2;

    public String getDis_temp() {
        return dis_temp;
    }

    public void setDis_temp(String dis_temp) {
        this.dis_temp = dis_temp;
    }

    public String getDis_temp_info() {
        return dis_temp_info;
    }

    public void setDis_temp_info(String dis_temp_info) {
        this.dis_temp_info = dis_temp_info;
    }

    private String dis_temp;

    private String dis_temp_info;

    public String getVoc() {
        return voc;
    }

    public void setVoc(String voc) {
        this.voc = voc;
    }

    public String getVoc_info() {
        return voc_info;
    }

    public void setVoc_info(String voc_info) {
        this.voc_info = voc_info;
    }

    private String voc;
    private String voc_info;
    /**
     * areaname is the only field here without an _info partner.
     */
    private String areaname;

    public String getDis_pm25in() {
        return dis_pm25in;
    }

    public void setDis_pm25in(String dis_pm25in) {
        this.dis_pm25in = dis_pm25in;
    }

    public String getDis_pm25in_info() {
        return dis_pm25in_info;
    }

    public void setDis_pm25in_info(String dis_pm25in_info) {
        this.dis_pm25in_info = dis_pm25in_info;
    }

    private String dis_pm25in;
    private String dis_pm25in_info;

    public String getStatus_rh() {
        return status_rh;
    }

    public void setStatus_rh(String status_rh) {
        this.status_rh = status_rh;
    }

    public String getStatus_rh_info() {
        return status_rh_info;
    }

    public void setStatus_rh_info(String status_rh_info) {
        this.status_rh_info = status_rh_info;
    }

    private String status_rh;
    private String status_rh_info;

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }


}
