/*
 * Wraps an Int filter type code; the companion defines TYPE_DAY, TYPE_TIME_MINUTE_30 and
 * TYPE_TIME_DEFAULT as 1, 2 and 3.
 */
package com.renmera.business.event

/**
 * 课程表筛选项的类型
 */
class ScheduleType(val type: Int) {
    companion object {
        /**
         * 自然日
         */
        const val TYPE_DAY = 1
        /**
         * 时间半小时
         */
        const val TYPE_TIME_MINUTE_30 = 2
        /**
         * 时间默认
         */
        const val TYPE_TIME_DEFAULT = 3
    }
}
