/*
 * Wraps a list of CoachInfo records beside act, code, msg and page; every coach field, like every
 * wrapper field, is nullable.
 */
package com.renmera.privateCoach.adapter.model

/**
 * 门店主教练-实体类
 */
data class StoreMajorCoachResult(
        var act: Int?,
        var code: Int?,
        var data: ArrayList<CoachInfo>?,
        var msg: Any?,
        var page: Any?
) {
    data class CoachInfo(
            var coachId: String?,
            var experience: String?,
            var headImage: String?,
            var nickName: String?,
            var storeRecommend: String?
    )
}
