/*
 * Serializable record of one exercise item: name, set count, count per set with its unit, weight
 * as an int and as a float with its unit, unit type codes and a delete flag.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

import java.io.Serializable;

public class SportItemDto implements Serializable{
    private static final long serialVersionUID = 6629786781881529363L;
    public Long id;
    public String eachGroupUnit;
    public  String weightUnit;
    public String name;

    public boolean isDelete;
    public int eachGroupNum;
    public int groupNum;    //运动组数
    public int weightNum;   //负重
    public int eachGroupUnitType;
    public int weightUnitType;
    /**
     * Kept alongside weightNum; WeightFormatter uses this value first whenever it is above 0.
     */
    public float weightNumF; //负重小数

    /**
     * Debug text; the unit type codes and weightNumF are left out.
     */
    @Override
    public String toString() {
        return "SportItemDto{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", eachGroupNum=" + eachGroupNum +
                ", eachGroupUnit='" + eachGroupUnit + '\'' +
                ", groupNum=" + groupNum +
                ", weightNum=" + weightNum +
                ", weightUnit='" + weightUnit + '\'' +
                ", isDelete=" + isDelete +
                '}';
    }
}
