package com.melsavia.blemidautumn.bluetooth.model;

/**
 * The settings of a ZG band as its three setting blocks (d1, d2, d3: the replies 0x01, 0x02 and 0x83
 * to the firmware query) and the values read from them. ZgCommunication changes a value in its
 * block and writes the three blocks back; the whole is kept as JSON in SdkConfig.
 * d1: 4 unit/language bits, 5 weight, 6 walk stride, 7 run stride, 8-9 steps goal, 10-11 kcal goal,
 * 12 distance goal, 16-19 incoming call (on, start, end hour, ring); d2: 4-7 messages (on, start,
 * end, ring), 8-10 quiet heart rate, 11-14 heart alarm (on, high, low, ring), 15-18 long sitting
 * (on, start, end, ring), 19 wrist roll on; d3: 4-5 wrist roll hours, 6 watch face.
 */
public class DeviceSetting {
    private byte[] d1;
    private byte[] d2;
    private byte[] d3;
    private byte unitSet;
    private int weight;
    private int walkStride;
    private int runStride;
    private int stepsOnceday;
    private int calorieOnceday;
    private int distanceOnceday;
    private int comingCallEnable;
    private int comingCallStartHour;
    private int comingCallEndHour;
    private int comingCallRing;
    private int messageEnable;
    private int messageStartHour;
    private int messageEndHour;
    private int messageRing;
    private int quietHeartEnable;
    private int quietHeartStartHour;
    private int quietHeartEndHour;
    private int heartAlarmEnable;
    private int highHeartAlarm;
    private int lowHeartAlarm;
    private int heartRing;
    private int sitLongAlarmEnable;
    private int sitlongStartHour;
    private int sitlongEndHour;
    private int sitlongRing;
    private int rollEnable;
    private int rollStartHour;
    private int rollEndHour;
    private int watchSelect;

    public byte[] getD1() {
        return d1;
    }

    public void setD1(byte[] d1) {
        this.d1 = d1;
    }

    public byte[] getD2() {
        return d2;
    }

    public void setD2(byte[] d2) {
        this.d2 = d2;
    }

    public byte[] getD3() {
        return d3;
    }

    public void setD3(byte[] d3) {
        this.d3 = d3;
    }

    public byte getUnitSet() {
        return unitSet;
    }

    public void setUnitSet(byte unitSet) {
        this.unitSet = unitSet;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWalkStride() {
        return walkStride;
    }

    public void setWalkStride(int walkStride) {
        this.walkStride = walkStride;
    }

    public int getRunStride() {
        return runStride;
    }

    public void setRunStride(int runStride) {
        this.runStride = runStride;
    }

    public int getStepsOnceday() {
        return stepsOnceday;
    }

    public void setStepsOnceday(int stepsOnceday) {
        this.stepsOnceday = stepsOnceday;
    }

    public int getCalorieOnceday() {
        return calorieOnceday;
    }

    public void setCalorieOnceday(int calorieOnceday) {
        this.calorieOnceday = calorieOnceday;
    }

    public int getDistanceOnceday() {
        return distanceOnceday;
    }

    public void setDistanceOnceday(int distanceOnceday) {
        this.distanceOnceday = distanceOnceday;
    }

    public int getComingCallEnable() {
        return comingCallEnable;
    }

    public void setComingCallEnable(int comingCallEnable) {
        this.comingCallEnable = comingCallEnable;
    }

    public int getComingCallStartHour() {
        return comingCallStartHour;
    }

    public void setComingCallStartHour(int comingCallStartHour) {
        this.comingCallStartHour = comingCallStartHour;
    }

    public int getComingCallEndHour() {
        return comingCallEndHour;
    }

    public void setComingCallEndHour(int comingCallEndHour) {
        this.comingCallEndHour = comingCallEndHour;
    }

    public int getComingCallRing() {
        return comingCallRing;
    }

    public void setComingCallRing(int comingCallRing) {
        this.comingCallRing = comingCallRing;
    }

    public int getMessageEnable() {
        return messageEnable;
    }

    public void setMessageEnable(int messageEnable) {
        this.messageEnable = messageEnable;
    }

    public int getMessageStartHour() {
        return messageStartHour;
    }

    public void setMessageStartHour(int messageStartHour) {
        this.messageStartHour = messageStartHour;
    }

    public int getMessageEndHour() {
        return messageEndHour;
    }

    public void setMessageEndHour(int messageEndHour) {
        this.messageEndHour = messageEndHour;
    }

    public int getMessageRing() {
        return messageRing;
    }

    public void setMessageRing(int messageRing) {
        this.messageRing = messageRing;
    }

    public int getQuietHeartEnable() {
        return quietHeartEnable;
    }

    public void setQuietHeartEnable(int quietHeartEnable) {
        this.quietHeartEnable = quietHeartEnable;
    }

    public int getQuietHeartStartHour() {
        return quietHeartStartHour;
    }

    public void setQuietHeartStartHour(int quietHeartStartHour) {
        this.quietHeartStartHour = quietHeartStartHour;
    }

    public int getQuietHeartEndHour() {
        return quietHeartEndHour;
    }

    public void setQuietHeartEndHour(int quietHeartEndHour) {
        this.quietHeartEndHour = quietHeartEndHour;
    }

    public int getHeartAlarmEnable() {
        return heartAlarmEnable;
    }

    public void setHeartAlarmEnable(int heartAlarmEnable) {
        this.heartAlarmEnable = heartAlarmEnable;
    }

    public int getHighHeartAlarm() {
        return highHeartAlarm;
    }

    public void setHighHeartAlarm(int highHeartAlarm) {
        this.highHeartAlarm = highHeartAlarm;
    }

    public int getLowHeartAlarm() {
        return lowHeartAlarm;
    }

    public void setLowHeartAlarm(int lowHeartAlarm) {
        this.lowHeartAlarm = lowHeartAlarm;
    }

    public int getHeartRing() {
        return heartRing;
    }

    public void setHeartRing(int heartRing) {
        this.heartRing = heartRing;
    }

    public int getSitLongAlarmEnable() {
        return sitLongAlarmEnable;
    }

    public void setSitLongAlarmEnable(int sitLongAlarmEnable) {
        this.sitLongAlarmEnable = sitLongAlarmEnable;
    }

    public int getSitlongStartHour() {
        return sitlongStartHour;
    }

    public void setSitlongStartHour(int sitlongStartHour) {
        this.sitlongStartHour = sitlongStartHour;
    }

    public int getSitlongEndHour() {
        return sitlongEndHour;
    }

    public void setSitlongEndHour(int sitlongEndHour) {
        this.sitlongEndHour = sitlongEndHour;
    }

    public int getSitlongRing() {
        return sitlongRing;
    }

    public void setSitlongRing(int sitlongRing) {
        this.sitlongRing = sitlongRing;
    }

    public int getRollEnable() {
        return rollEnable;
    }

    public void setRollEnable(int rollEnable) {
        this.rollEnable = rollEnable;
    }

    public int getRollStartHour() {
        return rollStartHour;
    }

    public void setRollStartHour(int rollStartHour) {
        this.rollStartHour = rollStartHour;
    }

    public int getRollEndHour() {
        return rollEndHour;
    }

    public void setRollEndHour(int rollEndHour) {
        this.rollEndHour = rollEndHour;
    }

    public int getWatchSelect() {
        return watchSelect;
    }

    public void setWatchSelect(int watchSelect) {
        this.watchSelect = watchSelect;
    }
}
