/*
 * Models the coach schedule reply: a nullable list of days, each with nullable am, pm and night
 * lists of AppointTimeUnit slots.
 */
package com.renmera.privateCoach.bean

data class CoachAppointTimeResult(
        val act: Int,
        val code: Int,
        val data: ArrayList<Data>?
) {
    data class Data(
            val amList: List<AppointTimeUnit>?,
            val dateString: String,
            val dayOfWeek: String,
            val nightList: List<AppointTimeUnit>?,
            val pmList: List<AppointTimeUnit>?
    )
}
