/*
 * Holds one hand-sport record: an item id, a count and a calorie total kept as a String. Fields
 * are public, so the accessors add no checks and can be bypassed.
 */
package com.renmera.exerciseplan.bean;

import java.io.Serializable;

public class HandSportItem implements Serializable {
    public String itemId ;
    public int    totalNum ;
    public String totalKcal ;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalKcal() {
        return totalKcal;
    }

    public void setTotalKcal(String totalKcal) {
        this.totalKcal = totalKcal;
    }
}
