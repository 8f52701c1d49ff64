/*
 * Holds the case list response as nested nullable data classes: data carries a count, a url and
 * CaseListItem entries, each holding its own DataChangItem list. Implementing ListItem lets the
 * whole wrapper serve as a list item.
 */
package com.renmera.storedetail.bean

import com.renmera.commonui.utils.ListItem

/**
 * 案例列表
 * */

data class StudentCaseListEntity(
        var act: Int?,
        var code: Int?,
        var data: CaseListData?,
        var msg: Any?,
        var page: Any?
) : ListItem {

    data class CaseListData(
            var count: Int?,
            var list: List<CaseListItem>?,
            var url: String?
    )

    /**
     * One case, with before and after image strings, a coach id and a fit time.
     */
    data class CaseListItem(
            var afterImg: String?,
            var beforeImg: String?,
            var coachId: Int?,
            var dataChangList: List<DataChangItem>?,
            var fitTime: String?,
            var id: Int?,
            var title: String?,
            var url: String?
    )

    /**
     * One changed value of a case, labelled by key, with an optional image.
     */
    data class DataChangItem(
            var key: String?,
            var changeValue: String?,
            var imageUrl: String?
    )
}
