/*
 * Nested data classes, with every field nullable, hold course cards, each grouping a schedule,
 * coaches, a store, appraisals, stock and action details, plus a message and a code.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem

/**
 * Implements ListItem for the whole bean, not for each card; data may be null or empty.
 */
data class CourseCardBean(
    val data: List<CardInfo>?,
    val msg: String?,
    val code: String?
) : ListItem {
    data class CardInfo(
        val scheduleInfo: ScheduleInfo?,
        val coachInfoList: List<CoachInfo>?,
        val storeInfo: StoreInfo?,
        val featureAppraiseList: List<FeatureAppraise>?,
        val appraiseStatistics: AppraiseStatistics?,
        val stockInfo: StockInfo?,
        val actionInfo: ActionInfo?
    )

    /**
     * difficulty is Any?, so callers must check its runtime type before using it.
     */
    data class ScheduleInfo(
        val scheduleId: Int?,
        val idxDate: Long?,
        val idxDateString: String?,
        val className: String?,
        val startTime: Long?,
        val endTime: Long?,
        val difficulty: Any?,
        val intentionList: List<Intention>?
    )

    data class CoachInfo(
        val coachId: Int?,
        val coachNickName: String?,
        val avatar: String?
    )

    data class StoreInfo(
        val storeId: Int?,
        val storeName: String?,
        val distance: String?
    )

    data class FeatureAppraise(
        val appraiseId: String?,
        val content: String?
    )

    data class AppraiseStatistics(
        val score: Float?
    )

    /**
     * stockStatus here and actionStatus below are bare Ints whose values this file does not
     * define.
     */
    data class StockInfo(
        val stockStatus: Int?,
        val name: String?
    )

    data class ActionInfo(
        val actionStatus: Int?,
        val name: String?
    )

    /**
     * Each intention pairs a nullable id with a name, and nothing here prevents duplicates.
     */
    data class Intention(
        val id: Int?,
        val name: String?
    )
}
