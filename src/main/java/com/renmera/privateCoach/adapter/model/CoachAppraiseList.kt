/*
 * Holds a page of appraisals with its paging data and the coach's ids, all mutable, as one
 * ListItem.
 */
package com.renmera.privateCoach.adapter.model

import com.renmera.business.appraise.AppraiseBean
import com.renmera.commonui.utils.ListItem

class CoachAppraiseList : ListItem {
    var code: String? = null
    var msg: String? = null
    var data: List<AppraiseBean>? = null
    var page: PageInfo? = null
    /**
     * The ids default to 0 and an empty string, not null, until set.
     */
    var coachId: Int = 0
    var coachUserId: String = ""

    class PageInfo {
        var currentPage: Int = 0//	当前页索引
        var pageSize: Int = 0//	每页个数
        var count: Int = 0//	总个数
        var pages: Int = 0//	总页数
        var index: Int = 0//	索引
    }
}
