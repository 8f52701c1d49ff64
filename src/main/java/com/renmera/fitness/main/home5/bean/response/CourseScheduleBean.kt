/*
 * Describes one scheduled class: its date and times, store, class type, appointment state, coaches
 * and training labels. Coaches arrive as CoachItem entries and labels as TrainingLabelListData
 * entries, in nested lists that may themselves be null. As a data class, its equality, hashCode
 * and copy cover all twenty-two fields.
 */
package com.renmera.fitness.main.home5.bean.response

/**
 * Every field is nullable with no default, so each read needs a null check; the lists' entries
 * are read as they come.
 */
data class CourseScheduleBean(
        val appHeadPageUrl: String?,
        val appointStatus: Int?,
        val appointType: Int?,
        val classDate: String?,
        val classId: Int?,
        val className: String?,
        val classTypeId: Int?,
        val classTypeName: String?,
        val coachList: List<CoachItem>?,
        val day: String?,
        val endTime: String?,
        val iconUrl: String?,
        val id: Long?,
        val idxDate: Long?,
        val scheduleId: Int?,
        val scheduleStatusName: String?,
        val startTime: String?,
        val storeId: Int?,
        val storeName: String?,
        val timeStr: String?,
        val userId: Int?,
        val trainingLabelList: List<TrainingLabelListData>?
) {
        /**
         * The printed name is Data, not the class name. Nested lists print through each element's
         * own toString, so coaches show as Coach(...).
         */
        override fun toString(): String =
                "Data(appHeadPageUrl=$appHeadPageUrl, appointStatus=$appointStatus, appointType=$appointType" +
                        ", classDate=$classDate, classId=$classId, className=$className" +
                        ", classTypeId=$classTypeId, classTypeName=$classTypeName, coachList=$coachList" +
                        ", day=$day, endTime=$endTime, iconUrl=$iconUrl, id=$id, idxDate=$idxDate" +
                        ", scheduleId=$scheduleId, scheduleStatusName=$scheduleStatusName, startTime=$startTime" +
                        ", storeId=$storeId, storeName=$storeName, timeStr=$timeStr, userId=$userId" +
                        ", trainingLabelList=$trainingLabelList)"
}
