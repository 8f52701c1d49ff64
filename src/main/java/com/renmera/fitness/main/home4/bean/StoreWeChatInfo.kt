/*
 * Holds a store's WeChat QR code string and a mutable flag, printed under the label Data.
 */
package com.renmera.fitness.main.home4.bean

data class StoreWeChatInfo(
        val weChatQrCode: String,
        var weChatStore: Boolean
) {
    override fun toString(): String {
        return "Data(weChatQrCode=$weChatQrCode, weChatStore=$weChatStore)"
    }
}
