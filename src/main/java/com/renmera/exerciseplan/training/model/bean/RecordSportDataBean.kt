/*
 * Response holding a code, a message and an optional Data payload.
 */
package com.renmera.exerciseplan.training.model.bean

data class RecordSportDataBean(
    var code: Int?,
    var data: Data? = null,
    var msg: Any? = ""
)
