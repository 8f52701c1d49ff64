/*
 * Holds one heart-rate record: a start time string, a UTC value and an int array of readings.
 * compareTo orders records by utc, so a list of them sorts by that value.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.Arrays;

import com.belnolix.devicelib.log.TimeUtil;

/**
 *　　描述: 心率数据结构
*/
public class HeartRateData implements Comparable<HeartRateData> {

    private String startTime;
    private long utc;
    private int[] heart;

    public String getStartTime() {
        // Returns the stored string after passing it through TimeUtil.formtYMDHMS, while toString
        // prints the raw stored string.
        return TimeUtil.formtYMDHMS(startTime);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getUtc() {
        return utc;
    }

    public void setUtc(long utc) {
        this.utc = utc;
    }

    public int[] getHeart() {
        return heart;
    }

    public void setHeart(int[] heart) {
        this.heart = heart;
    }

    @Override
    public String toString() {
        return "HeartRateData{" +
                "utc=" + utc +
                ", startTime='" + startTime + '\'' +
                ", heart=" + Arrays.toString(heart) +
                '}';
    }

    @Override
    public int compareTo(HeartRateData another) {
        // Orders records ascending by utc. For example, 100 compared with 160 gives -60, so the
        // record with utc 100 sorts first.
        return (int) (this.getUtc() - another.getUtc());
    }
}
