/*
 * Models one day's time schedule: act, code, msg and page wrap a list of TimeSlot entries, whose
 * status values match the companion constants 0, 1 and 2.
 */
package com.renmera.privateCoach.adapter.model

data class OneDayTimeScheduleBean(
    var act: Int?,
    var code: Int?,
    var data: ArrayList<TimeSlot>?,
    var msg: Any?,
    var page: Any?
) {
    /**
     * Declared in the body, so the generated equals, hashCode, copy and toString ignore it.
     */
    var dayOfWeek: Int? = 1

    companion object {
        /**
         * 时间段状态:可预约 0
         */
        val TYPE_STATUS_REDUCIBLE = 0
        /**
         * 时间段状态:已约满 1
         */
        var TYPE_STATUS_FULL = 1
            private set
        /**
         * 时间段状态: 已结束2
         */
        var TYPE_STATUS_FINISHED = 2
            private set
    }

    data class TimeSlot(
        var dayOfWeek: Int?, // 一周的第几天
        var startTime: String?, // 开始时间
        var status: Int?, // 状态 0，1，2分别表示：可预约、已约满、已结束
        var statusString: String?, // 提示
        var storeId: Int? // 门店id
    ) {

        //是否是本地选择
        var local_select = false

    }
}
