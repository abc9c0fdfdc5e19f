/*
 * Holds mid, fhid, sjnames and count with plain accessors. CurrentHouse copies only fhid and
 * sjnames from it, so mid and count must be carried over separately.
 */
package com.galmera.meijing.model;

public class HouseData {
    private String mid;
    private String fhid;
    private String sjnames;
    private int count;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getFhid() {
        return fhid;
    }

    public void setFhid(String fhid) {
        this.fhid = fhid;
    }

    public String getSjnames() {
        return sjnames;
    }

    public void setSjnames(String sjnames) {
        this.sjnames = sjnames;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
