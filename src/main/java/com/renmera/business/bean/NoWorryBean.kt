/*
 * Holds a response code, message and nested data with tip fields.
 */
package com.renmera.business.bean

data class NoWorryBean(
    val code: Int?,
    val `data`: Data?,
    val msg: String?
) {
    data class Data(
        val jumpUrl: String?,
        val tip: Boolean?,
        val tipMessage: String?
    )
}
