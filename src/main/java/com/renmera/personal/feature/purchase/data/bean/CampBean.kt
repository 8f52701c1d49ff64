package com.renmera.personal.feature.purchase.data.bean

import com.renmera.commonui.utils.AdapterItem

/**
 * The user's training camps.
 */
data class CampBean(
        var code: Int?,
        var data: List<CampItem>?,
        var msg: String?
) {

    data class CampItem(
            var campId: String?,
            var name: String?,
            var icon: String?,
            var hasNum: Int?,
            var statusText: String?,
            var jumpUrl: String?,
            var storeIdList: List<String>?,
            var coachIdList: List<String>?
    ) : AdapterItem
}
