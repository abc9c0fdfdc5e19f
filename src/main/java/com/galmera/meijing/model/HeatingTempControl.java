/*
 * Holds heating temperature values as strings and returns them with every lowercase c removed. Two
 * int helpers build on those getters: getJienengTemp parses temp_heat and getOutTemp parses
 * temp_out, each also dropping any ℃ and truncating the number. isstart is the one field returned
 * unchanged.
 */
package com.galmera.meijing.model;

public class HeatingTempControl {

    private String jlmswd;
    private String bzmswd;
    private String ssmswd;
    private String dtemp_energy;
    private String dtemp_comfort;
    private String dtemp_out;
    private String jhmswd;
    private String dis_temp;
    private String temp_heat;
    private String temp_out;

    public String getTemp_heat() {
        // replace is called directly on the field, so temp_heat must be set before this getter
        // runs; the same precondition holds for every stripping getter in this class.
        return temp_heat.replace("c", "");
    }

    public void setTemp_heat(String temp_heat) {
        this.temp_heat = temp_heat;
    }

    public String getDtemp_comfort() {
        return dtemp_comfort.replace("c", "");

    }

    public void setDtemp_comfort(String dtemp_comfort) {
        this.dtemp_comfort = dtemp_comfort;
    }

    public String getTemp_out() {
        return temp_out.replace("c", "");

    }

    public void setTemp_out(String temp_out) {
        this.temp_out = temp_out;
    }

    public String getDtemp_energy() {
        return dtemp_energy.replace("c", "");

    }

    public void setDtemp_energy(String dtemp_energy) {
        this.dtemp_energy = dtemp_energy;
    }

    public String getDis_temp() {
        return dis_temp.replace("c", "");

    }

    public void setDis_temp(String dis_temp) {
        this.dis_temp = dis_temp;
    }

    public String getDtemp_out() {
        return dtemp_out.replace("c", "");

    }

    public void setDtemp_out(String dtemp_out) {
        this.dtemp_out = dtemp_out;
    }

    public String getJlmswd() {
        return jlmswd.replace("c", "");

    }

    public void setJlmswd(String jlmswd) {
        this.jlmswd = jlmswd;
    }

    public String getBzmswd() {
        return bzmswd.replace("c", "");

    }

    public void setBzmswd(String bzmswd) {
        this.bzmswd = bzmswd;
    }

    public String getSsmswd() {
        return ssmswd.replace("c", "");

    }

    public void setSsmswd(String ssmswd) {
        this.ssmswd = ssmswd;
    }

    public String getJhmswd() {
        return jhmswd.replace("c", "");

    }

    public void setJhmswd(String jhmswd) {
        this.jhmswd = jhmswd;
    }

    public int getJienengTemp() {
        // Strips c through getTemp_heat, then ℃, then parses the rest, so "26.5c" gives 26.5,
        // which the cast turns into 26. A negative value such as "-3.7℃" truncates toward zero to
        // -3. If the remaining text is not a number, Float.parseFloat throws
        // NumberFormatException.
        float temp = Float.parseFloat(getTemp_heat().replace("℃", ""));
        return (int) temp;
    }

    private String isstart;

    public String getIsstart() {
        return isstart;
    }

    public void setIsstart(String isstart) {
        this.isstart = isstart;
    }

    public int getOutTemp() {
        // Same steps on temp_out; for example, "18.9℃" becomes 18.
        float temp = Float.parseFloat(getTemp_out().replace("℃", ""));
        return (int) temp;
    }
}
