package com.renmera.personal.feature.purchase.data.bean

import com.renmera.commonui.utils.AdapterItem

/**
 * The user's private coach lessons: one row a bought lesson package, and the tip of the free coach
 * change over them.
 */
data class CoachBean(
        var code: Int?,
        var data: CoachData?,
        var msg: String?
) {

    data class CoachData(
            var myCoachRights: List<CoachRight>?,
            var noWorryTransferTip: CoachNoWorryTip?
    )

    data class CoachRight(
            var coachVO: CoachVO?,
            var classVO: ClassVO?,
            var remainNumber: Int?,
            var status: String?,
            var actionVO: ActionVO?,
            var jumpUrl: String?
    ) : AdapterItem

    data class CoachNoWorryTip(
            var tipMessage: String?,
            var jumpUrl: String?
    ) : AdapterItem

    data class CoachVO(
            var coachId: String?,
            var coachUserId: String?,
            var coachName: String?,
            var coachImage: String?
    )

    data class ClassVO(
            var classId: String?,
            var className: String?,
            var icon: String?,
            var goodsType: String?
    )

    data class ActionVO(
            var name: String?,
            var url: String?
    )
}
