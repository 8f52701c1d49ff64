package com.renmera.exerciseplan.feature.sportdata.model.bean

import com.renmera.commonui.utils.AdapterItem

/**
 * The group class types the user has taken (unLockList) and not yet taken (lockedList).
 */
data class TypeListBean(
        val code: Int,
        val data: Data?,
        val msg: String?
) : AdapterItem {
    data class Data(
            var unLockList: List<CourseItem>? = null,
            var lockedList: List<CourseItem>? = null
    )

    data class CourseItem(
            var frontClassTypeId: String? = null,
            var frontClassTypeName: String? = null,
            var gcCount: Int? = null
    )
}
