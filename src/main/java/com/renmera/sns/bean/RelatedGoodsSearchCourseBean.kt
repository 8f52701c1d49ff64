/*
 * Holds a course-category search result: act, code, msg, a Page of paging counters and a Data list
 * of category id and name pairs.
 */
package com.renmera.sns.bean

data class RelatedGoodsSearchCourseBean(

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

    data class Data(

            var list: List<ListBean>?

    )

    /**
     * Both fields are nullable.
     */
    data class ListBean(

            var classCateId: String?,

            var classCateName: String?

    )
}
