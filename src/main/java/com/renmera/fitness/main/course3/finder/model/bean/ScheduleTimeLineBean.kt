/*
 * Wraps a code, a message and a list of Data entries; within Data only dateString is non-null.
 */
package com.renmera.fitness.main.course3.finder.model.bean

data class ScheduleTimeLineBean(
    val code: Int?,
    val `data`: List<Data>?,
    val msg: String?
) {
    data class Data(
        val dateString: String,
        val dateTimeStamp: Long?,
        val haveClass: Boolean?
    )
}
