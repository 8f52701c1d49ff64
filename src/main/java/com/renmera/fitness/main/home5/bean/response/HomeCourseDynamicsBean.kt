/*
 * Wraps one CourseScheduleBean in data, alongside the status fields act, code, msg and page.
 */
package com.renmera.fitness.main.home5.bean.response

data class HomeCourseDynamicsBean(
        val act: Int? = 0,
        val code: Int? = 0,
        val data: CourseScheduleBean? = null,
        val msg: Any? = "",
        val page: Any? = null
)
