/*
 * Models a read-only, nullable response holding a code, a message, a banner list and a more link.
 */
package com.renmera.storedetail.bean

data class StoreUserCaseBean(
    val code: Int?,
    val data: Data?,
    val msg: String?
) {
    data class Data(
        val banners: List<Banner>?,
        val moreUrl: String?
    )

    /**
     * Every banner field, the id included, is a nullable String.
     */
    data class Banner(
        val bannerActivity: String?,
        val bannerPhotoUrl: String?,
        val bgColor: String?,
        val concernment: String?,
        val id: String?,
        val insertPhotographUrl: String?
    )
}
