/*
 * Nested data classes that only hold values, with no logic: the outer class carries a code,
 * message, page and a list of Medal entries, each Medal nests a MedalInfo, and each MedalInfo
 * nests a TaskInfo.
 */
package com.renmera.business.bean

/**
 * Every field has a default, so it can be built with no arguments, and data starts as an empty
 * list.
 */
data class MyMedalBean(
        var act: Int? = 0,
        var code: Int? = 0,
        var data: List<Medal>? = arrayListOf(),
        var msg: String? = "",
        var page: String? = ""
) {


    /**
     * No field has a default, so each must be passed; hadGetMedalTotalNum is Any? and has no fixed
     * type.
     */
    data class Medal(
            var categoryId: Int?,
            var createTime: Long?,
            var hadGetMedalTotalNum: Any?,
            var id: String?,
            var lighted: Boolean?,
            var medal: MedalInfo?,
            var medalId: Int?,
            var times: Int?,
            var updateTime: Long?,
            var userWearId: String?,
            var wearPosition: Int?
    )

    /**
     * Only medalTaskValue and name have defaults; they are non-null and start as empty strings.
     */
    data class MedalInfo(
            var categoryId: Int?,
            var desc: String?,
            var endTime: Int?,
            var extra: String?,
            var honorTitle: Any?,
            var id: Int?,
            var jumpUrl: String?,
            var medalTaskValue: String = "",
            var name: String = "",
            var order: Int?,
            var picture: String?,
            var publishedStatus: Int?,
            var remark: String?,
            var startTime: Long?,
            var taskInfo: TaskInfo?
    )

    /**
     * Holds a type, start and end times, and a medalId.
     */
    data class TaskInfo(
            var endTime: Long?,
            var id: Int?,
            var medalId: Int?,
            var startTime: Long?,
            var type: Int?
    )
}
