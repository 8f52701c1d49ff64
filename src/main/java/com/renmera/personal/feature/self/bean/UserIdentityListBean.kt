/*
 * Gson-mapped response whose data field holds identity-card entries, each carrying an image,
 * message, integer status and type, action strings and an optional button with its own actions and
 * label. Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package com.renmera.personal.feature.self.bean

import com.google.gson.annotations.SerializedName
import com.renmera.net.model.CommonResponse

/**
 * Description :卡认证数据
 */
data class UserIdentityListBean(
        @SerializedName("data")
        var data: List<IdentityData>? = emptyList()
): CommonResponse(){
    /**
     * One card entry. merchantId has no annotation, so Gson matches it by its field name.
     */
    data class IdentityData(
            @SerializedName("button")
            var button: Button? = Button(),
            @SerializedName("cardImage")
            var cardImage: String? = "",
            @SerializedName("message")
            var message: String? = "",
            @SerializedName("status")
            var status: Int? = 0,
            @SerializedName("action")
            var action: List<String>? = ArrayList(),
            var merchantId: String? = "",
            @SerializedName("type")
            var type: Int? = 0
    ){
        /**
         * The entry's button. Its action list is separate from the entry's own action list.
         */
        data class Button(
                @SerializedName("action")
                var action: List<String>? = ArrayList(),
                @SerializedName("text")
                var text: String? = ""
        )
    }
}
