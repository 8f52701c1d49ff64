/*
 * Holds the data for the sport tab of the personal page, mapped from JSON by Gson through the
 * SerializedName keys and Serializable so it can be passed between components. Every constructor
 * parameter has a default, so Kotlin also generates a no-argument constructor, and fields absent
 * from the JSON keep those defaults.
 */
package com.renmera.personal.feature.self.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @desc:我的页面，运动tab参数bean
 */
data class MyInfoAtSportPageBean(

    @SerializedName(value = "data")
    var data: Data? = Data()
) : Serializable {

    /**
     * The schedules come as three separate lists: today, tomorrow and the day after. Day counts,
     * distance and calories are kept as strings, and totalRunningDistanceUnit defaults to "km" to
     * go with totalRunningDistance.
     */
    data class Data(
        //课程列表
        @SerializedName(value = "afterTomorrowSchedules") var afterTomorrowSchedules: ArrayList<DailySchedule>? = ArrayList<DailySchedule>(),
        //体重数据
        @SerializedName(value = "myBodyInfo") var myBodyInfo: MyBodyInfo? = MyBodyInfo(),
        //今日运动卡路里
        @SerializedName(value = "todayExerciseKcal") var todayExerciseKcal: String = "",
        @SerializedName(value = "todaySchedules") var todaySchedules: ArrayList<DailySchedule>? = ArrayList<DailySchedule>(),
        @SerializedName(value = "tomorrowSchedules") var tomorrowSchedules: ArrayList<DailySchedule>? = ArrayList<DailySchedule>(),
        //运动天数
        @SerializedName(value = "totalExerciseDays") var totalExerciseDays: String? = "0",
        //跑步距离
        @SerializedName(value = "totalRunningDistance") var totalRunningDistance: String? = "0",
        //跑步单位
        @SerializedName(value = "totalRunningDistanceUnit") var totalRunningDistanceUnit: String? = "km"

    ) : Serializable

    //身体数据
    data class MyBodyInfo(
        @SerializedName(value = "bfr") var bfr: String? = "",
        @SerializedName(value = "weight") var weight: String? = ""
    ) : Serializable

    //课程数据
    data class DailySchedule(
        @SerializedName(value = "name") var name: String? = "",
        @SerializedName(value = "location") var location: String? = "",
        @SerializedName(value = "time") var time: String? = "",
        @SerializedName(value = "status") var status: String? = ""
    ) : Serializable
}
