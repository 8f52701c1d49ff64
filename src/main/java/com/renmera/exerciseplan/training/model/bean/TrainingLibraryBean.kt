package com.renmera.exerciseplan.training.model.bean

import com.renmera.commonui.utils.ListItem

/**
 * Training Plan 动作库响应数据
 */
data class TrainingLibraryBean(
    val code: Int?,
    val data: List<Data>?,
    val msg: Any?
) {
    // 器材类型及其动作列表
    data class Data(
        val instrumentTypeId: Int?,
        val instrumentTypeName: String?,
        val exercisesList: List<Exercises>?
    )

    // 动作
    data class Exercises(
        val id: String?,
        val name: String?,
        val instrumentTypeId: Int?,
        val instrumentTypeName: String?,
        val pictureUrl: Any?,
        val gifUrl: String?,
        val videoUrl: Any?,
        val userHistoryExercisesNum: Int?,
        val muscle: String?,
        val exercisesUnitList: List<ExercisesUnit>?,
        val createdTime: Long?,
        var isSelected: Boolean = false // 是否已选中
    ) : ListItem

    // 动作数值
    data class ExercisesUnit(
        val type: Int?,
        val num: String?,
        val unit: String?
    )

    // 器材类型选择项
    data class Instrument(
        val instrumentTypeId: Int?,
        val instrumentTypeName: String?,
        var isSelected: Boolean = false
    ) : ListItem
}
