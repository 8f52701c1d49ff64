/*
 * Maps each outType code, 1 through 6, to a fixed Chinese display label in desc.
 */
package com.renmera.exerciseplan.feature.sportdata.constant

enum class SportOutType(val outType: Int, val desc: String){
    GROUP_CLASS_ITEM(1, "团课"),
    CAMP_ITEM(2, "训练营"),
    PRIVATE_COACH_ITEM(3, "私教"),
    STORE_TREADMILL_ITEM(4, "门店跑步机"),
    WALKING_ITEM(5, "步行"),
    FREE_TRAINING_ITEM(6, "自由训练")
}
