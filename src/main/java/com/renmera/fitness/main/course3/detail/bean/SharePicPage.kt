/*
 * Describes one shared album page and its pictures, plus sharing and view state declared in the
 * body, which equals, hashCode and copy ignore.
 */
package com.renmera.fitness.main.course3.detail.bean

import android.view.View
import android.view.ViewTreeObserver

/**
 * Only albumList is var, so its picture list can be replaced after construction.
 */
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
     * 是否正在分享的标志位
     * 默认值：false
     */
    @Transient
    var isSharing = false

    /**
     * 页面视图和布局监听器，不参与序列化
     */
    @Transient
    var viewTree: View? = null
    /**
     * Transient as well, and null until a listener is assigned.
     */
    @Transient
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
}
