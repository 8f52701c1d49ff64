/*
 * Response with a numeric code, a message and data; data holds a count and a list of user rights,
 * and every field may be null, even each list element.
 */
package com.renmera.fitness.main.course3.finder.model.bean

data class MyRightsBean(
        val code: Int?,
        val data: Data?,
        val msg: String?
) {

    data class Data(
            val count: Int?,
            val userRightInfoList: List<UserRightInfo?>?
    )

    /**
     * One right entry; all twelve of its fields are nullable, and endDate is held as a Long.
     */
    data class UserRightInfo(
            val dateDesc: String?,
            val endDate: Long?,
            val hasNum: Int?,
            val rightNumUnit: String?,
            val jumpUrl: String?,
            val lessonType: Int?,
            val rightNumDesc: String?,
            val rightsId: Int?,
            val rightsName: String?,
            val status: Int?,
            val statusName: String?,
            val userId: String?
    ) {
        /**
         * Lesson type codes from 1 to 4, one for each kind of course.
         */
        companion object {
            //教练单节课程
            const val TYPE_LESSON_COACH = 1

            //FeelingME课程
            const val TYPE_LESSON_FEELING_ME = 2

            //营地课程
            const val TYPE_LESSON_CAMP = 3

            //团课课程
            const val TYPE_LESSON_GROUP = 4

        }
    }
}
