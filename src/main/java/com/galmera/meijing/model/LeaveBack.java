/*
 * Holds a set of strings with plain getters and setters, none of which is parsed or checked. Four
 * fields start with a value instead of null: hjwd, ljwd and isstart start empty, and jl starts as
 * "5km". Every other field, such as mac, types, commandcode and commandvalue, reads as null until
 * it is set.
 */
package com.galmera.meijing.model;

public class LeaveBack {
    /**
     * Starting hjwd and ljwd as "" means their getters return an empty string, not null, before
     * anything is set.
     */
    private String hjwd = "";
    private String ljwd = "";
    private String mac;

    public String getLjwd() {
        return ljwd;
    }

    public void setLjwd(String ljwd) {
        this.ljwd = ljwd;
    }

    public String getHjwd() {
        return hjwd;
    }

    public void setHjwd(String hjwd) {
        this.hjwd = hjwd;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIsstart() {
        return isstart;
    }

    public void setIsstart(String isstart) {
        this.isstart = isstart;
    }

    private String isstart = "";

    /**
     * "5km" has the same form that Distance.toString produces for 5, a number followed by km.
     * setJl stores any text without checking that form.
     */
    private String jl = "5km";

    public String getJl() {
        return jl;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    private String types;

    public String getCommandcode() {
        return commandcode;
    }

    public void setCommandcode(String commandcode) {
        this.commandcode = commandcode;
    }

    private String commandcode;

    public String getCommandvalue() {
        return commandvalue;
    }

    public void setCommandvalue(String commandvalue) {
        this.commandvalue = commandvalue;
    }

    private String commandvalue;

    public String getHjonoff() {
        return hjonoff;
    }

    public void setHjonoff(String hjonoff) {
        this.hjonoff = hjonoff;
    }

    public String getLjonoff() {
        return ljonoff;
    }

    public void setLjonoff(String ljonoff) {
        this.ljonoff = ljonoff;
    }

    public String getHjvalue() {
        return hjvalue;
    }

    public void setHjvalue(String hjvalue) {
        this.hjvalue = hjvalue;
    }

    public String getLjvalue() {
        return ljvalue;
    }

    public void setLjvalue(String ljvalue) {
        this.ljvalue = ljvalue;
    }

    /**
     * These four fields are independent of hjwd and ljwd above, so setting one group does not
     * update the other.
     */
    private String hjonoff;
    private String ljonoff;
    private String hjvalue;
    private String ljvalue;

}
