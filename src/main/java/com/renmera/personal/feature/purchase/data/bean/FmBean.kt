package com.renmera.personal.feature.purchase.data.bean

import com.renmera.commonui.utils.AdapterItem

/**
 * The user's monthly private coach memberships, one a store.
 */
data class FmBean(
        var code: Int?,
        var data: List<FmItem>?,
        var msg: String?
) {

    data class FmItem(
            var storeId: String?,
            var storeName: String?,
            var logoUrl: String?,
            var merchantId: Int?,
            var useTypeName: String?,
            var classMsg: String?,
            var coachInfo: CoachInfo?,
            // 1: in use
            var status: Int?,
            var statusStr: String?,
            var statusMsg: String?,
            var rights: Rights?,
            var button: Button?,
            var memberDetailUrl: String?
    ) : AdapterItem {

        fun haveCoach(): Boolean = coachInfo != null

        fun haveRights(): Boolean = !rights?.rightName.isNullOrEmpty()
    }

    data class CoachInfo(
            var coachId: String?,
            var nickname: String?,
            var headImage: String?,
            var phone: String?
    )

    data class Rights(
            // comma-separated names of the special lessons
            var rightName: String?,
            var actionUrl: String?
    )

    data class Button(
            var buttonName: String?,
            var actionUrl: String?
    )
}
