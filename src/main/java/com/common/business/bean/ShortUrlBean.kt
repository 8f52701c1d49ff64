/*
 * Serializable holder whose Gson-named fields carry a short URL string, which defaults to empty
 * rather than null, plus untyped source and expiry values.
 */
package com.common.business.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShortUrlBean(
    @SerializedName("expireDuration")
    var expireDuration: Any? = null,
    @SerializedName("shortUrl")
    var shortUrl: String? = "",
    @SerializedName("sourceUrl")
    var sourceUrl: Any? = null
):Serializable
