/*
 * Nullable data holders for a response whose data part holds a list of banner entries and one
 * further URL. Each level overrides toString with its own label, and the outer levels print inner
 * values through those overrides.
 */
package com.renmera.fitness.main.course3.finder.model.bean

/**
 * 用户案例API响应
 */
data class UserCaseResponse(
    val code: Int?,
    val data: BannerListData?,
    val msg: String?
) {
    override fun toString(): String = "UserCaseBean(code=$code, data=$data, msg=$msg)"

    data class BannerListData(
        val banners: List<BannerItem>?,
        val moreUrl: String?
    ) {
        override fun toString(): String = "Data(banners=$banners, moreUrl=$moreUrl)"
    }

    /**
     * Every field here, id included, is a nullable String, so any value may be null and must be
     * checked before use.
     */
    data class BannerItem(
        val bannerActivity: String?,
        val bannerPhotoUrl: String?,    // 图片链接地址
        val bgColor: String?,           // 背景颜色
        val concernment: String?,
        val id: String?,                // 唯一标识
        val insertPhotographUrl: String? // 图片链接地址
    ) {
        override fun toString(): String =
            "Banner(bannerActivity=$bannerActivity, bannerPhotoUrl=$bannerPhotoUrl, bgColor=$bgColor, " +
                "concernment=$concernment, id=$id, insertPhotographUrl=$insertPhotographUrl)"
    }
}
