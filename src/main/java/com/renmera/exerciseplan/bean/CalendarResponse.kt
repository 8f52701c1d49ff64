package com.renmera.exerciseplan.bean

/**
 * The week strip and the selected day's plan list of today's sport record page.
 */
data class CalendarResponse(
        val act: Int,
        val code: Int,
        val data: Data?,
        val msg: String?,
        val page: Any?
) {
    data class Data(
            var timeLine: List<TimeLineItem>? = null,
            var planList: List<PlanItem>? = null,
            var selectedIndex: String? = null
    )
}
