/*
 * Enumerates the device kinds, each with a display name and a numeric index from 1 to 5, which
 * toString joins into a single label.
 */
package com.belnolix.devicelib.base.entity;

public enum DeviceType {
    /**
     * 手环
     */
    Tracker("手环", 1),


    /**
     * 秤
     */
    Scale("秤", 2),


    /**
     * 心率带
     */
    HRMonitor("心率带", 3),

    /**
     * 踏频
     */
    Cadence("踏频", 4),


    /**
     * 跳绳
     */
    Jump("跳绳", 5);

    private String name;
    private int index;

    private DeviceType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * 返回 "编号_名称"
     */
    @Override
    public String toString() {
        // Scale, for example, yields "2_秤".
        return index + "_" + name;
    }
}
