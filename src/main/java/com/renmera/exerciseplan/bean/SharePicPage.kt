/*
 * Describes one shareable record's picture album together with its exercise details, and albumList
 * is var so the pictures can be swapped.
 */
package com.renmera.exerciseplan.bean

import android.view.View

data class SharePicPage(
        var albumList: List<PicBean>,
        val businessId: String,
        val businessDate: Long,
        val id: Long,
        val itemDuration: Int,
        val itemKcal: Int,
        val itemName: String,
        val itemNum: Int,
        val itemUnit: String,
        val outerId: Long,
        val outerType: Int,
        val photoCount: Int,
        val userId: Long
    ) {
    /**
     * These two fields are kept out of the serialized form and hold only the sharing progress and
     * attached view.
     */
    @Transient
    var isSharing = false
    @Transient
    var viewTree: View? = null
}
