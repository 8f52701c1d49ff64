package com.renmera.exerciseplan.feature.sportdata.model.bean

import com.renmera.commonui.utils.AdapterItem

/**
 * A month of the sport calendar: one entry a day (the filled days of the weeks around the month
 * have fill = true), with the month's sport days and kcal.
 */
data class SportCalendarBean(
        val code: Int,
        val data: Data?,
        val msg: String?
) {
    data class Data(
            var list: List<CalendarDay>? = null,
            var sportsDays: String? = null,
            var sportsDaysUnit: String? = null,
            var sportsCostCal: String? = null,
            var sportsCostCalUnit: String? = null
    )

    data class CalendarDay(
            var dateTime: Long? = null,
            var fill: Boolean? = null,
            var details: List<CalendarDetail>? = null
    ) : AdapterItem

    /**
     * motionType: 1 course, 2 camp, 3 private coach, 4 running, 13 elliptical, 10 and 14 others.
     */
    data class CalendarDetail(
            var motionType: Int? = null,
            var motionText: String? = null,
            var future: Boolean? = null
    )
}
