package com.renmera.privateCoach.adapter.model

import java.util.Calendar

data class MonthlyOneDayCourseBean(
        var act: Int?,
        var code: Int?,
        var data: java.util.ArrayList<CoachAppointData>?,
        var msg: Any?,
        var page: Page?
) {

    /**
     * Declared in the body, so queryTime and dayOfWeek are left out of equals, hashCode, toString
     * and copy.
     */
    var queryTime: String? = null
    var dayOfWeek = Calendar.SUNDAY      // 当天对应周日期



    companion object {
        /**
         * Values of CoachAppointData.appointStatus; the later three are vars that only code inside this
         * companion can reassign.
         */
        val APPOINT_REDUCIBLE = 0    // 刚进场, 可以预约
        var APPOINT_HAS_BEEN_AROUND = 1    // 预约过, 已约
            private set
        var APPOINT_HAVE_SOME_LESSONS = 2    // 进行中
            private set
        var APPOINT_EXPIRED = 3    // 已过期, 预约结束
            private set
    }

    data class CoachAppointData(
            var appointButtonText: String?,
            var appointStatus: Int?, // 0 刚进场,可以预约，1 预约过  已约， 2 进行中,3 已过期,预约结束
            var appointTime: Long?,
            var coachGoodsRate: String?,
            var coachId: String?,
            var coachUserId: Int?,
            var experience: String?,
            var headImage: String?,
            var jumpH5Url: String?,
            var jumpUrl: String?,
            var stageName: String?,
            var storeRecommendImg: String?,
            var appointmentClassInfoId: String?
    )


    data class Page(var count: Int?,
                    var currentPage: Int?, var index: Int?, var pageSize: Int?, var pages: Int?)

}
