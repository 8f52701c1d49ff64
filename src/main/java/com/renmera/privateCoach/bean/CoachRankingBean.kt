/*
 * Holds a nullable code, msg and Data, whose rankingIns list carries ranking entries; every
 * property is nullable, so callers must null-check each.
 */
package com.renmera.privateCoach.bean

data class CoachRankingBean(
    val code: Int?,
    val data: Data?,
    val msg: String?
) {
    data class Data(
        val rankingIns: List<CoachRanking>?
    )

    data class CoachRanking(
        val rankingId: Int?,
        val rankingName: String?,
        val ranks: String?,
        val rankingText: String?,
        val icon: String?,
        val jumpUrl: String?
    )
}
