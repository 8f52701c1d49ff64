/*
 * Holds paging counters: start and the totals are typed Any, the rest Int.
 */
package com.renmera.privateCoach.bean

data class Page(
    val currentPage: Int,
    val hasNextPage: Int,
    val page: Int,
    val pageSize: Int,
    val start: Any,
    val totalCount: Any,
    val totalPage: Any
)
