/*
 * A Gson-mapped response whose nested data carries a conflict message, read from the JSON keys
 * named in each annotation.
 */
package com.renmera.fitness.model.bean

import com.google.gson.annotations.SerializedName

data class ConflictQueueAppointEntity(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: Data
) {
    data class Data(
        @SerializedName("conflictMsg")
        val conflictMsg: String
    )
}
