/*
 * A serializable response model: an envelope of nullable status fields whose data wraps a nullable
 * list of banner scheme entries.
 */
package com.renmera.fitness.main.home6.bean.response

import java.io.Serializable

/**
 * All constructor parameters default to null, so Kotlin also generates a no-argument constructor.
 */
data class HomeTopBannerBean(
    var act: Int? = null,
    var code: Int? = null,
    var data: Data? = null,
    var msg: Any? = null,
    var page: Any? = null
) : Serializable {
    /**
     * The nested types also implement Serializable, because serializing the outer object fails on
     * any non-serializable member it holds.
     */
    data class Data(
        val schemes: List<FrontSchemeInfo>?
    ) : Serializable

    data class FrontSchemeInfo(
        var id: String?,
        var name: String?,
        var bannerUrl: String?,
        var bannerExtraUrl: String?,
        var bannerJumpUrl: String?,
        var navBarImg: String?,
        var navBarColor: String?,
        var statusBarFontColor: String?
    ) : Serializable
}
