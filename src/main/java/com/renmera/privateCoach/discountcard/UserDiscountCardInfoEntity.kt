/*
 * Models a Gson-parsed discount card response: a response code and a data block with card status,
 * identifiers, an amount in cents, display flags and a nested set of payment parameters. Derived
 * properties turn the raw status and amount into a boolean and a decimal value. The nested
 * parameters render themselves as a key=value string.
 */
package com.renmera.privateCoach.discountcard

import com.google.gson.annotations.SerializedName

data class UserDiscountCardInfoEntity(
        @SerializedName("code")
        val code: String,
        @SerializedName("data")
        val data: DiscountCardData
) {
    data class DiscountCardData(
            @SerializedName("getCardStatus")
            val getCardStatus: Int,
            @SerializedName("discountCardNo")
            val discountCardNo: String,
            @SerializedName("getDiscountcardParam")
            val getDiscountcardParam: DiscountCardPayParam,
            @SerializedName("discountCardId")
            val discountCardId: String,
            @SerializedName("discountCardName")
            val discountCardName: String,
            @SerializedName("discountCardAmount")
            val discountCardAmount: Int,
            @SerializedName("innerOrderNo")
            val innerOrderNo: String,
            @SerializedName("canCancelBizOrder")
            val canCancelBizOrder: Boolean,
            @SerializedName("allowShowCard")
            val allowShowCard: Boolean,
            @SerializedName("minBuyNum")
            val minBuyNum: Int
    ) {

        val hasAgreeDiscount: Boolean
            get() = allowShowCard

        /**
         * True only when getCardStatus is 2 (GET_CARD_NOT_USE); statuses 0, 1 and 3 all give
         * false.
         */
        val isWxSigned: Boolean
            get() = getCardStatus == GET_CARD_NOT_USE

        // Amount is delivered in cents
        val convertDiscountCardAmount: Double
            get() {
                // Multiplying by 1.0 first makes the division floating point, so 1999 becomes
                // 19.99; plain Int division would give 19.
                return discountCardAmount * 1.0 / 100
            }

        /**
         * Each property maps to a snake_case JSON key, and toString reuses those same key names.
         */
        data class DiscountCardPayParam(
                @SerializedName("appid")
                val appid: String,
                @SerializedName("discount_card_id")
                val discountCardId: String,
                @SerializedName("mch_id")
                val mchId: String,
                @SerializedName("nonce_str")
                val nonceStr: String,
                @SerializedName("out_trade_no")
                val outTradeNo: String,
                @SerializedName("serial_no")
                val serialNo: String,
                @SerializedName("sign")
                val sign: String,
                @SerializedName("sign_type")
                val signType: String,
                @SerializedName("timestamp")
                val timestamp: String
        ) {
            /**
             * Joins all nine fields with & in alphabetical key order, sign included, inserting
             * each value as-is with no encoding.
             */
            override fun toString(): String {
                return "appid=$appid" +
                        "&discount_card_id=$discountCardId" +
                        "&mch_id=$mchId" +
                        "&nonce_str=$nonceStr" +
                        "&out_trade_no=$outTradeNo" +
                        "&serial_no=$serialNo" +
                        "&sign=$sign" +
                        "&sign_type=$signType" +
                        "&timestamp=$timestamp"
            }
        }

        /**
         * Possible values of getCardStatus; of these, only GET_CARD_NOT_USE is read in this file.
         */
        companion object {
            const val NO_CARD = 0
            const val NOT_GET_CARD = 1
            const val GET_CARD_NOT_USE = 2
            const val GET_CARD_USING = 3
        }
    }
}
