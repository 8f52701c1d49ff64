/*
 * Holds the two WeChat store fields; the overridden toString prints them under a Data label.
 */
package com.renmera.storedetail.bean

/**
 * 获取商户微信群信息实体类
 */
data class WeChatStoreInfo(
        // 微信群图片二维码地址
        val weChatQrCode: String,
        // 商户是否属于微信群商户
        var weChatStore: Boolean
) {

    /**
     *微信群图片二维码地址+商户是否属于微信群商户
     */
    override fun toString(): String {
        return "Data(weChatQrCode=$weChatQrCode, weChatStore=$weChatStore)"
    }

}
