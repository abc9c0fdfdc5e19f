/*
 * Holds four strings, isworking, hjlj_isstart, pro_isstart and dev_type, each with a plain getter
 * and setter. No value is parsed or checked, so any text that is set is returned unchanged, and
 * unset fields read as null.
 */
package com.galmera.meijing.model;

public class FastSet {

    private String isworking;
    private String hjlj_isstart;
    private String pro_isstart;
    private String dev_type;

    public String getIsworking() {
        return isworking;
    }

    public void setIsworking(String isworking) {
        this.isworking = isworking;
    }

    public String getHjlj_isstart() {
        return hjlj_isstart;
    }

    public void setHjlj_isstart(String hjlj_isstart) {
        this.hjlj_isstart = hjlj_isstart;
    }

    public String getPro_isstart() {
        return pro_isstart;
    }

    public void setPro_isstart(String pro_isstart) {
        this.pro_isstart = pro_isstart;
    }

    public String getDev_type() {
        return dev_type;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }
}
