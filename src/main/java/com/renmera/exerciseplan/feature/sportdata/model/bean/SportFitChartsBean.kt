package com.renmera.exerciseplan.feature.sportdata.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The donut charts of the total sport record: duration, times and kcal by sport, and the stores
 * the user checked in at.
 */
data class SportFitChartsBean(
        val code: Int,
        val data: Data?,
        val msg: String?
) {
    data class Data(
            @SerializedName("sport_time") var sportTime: SportFitChart? = null,
            @SerializedName("sport_times") var sportTimes: SportFitChart? = null,
            @SerializedName("sport_kcal") var sportKcal: SportFitChart? = null,
            var store: SportStore? = null
    ) {
        /**
         * The chart of the given type ("sport_time", "sport_times", "sport_kcal"); null for others.
         */
        fun getSportFitChart(type: String): SportFitChart? {
            return when (type) {
                "sport_time" -> sportTime
                "sport_times" -> sportTimes
                "sport_kcal" -> sportKcal
                else -> null
            }
        }
    }

    data class SportFitChart(
            var statisValue: String? = null,
            var statisUnit: String? = null,
            var statisRawValue: Int? = null,
            var details: List<SportFitDetail>? = null
    )

    data class SportFitDetail(
            var sourceType: String? = null,
            var statisValue: Int? = null,
            var statisRawValue: Int? = null,
            var statisUnit: String? = null
    )

    data class SportStore(
            var total: Int? = null,
            var beyond: Float? = null,
            var details: List<SportCityDetail>? = null
    )

    data class SportCityDetail(
            var cityName: String? = null,
            var cityTimes: Int? = null
    )
}
