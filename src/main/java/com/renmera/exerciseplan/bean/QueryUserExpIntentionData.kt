/*
 * Gson model for a user's trial-class intention: a string code plus a Data block with an image,
 * chosen store, status text, button text, descriptions and an H5 jump URL.
 */
package com.renmera.exerciseplan.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QueryUserExpIntentionData(
    @SerializedName("code") var code: String? = "",
    @SerializedName("data") var data: Data? = Data()
) : Serializable {

    /**
     * Every field defaults to an empty string, so a missing key yields "" rather than null.
     */
    data class Data(
        @SerializedName("image") var image: String? = "",
        @SerializedName("storeName") var storeName: String? = "",//已选择的门店
        @SerializedName("detailButtonText") var detailButtonText: String? = "",
        @SerializedName("jumpUrlH5") var jumpUrlH5: String? = "",
        @SerializedName("statusText") var statusText: String? = "",
        @SerializedName("trialClassDescription") var trialClassDescription: String? = "",
        @SerializedName("trialClassTitleDescription") var trialClassTitleDescription: String? = ""
    ) : Serializable

}
