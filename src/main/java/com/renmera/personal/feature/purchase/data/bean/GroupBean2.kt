package com.renmera.personal.feature.purchase.data.bean

import com.renmera.commonui.utils.AdapterItem

/**
 * The user's group lesson packages.
 */
data class GroupBean2(
        var code: Int?,
        var data: List<GroupCourse>?,
        var msg: String?
) {

    data class GroupCourse(
            var name: String?,
            var icon: String?,
            var hasNum: Int?,
            // 1: in use
            var status: Int?,
            var statusText: String?,
            var dateDesc: String?,
            var jumpUrl: String?
    ) : AdapterItem
}
