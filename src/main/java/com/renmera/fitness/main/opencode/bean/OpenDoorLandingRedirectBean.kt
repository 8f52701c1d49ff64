/*
 * Models a redirect response whose nullable data carries an id, name and redirect URL.
 */
package com.renmera.fitness.main.opencode.bean

/**
 * 落地页重定向参数接口返回数据
 */
data class OpenDoorLandingRedirectBean(
    val code: Int?,
    val data: Data?,
    val msg: String?
) {
    data class Data(
        val id: String?,
        val name: String?,
        val redirectUrl: String?
    )
}
