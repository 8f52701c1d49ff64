/*
 * Holds a nullable code, msg and data list of rights entries, each with a type, description, icon
 * and a Long start and end time.
 */
package com.renmera.privateCoach.bean

data class SearchUserRightsBean(
    val code: Int?,
    val `data`: List<Data>?,
    val msg: String?
) {
    data class Data(
        val desc: String?,
        val effectiveEndTime: Long?,
        val effectiveStartTime: Long?,
        val icon: String?,
        val rightsType: String?
    )
}
