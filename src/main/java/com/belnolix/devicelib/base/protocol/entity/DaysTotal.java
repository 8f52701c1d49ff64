package com.belnolix.devicelib.base.protocol.entity;

/**
 * Steps and calories of one whole day.
 */
public class DaysTotal {
    private int utc;
    private int totalStpe;
    private int totalKcl;
    private String time;

    public int getUtc() {
        return utc;
    }

    public void setUtc(int utc) {
        this.utc = utc;
    }

    public int getTotalStpe() {
        return totalStpe;
    }

    public void setTotalStpe(int totalStpe) {
        this.totalStpe = totalStpe;
    }

    public int getTotalKcl() {
        return totalKcl;
    }

    public void setTotalKcl(int totalKcl) {
        this.totalKcl = totalKcl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "DaysTotal{" + "utc=" + utc + ", " + "totalStpe=" + totalStpe + ", " + "totalKcl=" + totalKcl + ", " + "time=" + time + "}";
    }
}
