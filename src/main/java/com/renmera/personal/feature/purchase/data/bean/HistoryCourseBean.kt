package com.renmera.personal.feature.purchase.data.bean

import com.renmera.commonui.utils.AdapterItem

/**
 * A page of the user's finished (used up or expired) private coach lessons.
 */
data class HistoryCourseBean(
        var code: Int?,
        var data: MutableList<HistoryCourseItem>?,
        var page: Page?,
        var msg: String?
) {

    data class Page(
            var count: Int?,
            var currentPage: Int?,
            var pageSize: Int?
    )

    data class HistoryCourseItem(
            var coachVO: CoachBean.CoachVO?,
            var classVO: CoachBean.ClassVO?,
            var usedNum: Int?,
            var hasNum: Int?,
            var status: String?,
            // seconds
            var endTime: Long?,
            var actionVO: CoachBean.ActionVO?
    ) : AdapterItem
}
