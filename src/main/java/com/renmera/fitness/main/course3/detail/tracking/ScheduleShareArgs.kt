/*
 * Defines constants for the schedule share arguments: two enter mode values and the string keys
 * under which the recommendation data is stored.
 */
package com.renmera.fitness.main.course3.detail.tracking

class ScheduleShareArgs {

    companion object {
        /**
         * Enter mode values are plain Int flags, normal 1 and feed 2.
         */
        const val ENTER_MODE_NORMAL = 1
        const val ENTER_MODE_FEED = 2

        const val DATA_COACH_ID = "rec_coach_id"
        const val DATA_STORE_ID = "rec_store_id"
        const val DATA_LEVEL3CATE_ID = "rec_level3Cate_id"
        const val DATA_INTENTION = "rec_intention"
        const val DATA_ENTER_MODE = "rec_enter_mode"
        const val DATA_CLASS_ID = "rec_class_id"
        const val DATA_START_DATE_IN_MILLS = "rec_start_date_in_mills"
        const val DATA_FEED_COACH_ID = "rec_feed_coach_id"
    }
}
