/*
 * Models a response of training entries with paging details and optional store fields, and can be
 * placed in a list as a ListItem.
 */
package com.renmera.storedetail.bean

import com.renmera.commonui.utils.ListItem

/**
 * Every field is mutable and nullable; storeId and store_brand default to null, so callers may
 * leave them out.
 */
data class StoreDetailTrainingBean(
    var act: Int?,
    var code: Int?,
    var data: List<Data?>?,
    var msg: Any?,
    var page: Page?,
    var storeId: String? = null,
    var store_brand: Int? = null
) : ListItem {
    /**
     * One training entry; numeric flags and statuses are plain nullable Int values with no range
     * checks.
     */
    data class Data(
        var coachName: String?,
        var coverImg: String?,
        var distance: String?,
        var icon: String?,
        var id: Int?,
        var isSupportSmartBand: Int?,
        var name: String?,
        var openClassStatus: Int?,
        var openClassStatusDesc: String?,
        var price: String?,
        var scheduleCountDesc: String?,
        var storeName: String?,
        var subhead: String?,
        var supplierId: Int?
    )

    /**
     * Paging counters are all nullable, so readers must handle any missing value.
     */
    data class Page(
        var count: Int?,
        var currentPage: Int?,
        var index: Int?,
        var pageSize: Int?,
        var pages: Int?
    )
}
