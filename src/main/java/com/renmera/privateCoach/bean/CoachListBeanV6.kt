/*
 * Holds a coach list response with a status code, message, coach entries and paging counters, all
 * Serializable so the whole tree can be written with Java serialization.
 */
package com.renmera.privateCoach.bean

import java.io.Serializable

data class CoachListBeanV6(
    val code: Int?,
    val data: List<CoachInfoBean>?,
    val msg: String?,
    val page: Page?
) : Serializable {
    /**
     * Only orderNumber and isNearByCoach are mutable and defaulted, so callers may omit them and
     * change them after construction.
     */
    data class CoachInfoBean(
        val coachAvailableTimeStr: String?,
        val coachId: Int?,
        val coachTotalScore: String?,
        val headImg: String?,
        val lowestPriceStr: String?,
        val nickName: String?,
        val rankingText: String?,
        val recommendStoreDistance: String?,
        val recommendStoreId: String?,
        val recommendStoreName: String?,
        val storeRecommendImg: String?,
        val totalClassNumString: String?,
        val rankingIconUrl : String?,
        val activityLabel: List<String>?,
        val coachLevelIcon: String?,
        val coachLevel: String?,
        var orderNumber: Int = 0,
        var isNearByCoach: Boolean = false,
    ) : Serializable

    /**
     * A plain class, not a data class, so equality is by identity and every counter starts at 0.
     */
    class Page : Serializable {
        var count: Int = 0
        var currentPage: Int = 0
        var index: Int = 0
        var pageSize: Int = 0
        var pages: Int = 0
    }
}
