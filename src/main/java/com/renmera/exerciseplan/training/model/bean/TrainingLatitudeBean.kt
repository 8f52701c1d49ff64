/*
 * Holds a response code, a message and Latitude lists grouped by string key, each entry carrying
 * mutable selection state.
 */
package com.renmera.exerciseplan.training.model.bean

/**
 * Training Plan 维度数据响应
 */
data class TrainingLatitudeBean(
    val code: Int?,
    val data: Map<String, List<Latitude>>?,
    val msg: String?
) {
    /**
     * Only the menu flag and selected count are mutable, and the count starts at zero unless
     * given.
     */
    data class Latitude(
        val latitudeId: Int?,
        val latitudeName: String?,
        val latitudeType: Int?,
        var isMenuSelected: Boolean,
        var selectedCount: Int = 0 // 已选数量
    )
}
