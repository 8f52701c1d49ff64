/*
 * Holds the parsed reply of the class-booking endpoint: a code and a message, plus a list of days
 * that each carry their bookings. Every field is nullable, so readers must null-check each value
 * before use. Appoint implements ListItem, so each booking can be passed to code that works on
 * ListItem.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo

/**
 * 约课接口实体
 * */
data class MyScheduleBean(
        val code: Int?,
        val data: List<Data>?,
        val msg: String?
) {
    /**
     * One day entry. appointList may be null, so callers must check it before iterating.
     */
    data class Data(
            val appointList: List<Appoint>?,
            val date: String?,
            val day: String?,
            val selected: Boolean?
    )

    /**
     * Both scheduleId here and schedule_id in ActionParamsMap are Long, while startTime and
     * endTime are Int.
     */
    data class Appoint(
            val actionName: String?,
            val actionParams: String?,
            val actionParamsMap: ActionParamsMap?,
            val actionStyleBO: ActionStyleBO?,
            val actionType: Int?,
            val appAction: String?,
            val appointStatus: Int?,
            val appointStatusName: String?,
            val classId: Int?,
            val className: String?,
            val classTypeId: Int?,
            val classTypeName: String?,
            val coachList: List<Coach>?,
            val endTime: Int?,
            val extraStatus: Int?,
            val h5Action: String?,
            val id: String?,
            val idxDate: String?,
            val isAppraised: Boolean?,
            val isShowScheduleImgBtn: Boolean?,
            val mode: Int?,
            val scheduleId: Long?,
            val scheduleStatusName: String?,
            val startTime: Int?,
            val storeId: Int?,
            val storeName: String?,
            val timeStr: String?,
            val shareSection: ActivityShareInfo?
    ):ListItem

    /**
     * Carries both scheduleId and schedule_id. user_id is the only var, so it alone can be changed
     * after construction.
     */
    data class ActionParamsMap(
            val scheduleId: Long?,
            val idx_date: String?,
            val schedule_id: Long?,
            val class_type_id: Int?,
            var user_id: String?
    )

    /**
     * Colours are kept as strings, so the code that applies this style has to parse them.
     */
    data class ActionStyleBO(
            val disable: Boolean?,
            val styleBackgroundColor: String?,
            val styleBorderColor: String?,
            val stylePressBackgroundColor: String?,
            val stylePressBorderColor: String?,
            val stylePressTextColor: String?,
            val styleTextColor: String?
    )

    /**
     * coachId is an Int, while userId is a String.
     */
    data class Coach(
            val coachId: Int?,
            val coachName: String?,
            val coachPic: String?,
            val userId: String?
    )
}
