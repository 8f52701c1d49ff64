/*
 * Models the price-calculation reply for coach goods: CommonResponse supplies the shared response
 * fields, while data carries the computed amounts, coupon ids, a CycActivityRecommend block and an
 * error message, with money kept as strings.
 */
package com.renmera.privateCoach.bean

import com.google.gson.annotations.SerializedName
import com.renmera.net.model.CommonResponse

class CalculateCoachGoodsPriceBean(
    @SerializedName("data")
    var data: Data? = Data()
) : CommonResponse() {

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use
     * it, leaving these defaults for keys absent from the JSON, with amounts starting at "0".
     */
    data class Data(
        @SerializedName("actualAmount")
        var actualAmount: String?="0",//金额
        @SerializedName("couponIdList")
        var couponIdList: List<Any>?= emptyList(),
        @SerializedName("cycActivityRecommend")
        var cycActivityRecommend: CycActivityRecommend?= CycActivityRecommend(),
        @SerializedName("goodsUnitPrice")
        var goodsUnitPrice: String?="",
        @SerializedName("orderAmount")
        var orderAmount: String?="0",//费用明细
        @SerializedName("totalDiscounts")
        var totalDiscounts: String?="0",
        @SerializedName("errMsg")
        var errMsg: String?=""
    ) {
        /**
         * Filled from the object under cycActivityRecommend; only activityGoodsNum is numeric, and
         * discount values stay strings.
         */
        data class CycActivityRecommend(
            @SerializedName("activityGoodsNum")
            var activityGoodsNum: Int?=0,
            @SerializedName("currentDiscountMoney")
            var currentDiscountMoney: String?="",
            @SerializedName("finalDiscountMoney")
            var finalDiscountMoney: String?="",
            @SerializedName("reduceActivityInfo")
            var reduceActivityInfo: String?="",
            @SerializedName("currentActivityName")
            var currentActivityName: String?="",  //优惠活动名称
            @SerializedName("currentActivityId")
            var currentActivityId: String?="",
        )
    }
}
