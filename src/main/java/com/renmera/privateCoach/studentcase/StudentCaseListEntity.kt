/*
 * Describes the response for a paged list of student cases as a CommonResponse subclass that
 * carries the current page's case records and the paging details. Each case holds before and after
 * image links and a list of key/value data changes.
 */
package com.renmera.privateCoach.studentcase

import com.renmera.net.model.CommonResponse

/**
 * Description: 学员案例列表数据结构
 */
data class StudentCaseListEntity(
        val data: List<CaseData>,
        val page: PageInfo
) : CommonResponse() {

    data class CaseData(
            val afterImg: String,
            val beforeImg: String,
            val dataChanges: List<DataChange>,
            val desc: String,
            val fitTime: String,
            val id: Int,
            val title: String,
            val url: String
    ) {
        /**
         * Prints under the name Data rather than CaseData, so log lines show the shorter label.
         */
        override fun toString(): String {
            return "Data(afterImg=$afterImg, beforeImg=$beforeImg, dataChanges=$dataChanges, desc=$desc, fitTime=$fitTime, id=$id, title=$title, url=$url)"
        }
    }

    data class DataChange(
            val key: String,
            val value: String
    )

    data class PageInfo(
            val currentPage: Int,
            val hasNextPage: Int,
            val page: Int,
            val pageSize: Int,
            val start: Int,
            val totalCount: Int,
            val totalPage: Int
    ) {
        /**
         * Prints under the name Page rather than PageInfo.
         */
        override fun toString(): String {
            return "Page(currentPage=$currentPage, hasNextPage=$hasNextPage, page=$page, pageSize=$pageSize, start=$start, totalCount=$totalCount, totalPage=$totalPage)"
        }
    }
}
