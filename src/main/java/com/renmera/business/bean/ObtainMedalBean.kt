/*
 * Mutable medal fields; times defaults to 0, all others nullable.
 */
package com.renmera.business.bean

data class ObtainMedalBean(
    var content: String?,
    var jumpUrl: String?,
    var picture: String?,
    var times: Int = 0,
    var title: String?,
    var buttonText: String?,
)
