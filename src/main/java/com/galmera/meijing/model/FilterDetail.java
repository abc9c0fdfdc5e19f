/*
 * Holds three strings, js_lxlx, js_lxsm and name, with plain getters and setters. It implements
 * Serializable, and because every field is a String, instances can be written through Java object
 * serialization as they are.
 */
package com.galmera.meijing.model;

import java.io.Serializable;

public class FilterDetail implements Serializable {

    private String js_lxlx;
    private String js_lxsm;
    private String name;

    public String getJs_lxlx() {
        return js_lxlx;
    }

    public void setJs_lxlx(String js_lxlx) {
        this.js_lxlx = js_lxlx;
    }

    public String getJs_lxsm() {
        return js_lxsm;
    }

    public void setJs_lxsm(String js_lxsm) {
        this.js_lxsm = js_lxsm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
