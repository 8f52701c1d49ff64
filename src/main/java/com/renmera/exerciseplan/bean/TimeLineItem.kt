package com.renmera.exerciseplan.bean

/**
 * One day of the week strip on today's sport record page.
 */
data class TimeLineItem(
        var weekNum: String? = null,
        var dayStr: String? = null,
        var timeStr: String? = null,
        var isToday: Boolean? = false,
        var isShowRedPoint: Boolean? = false
)
