/*
 * Holds one appointment time slot's start, end, id, status code and display texts.
 */
package com.renmera.privateCoach.bean

data class AppointTimeUnit(
        val endTime: Int,
        val id: Any,
        val startTime: Long,
        val status: Int,
        val statusDescription: String,
        val timeDescription: String
)
