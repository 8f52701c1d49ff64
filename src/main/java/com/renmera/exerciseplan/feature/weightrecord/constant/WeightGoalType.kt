/*
 * String codes for the weight goal mode: "1" loss, "2" gain.
 */
package com.renmera.exerciseplan.feature.weightrecord.constant

class WeightGoalType {

    companion object {
        /**
         * 减脂模式 1
         */
        const val WEIGHT_LOSS = "1"

        /**
         * 增重模式 2
         */
        const val WEIGHT_GAIN = "2"
    }
}
