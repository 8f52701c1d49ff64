/*
 * Pairs a StoreWeChatInfo payload with act, code, msg and page values; toString labels the whole
 * object StoreWeChatInfo.
 */
package com.renmera.fitness.main.home4.bean

data class StoreWeChatResponse(
        val act: Int,
        val code: Int,
        val `data`: StoreWeChatInfo,
        val msg: String,
        val page: Any
) {
    override fun toString(): String {
        return "StoreWeChatInfo(act=$act, code=$code, data=$data, msg=$msg, page=$page)"
    }
}
