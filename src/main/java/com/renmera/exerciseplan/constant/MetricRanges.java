/*
 * Supplies picker data for body measurements. Each get...Data method returns the strings i plus
 * unit, for i from 0 up to one below a per-metric limit. The matching get...DefaultIndex method
 * picks the starting position. Because entry i holds value i, a valid stored value is its own
 * index; values of zero or below, or at or past the limit, fall back to a fixed preset. Limits and
 * presets are private static fields shared by each pair, while getOtherData and getOtherDefault
 * use literal numbers.
 */
package com.renmera.exerciseplan.constant;

import java.util.ArrayList;

public class MetricRanges {
    //身体各项数据修正初始默认值
    private static int DBP_PRESET_VALUE = 75,    //舒张压 0-150
                       SBP_PRESET_VALUE = 115 ,//收缩压 0-200
                       THIGH_LINE_PRESET_VALUE = 50,//大腿围 0-100
                       HIPLINE_PRESET_VALUE = 100,   //臀围 0-200
                       CHEST_PRESET_VALUE = 100,     //胸围 0-200
                       SHOULDER_BREADTH_PRESET_VALUE = 50,  //肩宽 0-100
                       WAISTLINE_PRESET_VALUE = 100,     //腰围 0-200
                       HEART_RATE_PRESET_VALUE = 70,     //心率 0-150
                       VO2_MAX_PRESET_VALUE=30;         //最大摄氧量 0-150


    //各项数据上限（不含）
    private static int UPPER_LINMMIT_CHEST=201,//胸围长度 0-200
                       UPPER_LINMMIT_DBP=151,//舒张压 0-150
                       UPPER_LINMMIT_SBP=201,//收缩压 0-200
                       UPPER_LINMMIT_THIGHLINE=101,//大腿围 0-100
                       UPPER_LINMMIT_HIPLINE=201,  //臀围长度 0-200
                       UPPER_LINMMIT_SHOULDER_BREADTH=101,//肩宽 0-100
                       UPPER_LINMMIT_WAISTLINE=201,     //腰围 0-200
                       UPPER_LINMMIT_HEARTRATE=151 ,//静息心率 0-150
                       UPPER_LINMMIT_VO2MAX=151;     //最大摄氧量 0-150



    /**
     * Limit 201 gives 201 entries, from "0" to "200" followed by unit; with "cm" that is "0cm"
     * through "200cm". A null unit gives "0null" and so on, by string concatenation.
     */
    public static  ArrayList<String> getChestData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        for (int i=0;i<UPPER_LINMMIT_CHEST;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }

    //胸围默认值显示
    public static int getChestPresetDefaultIndex(int value){
        // Values 1 to 200 are returned as they are, so 88 gives 88, while 0 and 250 both give the
        // preset 100. Zero is never returned, even though the list has a 0 entry.
        if (value<=0||value>=UPPER_LINMMIT_CHEST){
            return CHEST_PRESET_VALUE;
        }else {
            return value;
        }
    }

    //肩宽限制范围0-100
    public static ArrayList<String> getShoulerBreadthData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        // Limit 101 gives entries 0 to 100, each followed by unit.
        for (int i=0;i<UPPER_LINMMIT_SHOULDER_BREADTH;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }

    //肩宽显示默认值
    public static int getShoulerBreadthDefaultIndex(int value){
        // Values 1 to 100 pass through; anything else gives 50.
        if (value<=0||value>=UPPER_LINMMIT_SHOULDER_BREADTH){
            return SHOULDER_BREADTH_PRESET_VALUE;
        }else {
            return value;
        }
    }

    //腰围限制范围0-200
    public static ArrayList<String> getWaistLineData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        // Limit 201 gives entries 0 to 200.
        for (int i=0;i<UPPER_LINMMIT_WAISTLINE;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }


    //默认值显示
    public static int getWaistLineDefaultIndex(int value){
        // Values 1 to 200 pass through; anything else gives 100.
        if (value<=0||value>=UPPER_LINMMIT_WAISTLINE){
            return WAISTLINE_PRESET_VALUE;
        }else {
            return value;
        }
    }


    //臀围限制范围0-200
    public static ArrayList<String> getHipLineData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        // Same 0 to 200 range as waist and chest.
        for (int i=0;i<UPPER_LINMMIT_HIPLINE;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }

    //默认值显示
    public static int getHipLineDefaultIndex(int value){
        // Values 1 to 200 pass through; anything else gives 100.
        if (value<=0||value>=UPPER_LINMMIT_HIPLINE){
            return HIPLINE_PRESET_VALUE;
        }else {
            return value;
        }
    }



    //大腿围限制范围0-100
    public static ArrayList<String> getThighLineData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        // Limit 101 gives entries 0 to 100.
        for (int i=0;i<UPPER_LINMMIT_THIGHLINE;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }

    //默认值显示
    public static int getThighLineDefaultIndex(int value){
        // Values 1 to 100 pass through; anything else gives 50.
        if (value<=0||value>=UPPER_LINMMIT_THIGHLINE){
            return THIGH_LINE_PRESET_VALUE;
        }else {
            return value;
        }
    }

    //舒张压范围0-150
    public static ArrayList<String> getDBPData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        // Limit 151 gives 151 entries, 0 to 150.
        for (int i=0;i<UPPER_LINMMIT_DBP;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }

    //默认值显示
    public static int getDBPDefaultIndex(int value){
        // Values 1 to 150 pass through, so 160 gives the preset 75.
        if (value<=0||value>=UPPER_LINMMIT_DBP){
            return DBP_PRESET_VALUE;
        }else {
            return value;
        }
    }

    //收缩压范围0-200
    public static ArrayList<String> getSBPData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        // Limit 201 gives entries 0 to 200.
        for (int i=0;i<UPPER_LINMMIT_SBP;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }

    //默认值显示
    public static int getSBPDefaultIndex(int value){
        // Values 1 to 200 pass through; anything else gives 115.
        if (value<=0||value>=UPPER_LINMMIT_SBP){
            return SBP_PRESET_VALUE;
        }else {
            return value;
        }
    }

    //静息心率范围0-150
    public static ArrayList<String> getHeartRateData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        // Entries 0 to 150.
        for (int i=0;i<UPPER_LINMMIT_HEARTRATE;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }

    //默认值显示
    public static int getHeartRateDefaultIndex(int value){
        // Values 1 to 150 pass through; anything else gives 70.
        if (value<=0||value>=UPPER_LINMMIT_HEARTRATE){
            return HEART_RATE_PRESET_VALUE;
        }else {
            return value;
        }
    }

    //最大摄氧量范围0-150
    public static ArrayList<String> getVO2MaxData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        // Entries 0 to 150.
        for (int i=0;i<UPPER_LINMMIT_VO2MAX;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }

    //默认值显示
    public static int getVO2MaxDefaultIndex(int value){
        // Values 1 to 150 pass through; anything else gives 30.
        if (value<=0||value>=UPPER_LINMMIT_VO2MAX){
            return VO2_MAX_PRESET_VALUE;
        }else {
            return value;
        }
    }

    //其他数据范围 0-199
    public static ArrayList<String> getOtherData(String unit){
        ArrayList<String> shareArray=new ArrayList<>();
        // The literal bound 200 gives entries 0 to 199, one fewer than the 0 to 200 lists above.
        for (int i=0;i<200;i++){
            shareArray.add(i+unit);
        }
        return shareArray;
    }

    public static int getOtherDefault(){
        // A fixed 100 that lies inside getOtherData's range; no value is checked.
        return 100;
    }


}
