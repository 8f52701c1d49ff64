/*
 * A response holding the user's subscribe and bind flags. Every field is nullable, so hasSubscribe
 * treats null as not subscribed.
 */
package com.renmera.fitness.model.bean

data class UserSubscribeWxBean(
    val code: Int?,
    val data: Data?,
    val msg: Any?
) {
    data class Data(
        val isSubscribe: Boolean?,
        val isBindWx: Boolean?,
        val jumpUrl: String?
    ) {
        fun hasSubscribe(): Boolean = isSubscribe == true
    }
}
