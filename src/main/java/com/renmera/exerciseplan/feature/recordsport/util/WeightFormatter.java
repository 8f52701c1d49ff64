/*
 * Builds the weight label for an exercise item.
 */
package com.renmera.exerciseplan.feature.recordsport.util;

/**
 * 负重格式化
 */

public class WeightFormatter {
    /**
     * The float weight wins when it is above 0, then the int weight, else the bare-hand label;
     * e.g. (20f, 0, "kg") gives "负重:20.0kg" through float concatenation, and (0f, 20, "kg") gives
     * "负重:20kg".
     */
    public static String getWeightDesc(float weightF, int weightNum, String weightUnit) {
        if (weightF > 0) {
            return "负重:" + weightF + weightUnit;
        } else if (weightNum > 0) {
            return "负重:" + weightNum + weightUnit;
        } else {
            return "负重:徒手";
        }
    }
}
