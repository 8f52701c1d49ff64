package com.renmera.exerciseplan.training.model.bean

/**
 * The user's private-class exercises of one body part, ranked by capacity.
 */
data class ExerciseRankBean(
        val code: Int,
        val data: List<ExerciseRankItem>?,
        val msg: String?
)

data class ExerciseRankItem(
        var exercisesId: String = "",
        var exercisesName: String? = null,
        var totalCapacityString: String? = null,
        var gifUrl: String? = null
)

/**
 * One exercise's history.
 */
data class ExerciseRankDetailBean(
        val code: Int,
        val data: ExerciseRankDetail?,
        val msg: String?
)

data class ExerciseRankDetail(
        var exerciseName: String? = null,
        var totalExerciseNumString: String? = null,
        var totalGroupNum: String? = null,
        var totalGroupUnit: String? = null,
        var maxWeightString: String? = null,
        var maxWeightUnit: String? = null,
        var totalCapacityString: String? = null,
        var totalCapacityUnit: String? = null,
        var gifUrl: String? = null,
        var weightTrendList: MutableList<TrendPoint>? = null,
        var capacityTrendList: MutableList<TrendPoint>? = null
)

/**
 * A point of a trend: the day and its value.
 */
data class TrendPoint(
        var date: String? = null,
        var result: Float = 0f
)
