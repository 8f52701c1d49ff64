package com.renmera.personal.feature.self.bean

import com.renmera.commonui.utils.AdapterItem

/**
 * The personal centre's training plan entry: its name, a line of description, an icon and the
 * link it opens.
 */
data class TrainingEntranceBean(
        var code: Int?,
        var data: TrainingEntrance?,
        var msg: String?
) : AdapterItem {

    data class TrainingEntrance(
            var name: String?,
            var desc: String?,
            var icon: String?,
            var url: String?
    )
}
