/*
 * Describes the response Gson reads for the exclusive-coach class list: a code string, a DataBean
 * holding the class entries and a Page of paging numbers. SerializedName binds each property to
 * its JSON key, so renaming a property leaves the mapping unchanged.
 */
package com.renmera.privateCoach.mycoach

import com.google.gson.annotations.SerializedName
import com.renmera.privateCoach.bean.ActionButton

/**
 * 专享教练Bean
 * ClassName      ExclusiveCoachBean
 */
data class ExclusiveCoachBean(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: DataBean,
    @SerializedName("page")
    val page: Page
) {
    /**
     * The list has no default, so a response lacking this key can leave it null despite its
     * non-null type, since Gson builds the object without calling the constructor.
     */
    data class DataBean(
        @SerializedName("queryUserClassInfoResps")
        val queryUserClassInfoResps: List<QueryUserClassInfoRespsBean>,
    ){
        /**
         * Every parameter has a default, so Kotlin adds a no-argument constructor; Gson uses it,
         * and keys missing from the JSON keep these zero, empty or null values.
         */
        data class QueryUserClassInfoRespsBean(
            @SerializedName("appointmentBeginTime")
            val appointmentBeginTime: Long = 0,
            @SerializedName("appointmentEndTime")
            val appointmentEndTime: Long = 0,
            @SerializedName("appointmentTime")
            val appointmentTime: Int = 0,
            @SerializedName("buttonCodeNew")
            val buttonCodeNew: Int = 0,
            @SerializedName("classInfoName")
            val classInfoName: String = "",
            @SerializedName("coachId")
            var coachId: Int = 0,
            @SerializedName("coachStageName")
            val coachStageName: String = "",
            @SerializedName("id")
            var id: Int = 0,
            @SerializedName("lessonId")
            var lessonId: Int = 0,
            @SerializedName("statusNew")
            val statusNew: String = "",
            @SerializedName("storeAreaId")
            val storeAreaId: Int = 0,
            @SerializedName("storeAreaName")
            val storeAreaName: String = "",
            @SerializedName("userAvailId")
            val userAvailId: Int = 0,
            @SerializedName("button")
            val button: ActionButton? = null
        )
    }

    /**
     * hasNextPage is an Int, not a Boolean, read as the raw JSON number.
     */
    data class Page(
        @SerializedName("currentPage")
        val currentPage: Int,
        @SerializedName("hasNextPage")
        val hasNextPage: Int,
        @SerializedName("page")
        val page: Int,
        @SerializedName("pageSize")
        val pageSize: Int
    )
}
