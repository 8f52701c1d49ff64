/*
 * Models the JSON reply to releasing a discount card, parsed by Gson into a code string and a
 * nested data object with the card's status, amount, name and number.
 */
package com.renmera.privateCoach.discountcard

import com.google.gson.annotations.SerializedName

/**
 * 释放优惠券 请求后返回实体
 */
data class ReleaseDiscountCardResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: ReleaseDiscountCardData
) {
    /**
     * Each property is bound to its JSON key by SerializedName, so renaming a property does not
     * change which key it reads.
     */
    data class ReleaseDiscountCardData(
        @SerializedName("cardStatus")
        val cardStatus: Int,
        @SerializedName("discountCardAmount")
        val discountCardAmount: Int,
        @SerializedName("discountCardName")
        val discountCardName: String,
        @SerializedName("discountCardNo")
        val discountCardNo: String
    ) {
        override fun toString(): String {
            return "Data(cardStatus=$cardStatus, discountCardAmount=$discountCardAmount, discountCardName=$discountCardName, discountCardNo=$discountCardNo)"
        }
    }

    override fun toString(): String {
        return "ReleaseDiscountCardResponseEntity(code=$code, data=$data)"
    }

}
