/*
 * Models the course-completion page response, wrapping one DataBean of today's totals, streak,
 * best duration and next recommended action, plus a list of per-action records; both nested types
 * implement Serializable.
 */
package com.renmera.exerciseplan.kotlin.dailysport.bean

import com.renmera.net.model.CommonResponse

import java.io.Serializable

/**
 *
 * Description: 课程完成页数据接口实体
 */
data class ExerciseResultResponse(val data: DataBean) : CommonResponse() {

    /**
     * Durations, calories and day counts are all held as Strings, not numbers.
     */
    data class DataBean(
            val actionRecordDtoList: List<ActionRecordDto>,
            val bestActionDuration: String,
            val continousExerciseDays: String,
            val nextActionId: String,
            val nextActionPicUrl: String,
            val nextActionVideoUrl: String,
            val nextRecommendActionName: String,
            val todayCalorie: String,
            val todayExerciseDuration: String
    ) : Serializable

    /**
     * One entry per recorded action, with a flag for a best record.
     */
    data class ActionRecordDto(
            val actionName: String,
            val bestRecord: Boolean,
            val duration: String
    ) : Serializable

}
