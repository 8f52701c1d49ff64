package com.renmera.exerciseplan.feature.sportdata.model.bean

/**
 * The bar charts of the total sport record: for each motion type asked for, one bar a time slot
 * (day, week, month or year, as asked) between the request's start and end time.
 */
data class SportBarChartsBean(
        val code: Int,
        val data: List<SportBarMotion>?,
        val msg: String?
) {
    data class SportBarMotion(
            var motionType: String? = null,
            var statisTimeType: String? = null,
            var details: List<SportBarDetail>? = null
    )

    /**
     * One bar: time is the slot's start (epoch milliseconds), rawValue its height, valueText the
     * label the marker shows.
     */
    data class SportBarDetail(
            var time: Long? = null,
            var value: String? = null,
            var valueText: String? = null,
            var rawValue: Long? = null
    )
}
