/*
 * Holds one coach's id, name, picture and untyped user id, all nullable; toString labels it Coach.
 */
package com.renmera.fitness.main.home5.bean.response

data class CoachItem(
    val coachId: Int?,
    val coachName: String?,
    val coachPic: String?,
    val userId: Any?
) {
    override fun toString(): String =
        "Coach(coachId=$coachId, coachName=$coachName, coachPic=$coachPic, userId=$userId)"
}
