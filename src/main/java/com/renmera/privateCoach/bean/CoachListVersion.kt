/*
 * Wraps a response holding a status code, message and nullable version string.
 */
package com.renmera.privateCoach.bean

data class CoachListVersion(
        val code: Int?,
        val data: Data?,
        val msg: String?
) {
        data class Data(
                val version: String?
        )
}
