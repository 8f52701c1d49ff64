/*
 * Response whose numeric data defaults to 0 when not given.
 */
package com.renmera.exerciseplan.training.model.bean

data class LongBean(
    val code: Int?,
    val data: Long = 0,
    val msg: Any?
)
