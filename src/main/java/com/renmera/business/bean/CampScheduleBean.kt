/*
 * Immutable classes hold a response whose code and message wrap per-store, per-date entries, each
 * listing camp schedule records.
 */
package com.renmera.business.bean

data class CampScheduleBean(
    val code: Int?,
    val data: List<Data>?,
    val msg: String?
) {
    data class Data(
        val campList: List<CampInfo>?,
        val idxDateStr: String?,
        val storeId: Int?,
        val storeName: String?
    )

    /**
     * Every property is nullable, so a missing field leaves null instead of failing construction.
     */
    data class CampInfo(
        val actionStatus: Int?,
        val actionText: String?,
        val avatarUrl: String?,
        val campId: Int?,
        val className: String?,
        val coachId: Int?,
        val scheduleId: Int?,
        val scheduleScore: Float?,
        val scheduleTime: String?,
        val selectedReviews: String?,
        val stageName: String?,
        val tagList: List<String>?
    )
}
