/*
 * Gson model for a user's cumulative exercise summary. The "data" object holds camp, group-class
 * and private-coach counts, overall totals with separate unit strings, and a per-sport list of
 * name/value/unit entries. Every value arrives as a string, so display code pairs each number with
 * its unit field rather than formatting numbers itself. Defaults give empty strings and an empty
 * list when a key is absent.
 */
package com.renmera.exerciseplan.bean

import com.google.gson.annotations.SerializedName
import com.renmera.commonui.utils.AdapterItem
import com.renmera.net.model.CommonResponse
import java.io.Serializable

/**
 * Status fields come from the CommonResponse base; only the "data" payload is declared here.
 */
data class GetTotalExerciseRecordBean(
    @SerializedName("data")
    var data: Data? = Data()
) : CommonResponse() {
    /**
     * Serializable allows the summary, with its SportDetail list, to be passed in an Intent or
     * Bundle; it is also an AdapterItem.
     */
    data class Data(
            @SerializedName("campTimes") var campTimes: String? = "",
            @SerializedName("groupClassTimes") var groupClassTimes: String? = "",
            @SerializedName("privateCoachTimes") var privateCoachTimes: String? = "",
            @SerializedName("totalExerciseDays") var totalExerciseDays: String? = "",//总训练天数
            @SerializedName("totalExerciseDuration") var totalExerciseDuration: String? = "",//累计运动时间
            @SerializedName("totalExerciseDurationUnit") var totalExerciseDurationUnit: String? = "",//总锻炼时间单位
            @SerializedName("totalExerciseKcal") var totalExerciseKcal: String? = "",//累计消耗的kcal
            @SerializedName("totalExerciseKcalUnit") var totalExerciseKcalUnit: String? = "",//总kcal单位
            @SerializedName("totalRunningDistance") var totalRunningDistance: String? = "",//累计跑过的距离
            @SerializedName("totalRunningDistanceUnit") var totalRunningDistanceUnit: String? = "",//总跑过距离单位
            @SerializedName("totalRunningDays") var totalRunningDays: String? = "",//累计跑步天数
            @SerializedName("list") var list: List<SportDetail> = emptyList()//各项运动的累计数据
    ) : Serializable, AdapterItem

    /**
     * One sport's total ("自由训练", "私教", "团课", "跑步" ...) with its unit.
     */
    data class SportDetail(
            @SerializedName("name") var name: String = "",
            @SerializedName("value") var value: String? = "",
            @SerializedName("unit") var unit: String? = ""
    ) : Serializable
}
