package com.renmera.exerciseplan.bean

/**
 * All sport plans of one day.
 */
data class TodayExercisePlanBean(
        var code: Int = 0,
        var data: List<PlanItem>? = null,
        var msg: String? = null
)
