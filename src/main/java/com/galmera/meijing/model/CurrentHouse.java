/*
 * Keeps fhid, sjnames, mid and count, and can fill the first two from a HouseData.
 */
package com.galmera.meijing.model;

public class CurrentHouse {
    /**
     * Copies only fhid and sjnames from houseData, so mid stays null and count stays 0 even when
     * houseData holds values for them. houseData must be non-null, because its getters are called
     * directly.
     */
    public CurrentHouse(HouseData houseData) {
        fhid = houseData.getFhid();
        sjnames = houseData.getSjnames();
    }

    public CurrentHouse() {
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

    /**
     * Replaces fhid and sjnames on this instance, leaving mid and count as they were.
     */
    public void setHouse(HouseData house) {
        this.fhid = house.getFhid();
        this.sjnames = house.getSjnames();
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    private String fhid;
    private String sjnames;
    private int count;
    private String mid;
}
