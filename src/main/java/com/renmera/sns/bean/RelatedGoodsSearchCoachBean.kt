/*
 * Holds a coach search result: act, code, msg, a Page of paging counters and a Data list of coach
 * entries.
 */
package com.renmera.sns.bean

data class RelatedGoodsSearchCoachBean(

        var act: Int?,

        var code: Int?,

        var data: Data?,

        var msg: Any?,

        var page: Page?

) {

    data class Page(

            var count: Int?,

            var currentPage: Int?,

            var index: Int?,

            var pageSize: Int?,

            var pages: Int?

    )

    /**
     * The list may be null; its entries are typed non-null.
     */
    data class Data(

            var list: List<ListBean>?

    )

    data class ListBean(

            var coachHeadImg: String?,

            var coachId: String?,

            var coachNickName: String?

    )
}
