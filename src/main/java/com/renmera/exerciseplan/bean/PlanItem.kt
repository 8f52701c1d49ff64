package com.renmera.exerciseplan.bean

import java.io.Serializable

/**
 * One entry of a day's sport plan (today's sport record page, its share): a course, private class,
 * camp, elliptical or free-training block with its main and sub action.
 */
data class PlanItem(
        var sportsPlanType: String? = null,
        var scheduleId: String? = null,
        var idxDate: String? = null,
        var className: String? = null,
        var jumpUrl: String? = null,
        var mainImgUrl: String? = null,
        var mainImgTips: String? = null,
        var mainTitle: String? = null,
        var mainTitleIconUrl: String? = null,
        var subTitle: String? = null,
        var location: String? = null,
        var actionIcon: String? = null,
        var subImgUrl: String? = null,
        var isCanClickSubImg: Boolean = false,
        var isRealAppoint: Boolean = false,
        var mainAction: Action? = null,
        var subAction: Action? = null,
        var tagList: List<Tag>? = null
) : Serializable {

    data class Action(
            var actionText: String? = null,
            var actionUrl: String? = null
    ) : Serializable

    data class Tag(
            var tagType: String? = null,
            var tagText: String? = null
    ) : Serializable
}
