/*
 * Models a discount card preview response that Gson reads from JSON: a top-level code string plus
 * a nested data object whose properties map to JSON keys through SerializedName. Both classes
 * replace the generated toString, and the outer one embeds the nested text.
 */
package com.renmera.privateCoach.discountcard

import com.google.gson.annotations.SerializedName

/**
 * 优惠券预览实体
 */
data class OrderDiscountCardInfo(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: DiscountCardData
) {
    /**
     * Holds the card details; the properties are non-null Kotlin types, but Gson fills them by
     * reflection, so a missing key can still leave a null inside.
     */
    data class DiscountCardData(
        @SerializedName("description")
        val description: String,
        @SerializedName("discountCardId")
        val discountCardId: String,
        @SerializedName("discountCardName")
        val discountCardName: String,
        @SerializedName("discountCardPeriod")
        val discountCardPeriod: String,
        @SerializedName("discountCardStatus")
        val discountCardStatus: String,
        @SerializedName("discountCardStatusCode")
        val discountCardStatusCode: Int,
        @SerializedName("discountTotalAmount")
        val discountTotalAmount: Int,
        @SerializedName("userCardCode")
        val userCardCode: String,
        @SerializedName("userCardRecordId")
        val userCardRecordId: Int,
        @SerializedName("userId")
        val userId: Int
    ) {
        /**
         * Labels the output Data(...) and lists every property in declaration order.
         */
        override fun toString(): String {
            return "Data(description=$description, discountCardId=$discountCardId, discountCardName=$discountCardName, discountCardPeriod=$discountCardPeriod, discountCardStatus=$discountCardStatus, discountCardStatusCode=$discountCardStatusCode, discountTotalAmount=$discountTotalAmount, userCardCode=$userCardCode, userCardRecordId=$userCardRecordId, userId=$userId)"
        }
    }

    /**
     * The data part is printed through DiscountCardData.toString via the string template.
     */
    override fun toString(): String {
        return "OrderDiscountCardInfoEntity(code=$code, data=$data)"
    }


}
