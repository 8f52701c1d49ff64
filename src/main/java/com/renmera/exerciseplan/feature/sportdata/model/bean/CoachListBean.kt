package com.renmera.exerciseplan.feature.sportdata.model.bean

import com.renmera.commonui.utils.AdapterItem

/**
 * The coaches whose group classes the user finished, most classes first.
 */
data class CoachListBean(
        val code: Int,
        val data: Data?,
        val msg: String?
) : AdapterItem {
    data class Data(
            var coachCount: Int? = null,
            var coachList: List<CoachItem>? = null
    )

    data class CoachItem(
            var coachImg: String? = null,
            var stageName: String? = null,
            var gcCount: Int? = null
    )
}
