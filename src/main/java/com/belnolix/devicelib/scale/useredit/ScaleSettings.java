/*
 * Connection options for a scale: the inherited body data plus a device user id, a user address
 * and a weight unit.
 */
package com.belnolix.devicelib.scale.useredit;

import com.belnolix.devicelib.base.entity.ConnectOptions;

/**
 * 设置秤参数
 */
public class ScaleSettings extends ConnectOptions {
    /** 单位 Kg (千克) */
    public static final int SCALE_UNIT_KG = 0;
    /** 单位 Lb (磅) */
    public static final int SCALE_UNIT_LB = 1;
    /** 单位 St (英石) */
    public static final int SCALE_UNIT_ST = 2;
    /** 单位 Gj */
    public static final int SCALE_UNIT_GJ = 3;

    /** 设备用户Id */
    private int id = 0xFF;
    /** 用户的蓝牙Mac地址 */
    private String userScaleAddress;
    /** 设置体重秤所使用的体重单位 */
    private int unit = SCALE_UNIT_KG;

    /**
     * Copies only weight, age, height and sex from the given options. The id, address and unit
     * stay as they were, and a null argument throws.
     */
    public void initData(ConnectOptions connectOptions) {
        setWeight(connectOptions.getWeight());
        setAge(connectOptions.getAge());
        setHeight(connectOptions.getHeight());
        setSex(connectOptions.getSex());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserScaleAddress() {
        return userScaleAddress;
    }

    public void setUserScaleAddress(String userScaleAddress) {
        this.userScaleAddress = userScaleAddress;
    }

    public int getUnit() {
        return unit;
    }

    /**
     * The value is not checked against the SCALE_UNIT constants.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

}
