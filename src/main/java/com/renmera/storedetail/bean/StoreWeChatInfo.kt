/*
 * Holds a response whose WeChatStoreInfo data and msg are non-null, unlike the case list entity.
 */
package com.renmera.storedetail.bean

data class StoreWeChatInfo
    (
        val act: Int,
        val code: Int,
        val data: WeChatStoreInfo,
        val msg: String,
        val page: Any
)
