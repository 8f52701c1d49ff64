package com.renmera.exerciseplan.feature.sportdata.model.bean

/**
 * A month of runs: the month's minutes and km, and one item a run.
 */
data class RunDetailListBean(
        val code: Int?,
        val data: Data?,
        val msg: String?,
        val page: Any?
) {
    data class Data(
            var minutes: Double? = null,
            var km: Double? = null,
            var list: List<Item>? = null
    )

    /**
     * One run: its date and start time, km, minutes, and its rank ("未上榜" when unranked).
     */
    data class Item(
            var date: String? = null,
            var time: String? = null,
            var distance: String = "0",
            var minutes: String = "0",
            var rank: String = ""
    )
}
