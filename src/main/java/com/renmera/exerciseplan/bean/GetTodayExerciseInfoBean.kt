/*
 * Models the JSON response for today's training summary, mapped by Gson through the
 * @SerializedName keys and extending the shared CommonResponse envelope. The payload sits under
 * "data" as a Data object, whose exerciseItems list holds ExerciseItem name/unit/value rows. Every
 * numeric figure is kept as a String, with its unit in a separate field, so callers must parse
 * before doing any arithmetic. All fields are mutable and nullable.
 */
package com.renmera.exerciseplan.bean

import com.google.gson.annotations.SerializedName
import com.renmera.net.model.CommonResponse
import java.io.Serializable

/**
 * 获取今日训练概况
 *
 */
data class GetTodayExerciseInfoBean(
        @SerializedName("data")
        var data: Data? = Data())
    : CommonResponse() {

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor, which Gson
     * uses. Keys missing from the JSON therefore keep these defaults: empty strings, "m" for the
     * two running distance units, and an empty exerciseItems list. A key sent as an explicit JSON
     * null still leaves the field null. Being Serializable, Data can go through Java
     * serialization, which also needs the elements of exerciseItems to be serializable.
     */
    data class Data(
            // 金属个数
            @SerializedName("metalCounts")
            var metalCounts: String? = "",

            // 我的金属url
            @SerializedName("myMetalPageUrl")
            var myMetalPageUrl: String? = "",

            // 今日运动时长
            @SerializedName("todayExerciseDurationMins")
            var todayExerciseDurationMins: String? = "",

            // 今日训练消耗卡路里
            @SerializedName("todayExerciseKcal")
            var todayExerciseKcal: String? = "",

            // 今日跑步距离
            @SerializedName("todayRunningDistance")
            var todayRunningDistance: String? = "",

            // 今日跑步时长
            @SerializedName("todayRunningMins")
            var todayRunningMins: String? = "",

            // 今日跑步速度
            @SerializedName("todayRunningSpeed")
            var todayRunningSpeed: String? = "",

            // 今日最近一次跑步距离
            @SerializedName("todayLatestRunningDistance")
            var todayLatestRunningDistance: String? = "",

            // 今日最近一次跑步速度
            @SerializedName("todayLatestRunningSpeed")
            var todayLatestRunningSpeed: String? = "",

            // 今日跑步距离单位
            @SerializedName("todayRunningDistanceUnit")
            var todayRunningDistanceUnit: String? = "m",

            // 今日最近一次跑步用时
            @SerializedName("todayLatestRunningMins")
            var todayLatestRunningMins: String? = "",

            // 今日最近一次跑步距离单位
            @SerializedName("todayLatestRunningDistanceUnit")
            var todayLatestRunningDistanceUnit: String? = "m",

            // 周报 URL
            @SerializedName("weekReportUrl")
            var weekReportUrl: String? = "",

            // 今日教练课数
            @SerializedName("todayCoachClassNum")
            var todayCoachClassNum: String? = "",

            // 今日自由训练数
            @SerializedName("todayFreeTrainNum")
            var todayFreeTrainNum: String? = "",

            // 今日课程数
            @SerializedName("todayCourseNum")
            var todayCourseNum: String? = "",

            // 今日运动时长及单位
            @SerializedName("totalSportTime")
            var totalSportTime: String? = "",
            @SerializedName("totalSportTimeUnit")
            var totalSportTimeUnit: String? = "",

            // 今日消耗热量及单位
            @SerializedName("totalSportCal")
            var totalSportCal: String? = "",
            @SerializedName("totalSportCalUnit")
            var totalSportCalUnit: String? = "",

            // 今日自由训练重量及单位
            @SerializedName("todayUserFreeTrainingWeight")
            var todayUserFreeTrainingWeight: String? = "",
            @SerializedName("todayUserFreeTrainingWeightUnit")
            var todayUserFreeTrainingWeightUnit: String? = "",

            // 今日训练数据项
            @SerializedName("exerciseItems")
            var exerciseItems: List<ExerciseItem>? = emptyList()


    ) : Serializable

    /**
     * One generic data row, used when the response carries extra figures as a list rather than as
     * fixed fields. It is Serializable so that a Data holding these rows can itself be serialized.
     * As with Data, missing keys default to empty strings.
     */
    data class ExerciseItem(

            // 数据名
            @SerializedName("name")
            var name: String? = "",

            // 数据单位
            @SerializedName("unit")
            var unit: String? = "",

            // 数据
            @SerializedName("value")
            var value: String? = ""

    ) : Serializable

}
