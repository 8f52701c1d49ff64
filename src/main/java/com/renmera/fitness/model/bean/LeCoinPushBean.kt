/*
 * A Gson-mapped push payload whose fields default to empty strings or 0.0. Being Serializable lets
 * it be passed through Bundles.
 */
package com.renmera.fitness.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LeCoinPushBean(
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("icon")
    var icon: String? = "",
    @SerializedName("jumpUrl")
    var jumpUrl: String? = "",
    @SerializedName("leCoinNum")
    var leCoinNum: Double? = 0.0,
    @SerializedName("title")
    var title: String? = ""
):Serializable
