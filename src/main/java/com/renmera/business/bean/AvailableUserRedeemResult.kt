/*
 * Response for a redeem-availability query: act, code and msg status fields plus a nullable list
 * of entries.
 */
package com.renmera.business.bean

data class AvailableUserRedeemResult(var act: Int?, var code: Int?, var data: MutableList<Data>?, var msg: String?) {
    /**
     * Every field is nullable; the adapter shows goodsName, treats bizStatus 1 as unusable and
     * then shows failReasonDescribe.
     */
    data class Data(var id: String?,
                    var channel: String?,
                    var channelDescribe: String?,
                    var code: String?,
                    var describe: String?,
                    var goodsName: String?,
                    var resultButtonDescribe: String?,
                    var resultButtonJumpUrl: String?,
                    var storeId: String?,
                    var title: String?,
                    var bizStatus: Int?,
                    var failJumpUrl: String?,//不可用跳转地址
                    var failReasonDescribe: String?,//不可用原因
                    var storeName: String?,
                    var redeemPageJumpUrl: String? //点击前往兑换
    )
}
