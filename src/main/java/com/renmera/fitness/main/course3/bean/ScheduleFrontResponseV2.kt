/*
 * Models a schedule-listing response that Gson builds from JSON: a list of store entries plus a
 * page count, on top of the fields inherited from CommonResponse. Each store entry holds its class
 * sessions, and each session carries its tags, its coaches and an extra status object. Data and
 * Item both implement ListItem, so either level can sit in a ListItem list.
 */
package com.renmera.fitness.main.course3.bean

import com.google.gson.annotations.SerializedName
import com.renmera.commonui.utils.ListItem
import com.renmera.net.model.CommonResponse

/**
 * Data and page have no SerializedName, so Gson matches them by the property names as written.
 */
data class ScheduleFrontResponseV2(
    val data: List<Data>,
    val page: Page
) : CommonResponse() {

    /**
     * userStar is the only var here, so a store's starred flag can be changed in place without
     * copying the entry.
     */
    data class Data(
        @SerializedName("distance")
        val distance: String,
        @SerializedName("list")
        val list: List<Item>,
        @SerializedName("storeId")
        val storeId: Int,
        @SerializedName("storeName")
        val storeName: String,
        @SerializedName("userStar")
        var userStar: Boolean
    ) : ListItem

    /**
     * scheduleOtherInfo reuses GroupExerciseStatusV2.DataBean instead of a type nested here, so
     * changes to that class change this parsing too.
     */
    data class Item(
        @SerializedName("classId")
        val classId: Int,
        @SerializedName("className")
        val className: String,
        @SerializedName("classTags")
        val classTags: List<ClassTag>,
        @SerializedName("coachAmount")
        val coachAmount: Int,
        @SerializedName("endTime")
        val endTime: Int,
        @SerializedName("idxDateString")
        val idxDateString: String,
        @SerializedName("openAppointTime")
        val openAppointTime: Int,
        @SerializedName("scheduleId")
        val scheduleId: Int,
        @SerializedName("startTime")
        val startTime: Int,
        @SerializedName("storeId")
        val storeId: Int,
        @SerializedName("timeDesc")
        val timeDesc: String,
        @SerializedName("scheduleCoachInfoList")
        val scheduleCoachInfoList: List<ScheduleCoachInfo>,
        @SerializedName("scheduleOtherInfo")
        val scheduleOtherInfo: GroupExerciseStatusV2.DataBean
    ):ListItem

    data class ScheduleCoachInfo(
        @SerializedName("coachId")
        val coachId: Int,
        @SerializedName("coachName")
        val coachName: String,
        @SerializedName("coachPic")
        val coachPic: String,
        @SerializedName("userId")
        val userId: Int
    )

    data class ClassTag(
        @SerializedName("tagName")
        val tagName: String,
        @SerializedName("tagType")
        val tagType: Int
    )

    data class Page(
        @SerializedName("count")
        val count: Int
    )
}
