/*
 * Shared keys for body-composition data: short upper-case measurement codes, lower-case field
 * names, the intent extra keys for a record's row id and creation time, and a three-step rating
 * with its display labels.
 */
package com.renmera.fitness.main.physique3.constants;

import java.util.HashMap;
import java.util.Map;

public class BodyCompositionConstants {

    public static final String INBODY_NAME = "inbody_box";

    public static final String LUR = "LUR";
    public static final String FUR = "FUR";
    public static final String LDR = "LDR";
    public static final String FDR = "FDR";
    public static final String LUL = "LUL";
    public static final String FUL = "FUL";
    public static final String LDL = "LDL";
    public static final String FDL = "FDL";
    //体重
    public static final String WEIGHT = "WEI";
    //体质指数
    public static final String BMI = "BMI";
    public static final String BMR = "BMR"; //基础代谢率
    public static final String PBF = "PBF";
    public static final String FAT = "FAT"; //脂肪含量
    public static final String MUSLE = "MUS"; //肌肉含量
    public static final String WHR = "WHR"; //腰臀围比
    public static final String LMD = "LMD";
    public static final String FMD = "FMD";
    public static final String MCH = "MCH";
    public static final String FFM = "FFM"; //去脂体重
    public static final String TBW = "TBW"; //身体水含量

    /**
     * These lower-case values match field names that ConnectElectronicActivity3 puts into its
     * upload map: visfat, water, bone, subfat and protein.
     */
    public static final String VISFAT = "visfat";  //内脏脂肪等级
    public static final String WATER = "water";  //体内水分
    /**
     * Used by PhysiqueHistoryDetailActivity as intent extra keys; its detail request itself sends
     * the row id under "rowId".
     */
    public static final String ROWID = "rowid";  //表主键
    public static final String CTIME = "ctime";  //创建时间
    public static final String BONE = "bone";  //骨量
    public static final String YOLANDA = "yolanda";
    public static final String SUBFAT = "subfat";  //皮下脂肪
    public static final String PROTEIN = "protein";  //蛋白质
    /**
     * Ratings run from 1 to 3 in increasing order, and levelMap gives each one its label.
     */
    public static final int LOW_LEVEL = 1;
    public static final int NORMAL_LEVEL = 2;
    public static final int HIGH_LEVEL = 3;

    /**
     * Filled once by the static block when the class loads, with the labels low, normal and high.
     * Looking up a level outside 1 to 3, such as 0, returns null.
     */
    public static final Map<Integer,String> levelMap = new HashMap<>();
    static{
        levelMap.put(LOW_LEVEL,"偏低");
        levelMap.put(NORMAL_LEVEL,"正常");
        levelMap.put(HIGH_LEVEL,"偏高");
    }

}
