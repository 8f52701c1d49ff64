package com.renmera.exerciseplan.feature.sportdata.constant

/**
 * Names of the sport data charts' motion types and time types, as the pages show and log them.
 */
object SportConstants {

    private val MOTION_TYPE_NAMES = mapOf(
            "motionTime" to "运动时长",
            "motionCal" to "消耗热量",
            "freeExerciseWeight" to "自由训练",
            "privateCoachTimes" to "私教",
            "courseTimes" to "团课",
            "campTimes" to "训练营",
            "runningTimes" to "跑步距离",
            "ellipticalTrainerTime" to "椭圆机"
    )

    private val TIME_TYPE_NAMES = mapOf(
            "day" to "日",
            "week" to "周",
            "month" to "月",
            "year" to "年"
    )

    /**
     * The shown name of a motion type; "" for null or an unknown type.
     */
    @JvmStatic
    fun getMotionTypeName(motionType: String?): String = MOTION_TYPE_NAMES[motionType] ?: ""

    /**
     * The shown name of a time type; "" for null or an unknown type.
     */
    @JvmStatic
    fun getTimeTypeName(timeType: String?): String = TIME_TYPE_NAMES[timeType] ?: ""
}
