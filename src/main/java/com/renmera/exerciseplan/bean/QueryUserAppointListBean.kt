/*
 * Gson model for a user appointment list response, shaped as a root object whose data field holds
 * the userAppointList array, with each entry carrying a nested Button object. Every property is a
 * nullable var with a default, so Kotlin gives each class a no-argument constructor that Gson can
 * use; keys missing from the JSON keep their default, while keys sent as explicit null still
 * become null.
 */
package com.renmera.exerciseplan.bean

import com.google.gson.annotations.SerializedName

/**
 * The root defaults to an empty Data, so reading data?.userAppointList yields an empty list when
 * the data key is absent.
 */
data class QueryUserAppointListBean(

    @SerializedName("data")
    var data: Data? = Data()
) {
    data class Data(
        @SerializedName("userAppointList")
        var userAppointList: List<UserAppoint>? = emptyList()
    )

    /**
     * Times come in two forms: beginTime and finishTime are strings, while startTime and endTime
     * are integers, and callers must read each with its own type.
     */
    data class UserAppoint(
        @SerializedName("backStatus")
        var backStatus: Int? = 0,
        @SerializedName("beginTime")
        var beginTime: String? = "",
        @SerializedName("button")
        var button: Button? = Button(),
        @SerializedName("classId")
        var classId: Int? = 0,
        @SerializedName("className")
        var className: String? = "",
        @SerializedName("classTypeId")
        var classTypeId: Int? = 0,
        @SerializedName("classTypeValue")
        var classTypeValue: String? = "",
        @SerializedName("coachId")
        var coachId: Int? = 0,
        @SerializedName("coachName")
        var coachName: String? = "",
        @SerializedName("coachPortrait")
        var coachPortrait: String? = "",
        @SerializedName("endTime")
        var endTime: Int? = 0,
        @SerializedName("finishTime")
        var finishTime: String? = "",
        @SerializedName("frontStatus")
        var frontStatus: Int? = 0,
        @SerializedName("hasAppoint")
        var hasAppoint: Boolean? = false,
        @SerializedName("id")
        var id: Long? = 0L,
        @SerializedName("isFinish")
        var isFinish: Boolean? = false,
        @SerializedName("remarks")
        var remarks: String? = "",
        @SerializedName("scheduleId")
        var scheduleId: Int? = 0,
        @SerializedName("startTime")
        var startTime: Int? = 0,
        @SerializedName("storeName")
        var storeName: String? = "",
        @SerializedName("userId")
        var userId: Int? = 0,

        @SerializedName("classTypeIcon")
        var classTypeIcon: String? = "",

        @SerializedName("scheduleImg")
        var scheduleImg: String? = "",
        @SerializedName("isAppraised")
        var isAppraised: Boolean? = false,
        @SerializedName("isUploadImg")
        var isUploadImg: Boolean? = false,
        @SerializedName("appraiseUrl")
        var appraiseUrl: String? = "",
        @SerializedName("idxDate")
        var idxDate: String? = ""
    )

    /**
     * All four fields are plain strings that default to empty, so a Button with no keys set has
     * blank text, colours and link.
     */
    data class Button(
        @SerializedName("bgColor")
        var bgColor: String? = "",
        @SerializedName("btnText")
        var btnText: String? = "",
        @SerializedName("linkUrl")
        var linkUrl: String? = "",
        @SerializedName("fontColor")
        var fontColor: String? = ""
    )

}
