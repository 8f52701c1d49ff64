/*
 * Response with a numeric code, a message and data that carries a nullable amount.
 */
package com.renmera.fitness.main.course3.finder.model.bean

data class MyScheduleCountBean(
        val code: Int?,
        val data: Data?,
        val msg: String?
) {

    data class Data(
            val amount: Int?
    )
}
