package com.renmera.fitness.main.course3.finder.model.api.req

import java.io.Serializable

/**
 * The query of the group class module: a day (or range) of schedules with the given statuses, in a
 * store, in the given order. Each part the caller does not set stays null.
 */
class CourseDateReq : Serializable {
    var scheduleInfo: ScheduleQuery? = null
    var storeInfo: StoreQuery? = null
    var sortList: List<String>? = null

    class ScheduleQuery : Serializable {
        /** yyyyMMdd */
        var startDate: String? = null
        var endDate: String? = null
        var statusList: List<Int>? = null
    }

    class StoreQuery : Serializable {
        var storeId: Int? = null
    }
}
